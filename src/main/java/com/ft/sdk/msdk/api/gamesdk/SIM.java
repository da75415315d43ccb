/*
 * Platform implementation on top of QuickSDK. initPlatform registers notifiers for init, login,
 * logout, account switch, payment and exit, then initializes the SDK and replays onCreate, onStart
 * and onResume. Every later result arrives through those notifiers and is passed to the listener
 * fields they read, so each field must be set before its SDK call. A successful SDK login becomes
 * a server login through loginToServer, payment sends a QuickSDK order built from MPayInfo, and
 * the role methods upload role data. The stored context is cast to Activity throughout, so it must
 * be an Activity.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.GameUtils;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;

/**
 * 基于 QuickSDK 的渠道平台实现
 */
public class SIM extends Platform {
    private boolean isFloatLogin = false;//是否悬浮登录
    private boolean isCreateInfo = false;//是否上传角色信息

    private String extra_param = "";
    private boolean islogout = false;
    private boolean isLogin = false;
    /**
     * Set by changeAccount before logging out; the logout notifier reads it to log back in instead
     * of reporting a logout, then clears it.
     */
    private boolean isSwitch = false;//是否切换账号
    private String userToken;

    /**
     * Set by exit and read only by the exit notifier, which reports success to it.
     */
    private FTResultListener exitListener;
    /**
     * Set through setBackToLoginListener; the logout notifier reports a plain logout to it.
     */
    private FTResultListener logoutListener;
    private FTResultListener tencent_switchListener;

    public SIM(Context context, InitParams initParams, FTResultListener initListener) {
        super(context, initParams, initListener);
    }


    @Override protected void initPlatform() {

        LogUtil.w("init appid = " + initParams.getAppid());

        // Landscape is requested only when getLandScape() is exactly 1, and any other value passes
        // false. This is set before the SDK is initialized.
        QuickSDK.getInstance().setIsLandScape(initParams.getLandScape() == 1);
        // Notifiers are registered before Sdk.init so the init result and later callbacks already
        // have receivers.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.w("初始化成功");
                // Init success and failure go to the constructor's initListener, failure with code
                // 203 and the SDK message.
                initListener.onSuccess(new Bundle());
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.w("初始化失败:" + message);
                initListener.onFail(203, message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // With a null user info no listener is called.
                if (userInfo != null) {
                    LogUtil.w("登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());

                    // The channel type is turned into text by appending an empty string before it
                    // is sent as the channel code.
                    loginToServer(userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType() + "");

                }
            }

            @Override
            public void onCancel() {
                LogUtil.w("取消登陆");
                // Cancel reports 205 and failure reports 203, the same pair the pay notifier uses.
                loginListener.onFail(205, "取消登陆");
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.w("登陆失败:" + message);
                loginListener.onFail(203, message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.w("注销成功");
                // Distinguishes a logout started by changeAccount from any other logout.
                if (isSwitch) {
                    // Logs in again; the new result arrives at the login notifier and goes to the
                    // listener that changeAccount stored.
                    User.getInstance().login((Activity)context);
                    isSwitch = false;
                } else {
                    // Any logout not caused by a switch goes to the back-to-login listener.
                    logoutListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.w("注销失败:" + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Switch results are only logged, and no listener is called.
                if (userInfo != null) {
                    LogUtil.w("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.w("切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                LogUtil.w("取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                LogUtil.w("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Payment outcomes go to the payListener field from Platform, not to the listener
                // given to payPlatform. Success sends an empty bundle, cancel sends 205 and
                // failure sends 203.
                payListener.onSuccess(new Bundle());
            }

            @Override
            public void onCancel(String cpOrderID) {
                LogUtil.w("支付取消，cpOrderID:" + cpOrderID);
                payListener.onFail(205, "支付取消");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                LogUtil.w("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                payListener.onFail(203, message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Only a successful exit is reported; a failed one is just logged.
                exitListener.onSuccess(new Bundle());
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.w("退出失败：" + message);
            }
        });
        //执行SDK初始化
        Sdk.getInstance().init((Activity)context, initParams.getAppid(), initParams.getAppkey());
        //生命周期
        Sdk.getInstance().onCreate((Activity)context);
        // onStart and onResume follow onCreate in the same order an Activity receives them.
        Sdk.getInstance().onStart((Activity)context);
        Sdk.getInstance().onResume((Activity)context);

    }

    /**
     * 向游戏服务器登录,只需要传递参数
     */
    private void loginToServer(final String uid, final String token, final String code) {

        ((Activity)context).runOnUiThread(new Runnable() {
            // The server login runs on the UI thread, whatever thread the notifier called from.
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);//每个渠道获取到的参数都不同
                map.put("token", token);
                map.put("channel_code", code);  //这里不是可以固定返回的,而是，渠道代码是多少，就传多少。

                // The three entries become one JSON string, the payload passed to
                // loginSuccessCallback.
                String pdataLogin = GameUtils.mapToJson(map);
                // loginSuccessCallback comes from Platform and is given loginListener as the
                // result listener; the empty MLoginListener ignores whatever data it gets.
                loginSuccessCallback(context, pdataLogin, loginListener, new MLoginListener() {
                    @Override public void data(String data, String uinfo) {

                    }
                });
            }
        });

    }

    @Override protected void loginPlatform(FTResultListener listener) {
        // Stored before login is started, because the login notifier reads this field rather than
        // the argument.
        this.loginListener = listener;
        LogUtil.w("---------------->开始调用示例平台-SDK的登录");
        //执行SDK登录
        User.getInstance().login((Activity)context);
    }

    @Override public void changeAccount(Context context, FTResultListener listener) {
        super.changeAccount(context, listener);
        // The re-login after logout reports to this listener through the login notifier.
        this.loginListener = listener;
        // Must be true before logout, or the logout notifier would treat the switch as a plain
        // logout.
        isSwitch = true;
        //执行SDK注销
        User.getInstance().logout((Activity)context);
    }

    @Override public void pay(Context context, MPayInfo mPayInfo, FTResultListener payListener) {
        // All pay work stays in Platform; the QuickSDK payment starts in payPlatform, which
        // PayOrderCallback calls when the server flag is not "1".
        super.pay(context, mPayInfo, payListener);
    }

    @Override protected void payPlatform(Context context, MPayInfo mPayInfo, String s, FTResultListener payListener) {

        LogUtil.w("支付" + mPayInfo.getDmoney());
        // Appending an empty string turns each value into text, and a null value becomes the text
        // "null".
        String role_id = mPayInfo.getDrid() + "";//该用户角色在服务器中的ID
        String role_name = mPayInfo.getDrname() + "";//该用户角色名字
        String role_level = mPayInfo.getDrlevel() + "";//该用户角色等级
        double amount = mPayInfo.getDmoney();//购买虚拟货币的总金额
        String server_id = mPayInfo.getDsid();//区服ID
        String server_name = mPayInfo.getDsname();//区服名称
        // The goods ID sent is the amount as text, not a product code.
        String productId = mPayInfo.getDmoney() + "";//购买商品id
        String productName = mPayInfo.getProductName() + "";//购买商品名称
        String productDesc = mPayInfo.getProductDesc() + "";//购买商品详情
        // This is the order number set by PayOrderCallback from the server reply.
        String cp_order_id = mPayInfo.getMoid();//游戏订单号

        //角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(server_id);//填写区服id
        gameRoleInfo.setServerName(server_name);//填写区服名称
        gameRoleInfo.setGameRoleName(role_name);//角色名
        gameRoleInfo.setGameRoleID(role_id);//角色id
        gameRoleInfo.setGameUserLevel(role_level);//角色等级
        // VIP level, balance and party name are sent empty for payments.
        gameRoleInfo.setVipLevel("");//vip等级
        gameRoleInfo.setGameBalance("");//角色货币
        gameRoleInfo.setPartyName("");//帮派名称

        //订单信息
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cp_order_id);
        // Every order is one unit of a fixed goods name, priced at the whole amount.
        orderInfo.setGoodsName("元宝");
        orderInfo.setCount(1);
        orderInfo.setAmount(amount);
        orderInfo.setGoodsID(productId);
        // The game order number is sent twice, as the CP order ID and as the extras parameter.
        orderInfo.setExtrasParams(cp_order_id);
        //执行支付
        Payment.getInstance().pay((Activity)context, orderInfo, gameRoleInfo);
    }

    @Override public void exit(final Context mContext, FTResultListener listener) {
        super.exit(mContext, listener);

        this.exitListener = listener;//********针对部分渠道可能没使用quickSDK的退出框******
        // When QuickSDK reports that it shows its own exit dialog, the exit is requested at once;
        // otherwise this class asks the user first.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //执行退出
            Sdk.getInstance().exit((Activity)mContext);
        } else {
            //手动显示退出框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Choosing cancel only closes the dialog, so the exit listener is not called.
            builder.setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //执行退出
                    Sdk.getInstance().exit((Activity)mContext);
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Web and personal dialogs do nothing here, and setContext ignores its argument, so the
     * constructor's context stays in use.
     */
    @Override public void showWebDialog(String url) {
    }

    @Override public void showPersonalDialog(Context mContext) {

    }

    @Override public void setContext(Context context) {

    }

    /**
     * Like the other lifecycle overrides except onDestroy, this runs Platform's handler first and
     * then the SDK's.
     */
    @Override public void onStart() {
        super.onStart();
        //生命周期
        Sdk.getInstance().onStart((Activity)context);
    }

    @Override public void onStop() {
        super.onStop();
        //生命周期
        Sdk.getInstance().onStop((Activity)context);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult((Activity)context, requestCode, resultCode, data);
    }

    @Override public void onRestart() {
        super.onRestart();
        //生命周期
        Sdk.getInstance().onRestart((Activity)context);
    }

    /**
     * The SDK is destroyed before Platform's own onDestroy runs, the reverse of the other
     * lifecycle overrides.
     */
    @Override public void onDestroy() {
        //生命周期
        Sdk.getInstance().onDestroy((Activity)context);

        super.onDestroy();

        LogUtil.w("SIM --> onDestroy");
    }

    @Override public void onResume() {
        super.onResume();

        // The permission manager is resumed after the SDK each time the Activity resumes.
        LogUtil.w("SIM --> onResume");
        //生命周期
        Sdk.getInstance().onResume((Activity)context);
        //权限申请
        PermissionManager.getInstance().onResume((Activity)context);
    }

    @Override public void onPause() {
        super.onPause();

        LogUtil.w("SIM --> onPause");
        Sdk.getInstance().onPause((Activity)context);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results go to the permission manager first and then to the SDK; Platform's
        // handler is not called.
        PermissionManager.getInstance().onRequestPermissionsResult((Activity)context,
                requestCode,
                permissions,
                grantResults);

        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public void setBackToLoginListener(FTResultListener listener) {
        super.setBackToLoginListener(listener);
        // Kept here because the logout notifier reports non-switch logouts to it.
        this.logoutListener = listener;
    }

    @Override public void setSwitchAccountListener(FTResultListener listener) {
        super.setSwitchAccountListener(listener);
        tencent_switchListener = listener;
    }

    /**
     * Builds the role data from the map and uploads it with the last argument false.
     * createRoleInfo and upgradeRoleInfo build the same data, and only createRoleInfo passes true.
     */
    @Override public void enterGameInfo(HashMap<String, String> map) {
        super.enterGameInfo(map);

        // Missing keys give null and are passed on as they are, except the three checked below.
        String serverid = map.get("serverId");
        String servername = map.get("serverName");
        String roleid = map.get("roleId");
        String rolename = map.get("roleName");
        String rolelevel = map.get("roleLevel");
        String vip = map.get("vip");
        String partyName = map.get("partyName");
        String ctime = map.get("timeCreate");
        // Empty or missing vip, partyName and timeCreate fall back to "0"; for a map without "vip"
        // the VIP level sent is "0".
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(ctime)) {
            ctime = "0";
        }

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverid);
        gameRoleInfo.setServerName(servername);
        gameRoleInfo.setGameRoleName(rolename);
        gameRoleInfo.setGameRoleID(roleid);
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setVipLevel(vip);
        // Balance and every field from party ID onward are fixed values, not taken from the map.
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(ctime);
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender("男");
        gameRoleInfo.setGameRolePower("0");
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName("帮主");
        gameRoleInfo.setProfessionId("38");
        gameRoleInfo.setProfession("法师");
        gameRoleInfo.setFriendlist("无");
        //执行角色信息的上传
        User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, false);
    }

    /**
     * Same fields and defaults as enterGameInfo; passing true as the upload's final flag is done
     * only by this method.
     */
    @Override public void createRoleInfo(HashMap<String, String> map) {
        super.createRoleInfo(map);

        String serverid = map.get("serverId");
        String servername = map.get("serverName");
        String roleid = map.get("roleId");
        String rolename = map.get("roleName");
        String rolelevel = map.get("roleLevel");
        String vip = map.get("vip");
        String partyName = map.get("partyName");
        String ctime = map.get("timeCreate");
        // Same fallback to "0" for empty vip, party name and create time.
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(ctime)) {
            ctime = "0";
        }

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverid);
        gameRoleInfo.setServerName(servername);
        gameRoleInfo.setGameRoleName(rolename);
        gameRoleInfo.setGameRoleID(roleid);
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setVipLevel(vip);
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(ctime);
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender("男");
        gameRoleInfo.setGameRolePower("0");
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName("帮主");
        gameRoleInfo.setProfessionId("38");
        gameRoleInfo.setProfession("法师");
        gameRoleInfo.setFriendlist("无");
        //执行角色信息的上传
        User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, true);
    }

    /**
     * Sends the same role data as enterGameInfo, also with the final flag false.
     */
    @Override public void upgradeRoleInfo(HashMap<String, String> map) {
        super.upgradeRoleInfo(map);
        String serverid = map.get("serverId");
        String servername = map.get("serverName");
        String roleid = map.get("roleId");
        String rolename = map.get("roleName");
        String rolelevel = map.get("roleLevel");
        String vip = map.get("vip");
        String partyName = map.get("partyName");
        String ctime = map.get("timeCreate");
        // Empty values default to "0" here as well.
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(ctime)) {
            ctime = "0";
        }

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverid);
        gameRoleInfo.setServerName(servername);
        gameRoleInfo.setGameRoleName(rolename);
        gameRoleInfo.setGameRoleID(roleid);
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setVipLevel(vip);
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setGameUserLevel(rolelevel);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(ctime);
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender("男");
        gameRoleInfo.setGameRolePower("0");
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName("帮主");
        gameRoleInfo.setProfessionId("38");
        gameRoleInfo.setProfession("法师");
        gameRoleInfo.setFriendlist("无");
        //执行角色信息的上传
        User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, false);
    }
}
