/*
 * Adapts the shared CsdkViewInfImpl channel interface to FTGameSDK. Each csdk call is forwarded to
 * the FTGameSDK singleton, and its success or failure listener becomes a CallBackAll event, with
 * code 2 on every failure. csdkInit must run first: it stores the CallBackAll that the listeners
 * use and sets isInitSuccess, which login, account switch and logout check before doing anything.
 * Login captures appid and cchid from the result bundle, and setChannelParams later adds them to
 * outgoing JSON.
 */
package com.lanritra.fengtengwangluov2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.inf.CsdkViewInfImpl;
import com.lanritra.basicprj.utils.LogUtil;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FengTengWangLuoV2_SDK extends CsdkViewInfImpl {


    /**
     * Read from the asset config in csdkInit and reused by the delayed retry.
     */
    private String appkey;
    /**
     * appid and cchid stay null until a login succeeds, and setChannelParams sends them on.
     */
    private String appid;
    private String cchid;
    /**
     * Gates login, account switch and logout. It is set by a successful initSDK, the first one or
     * the one that the 8-second timer in csdkInit retries.
     */
    private boolean isInitSuccess = false;
    private static final String TAG = "FengTengWangLuoV2_SDK";

    /**
     * Stored by csdkInit; the FTGameSDK listeners below report through it.
     */
    private CallBackAll callBackAll;

    /**
     * Registers the back-to-login listener before initSDK, so a return to the login screen is
     * reported as logoutSuccess. If initSDK has not succeeded within 8000 ms, a runnable posted to
     * the main thread calls it once more with the same activity and key.
     */
    @Override
    public void csdkInit(final Activity activity, final CallBackAll callBackAll) {
        this.callBackAll = callBackAll;
        // A missing or unreadable config leaves the key empty, and initSDK is still called with
        // it.
        appkey = new FengTengParamsConfig(activity).getAppkey();
        Log.d(TAG, "appkey: " + appkey);
        //监听游戏回到登陆界面通知
        FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.d("csdk 重制游戏状态，回到登陆界面，调用切换账号接口");
                callBackAll.logoutSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                Log.d(TAG, "csdk init fail: " + message);
                callBackAll.logoutFaild(2, message);
            }
        });
        //初始化
        FTGameSDK.getInstance().initSDK(activity, appkey, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callBackAll.authSuccess();
                isInitSuccess = true;
                Log.i(TAG, "initSDK onSuccess");
            }

            @Override
            public void onFail(int code, String message) {
                callBackAll.authFail(2, message);
                Log.i(TAG, "initSDK onFail msg=" + message);
            }
        });

        // 8秒后若仍未初始化成功则再次初始化，并通知其结果
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initSDK:" + activity.getClass().getName());
                if (!isInitSuccess) {
                    //初始化
                    FTGameSDK.getInstance().initSDK(activity, appkey, new FTResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // This guard keeps a retry success from repeating authSuccess when the
                            // first call has already succeeded. Failures are not guarded, so both
                            // attempts can report authFail.
                            if (!isInitSuccess) {
                                callBackAll.authSuccess();
                            }
                            isInitSuccess = true;
                            Log.i(TAG, "initSDK onSuccess");
                        }

                        @Override
                        public void onFail(int code, String message) {
                            callBackAll.authFail(2, message);
                            Log.i(TAG, "initSDK onFail msg=" + message);
                        }
                    });
                }
            }
        }, 8000);
    }

    /**
     * When init has not finished, shows a toast and returns without any callback. On success,
     * login_token goes into both token and getUidMsg with needGetUid set to true, and appid and
     * cchid are kept for setChannelParams.
     */
    @Override
    public void csdkLogin(final Activity activity, final ActionCallBack callBack) {
        if (!isInitSuccess) {
            Toast.makeText(activity, "初始化未完成！", Toast.LENGTH_SHORT).show();
            return;
        }
        FTGameSDK.getInstance().login(activity, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String sid = bundle.getString("login_token");
                appid = bundle.getString("appid");
                cchid = bundle.getString("cchid");
                CsdkLoginBean csdkLoginBean = new CsdkLoginBean();
                csdkLoginBean.setToken(sid);
                csdkLoginBean.setGetUidMsg(sid);
                csdkLoginBean.setNeedGetUid(true);
                if (callBackAll != null) {
                    callBackAll.loginSuccess(csdkLoginBean);
                }
                LogUtil.d("登录成功");
            }

            @Override
            public void onFail(int code, String message) {
                callBackAll.loginFaild(2, message);
                LogUtil.d("登陆失败 ： " + message);
            }
        });
    }

    /**
     * Uses changeAccount, the same call csdkLogout makes, and reports success as logoutSuccess.
     */
    @Override
    public void csdkSwitchAccount(final Activity activity, final ActionCallBack callBack) {
        if (!isInitSuccess) {
            Toast.makeText(activity, "初始化未完成！", Toast.LENGTH_SHORT).show();
            return;
        }
        FTGameSDK.getInstance().changeAccount(activity, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callBackAll.logoutSuccess();
                LogUtil.d("主动切换账号成功");
            }

            @Override
            public void onFail(int code, String message) {
                callBackAll.logoutFaild(2, message);
                LogUtil.d("切换账号失败 ： " + message);
            }
        });
    }

    /**
     * There is no separate FTGameSDK logout call here. It runs changeAccount and reports the same
     * events as csdkSwitchAccount.
     */
    @Override
    public void csdkLogout(Activity activity, final ActionCallBack callBack) {
        if (!isInitSuccess) {
            Toast.makeText(activity, "初始化未完成！", Toast.LENGTH_SHORT).show();
            return;
        }
        FTGameSDK.getInstance().changeAccount(activity, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callBackAll.logoutSuccess();
                LogUtil.d("主动切换账号成功");
            }

            @Override
            public void onFail(int code, String message) {
                callBackAll.logoutFaild(2, message);
                LogUtil.d("切换账号失败 ： " + message);
            }
        });
    }

    /**
     * Builds one field map with fixed values for balance, vip, partyName and extra, then picks the
     * call by role type. Type 1 creates the role with timeLevelUp "-1", 2 enters the game, 3
     * levels up, and any other value uses the rename call.
     */
    @Override
    public void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfoBean, ActionCallBack callBack) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("roleId", roleInfoBean.getRole_id());
        extra.put("roleName", roleInfoBean.getRole_name());
        extra.put("roleLevel", roleInfoBean.getRole_level() + "");
        extra.put("serverId", roleInfoBean.getServer_id());
        extra.put("serverName", roleInfoBean.getServer_name());
        extra.put("balance", "0");
        extra.put("vip", "0");
        extra.put("partyName", "无");
        extra.put("extra", "");
        switch (roleInfoBean.getRole_type()) {
            case 1:
                extra.put("timeCreate",roleInfoBean.getRolelevel_ctime()+"");
                extra.put("timeLevelUp","-1");
                FTGameSDK.getInstance().createRoleInfo(extra);
                break;
            case 2:
                extra.put("timeCreate",roleInfoBean.getRolelevel_ctime()+"");
                extra.put("timeLevelUp",roleInfoBean.getRolelevel_mtime()+"");
                FTGameSDK.getInstance().enterGameInfo(extra);
                break;
            case 3:
                extra.put("timeCreate",roleInfoBean.getRolelevel_ctime()+"");
                extra.put("timeLevelUp",roleInfoBean.getRolelevel_mtime()+"");
                FTGameSDK.getInstance().upgradeRoleInfo(extra);
                break;
            default:
                extra.put("timeCreate",roleInfoBean.getRolelevel_ctime()+"");
                extra.put("timeLevelUp",roleInfoBean.getRolelevel_mtime()+"");
                FTGameSDK.getInstance().fixRoleNameInfo(extra);
                break;
        }
    }

    @Override
    public void csdkPay(Activity activity, PayOrderInfoBean payOrderInfoBean, DeepCreateResponse deepCreateResponse, ActionCallBack callBack) {
        // The order ID comes from the server's DeepCreateResponse and the other fields from
        // PayOrderInfoBean, with one product and fixed placeholders for the role and party fields.
        // getPlayerLevel must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before pay is called, and no pay callback fires.
        MPayInfo mPayInfo = new MPayInfo();
        /*充值数额*/
        mPayInfo.setDmoney(payOrderInfoBean.getAmount());
        /*订单号*/
        mPayInfo.setDoid(deepCreateResponse.getOrderid());
        /*用户ID*/
        mPayInfo.setDrid(payOrderInfoBean.getPlayerCode());
        /*用户昵称*/
        mPayInfo.setDrname(payOrderInfoBean.getPlayerName());
        /*用户等级*/
        mPayInfo.setDrlevel(Integer.parseInt(payOrderInfoBean.getPlayerLevel()));
        /*区服ID*/
        mPayInfo.setDsid(payOrderInfoBean.getServerNum());
        /*区服名字*/
        mPayInfo.setDsname(payOrderInfoBean.getServerName());
        /*商品名字*/
        mPayInfo.setProductName(payOrderInfoBean.getProductName());
        /*角色类型*/
        mPayInfo.setRoleType("无");
        /*角色性别*/
        mPayInfo.setRoleGender("无");
        /*帮派ID*/
        mPayInfo.setPartyId("无");
        /*帮派名字*/
        mPayInfo.setPartyName("无");
        /*帮派排名*/
        mPayInfo.setPartyRank("无");
        /*商品数量*/
        mPayInfo.setProductNum(1);
        /*商品ID*/
        mPayInfo.setProductId(payOrderInfoBean.getProductId());
        /*商品描述*/
        mPayInfo.setProductDesc(payOrderInfoBean.getProductDesc());
        /*额外扩展字段*/
        mPayInfo.setDext(payOrderInfoBean.getExtra());
        FTGameSDK.getInstance().pay(activity, mPayInfo, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callBackAll.paySuccess("支付成功");
                LogUtil.d("支付成功");
            }

            @Override
            public void onFail(int code, String message) {
                // Failure reports a fixed message in place of the message FTGameSDK passes in.
                callBackAll.payFail(2, "支付失败");
            }
        });
    }


    /**
     * On success the exit callback runs before System.exit(0) ends the process, so work the game
     * does in exit() must finish synchronously.
     */
    @Override
    public void csdkExit(final Activity activity, final ActionCallBack callBack) {
        FTGameSDK.getInstance().exit(activity, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callBackAll.exit();
                // 退出进程
                System.exit(0);
            }

            @Override
            public void onFail(int code, String message) {
                callBackAll.exitFail(2, message);
                //这里不关闭游戏
            }
        });
    }


    /**
     * This and the lifecycle hooks that follow forward the event to the FTGameSDK singleton
     * without passing the activity.
     */
    @Override
    public void csdkOnStart(Activity activity) {
        FTGameSDK.getInstance().onStart();
    }


    @Override
    public void csdkOnRestart(Activity activity) {
        FTGameSDK.getInstance().onRestart();
    }


    @Override
    public void csdkOnResume(Activity activity) {
        FTGameSDK.getInstance().onResume();
    }


    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void csdkShowFloatView(Activity activity) {

    }

    @Override
    public void csdkCloseFloatView(Activity activity) {

    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void csdkOnNewIntent(Activity activity, Intent intent) {
        FTGameSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void csdkOnPause(Activity activity) {
        // csdkCloseFloatView is empty in this class, so only onPause reaches FTGameSDK.
        csdkCloseFloatView(activity);
        FTGameSDK.getInstance().onPause();
    }


    @Override
    public void csdkOnStop(Activity activity) {
        FTGameSDK.getInstance().onStop();
    }


    @Override
    public void csdkOnDestroy(Activity activity) {
        FTGameSDK.getInstance().onDestroy();
    }


    @Override
    public void csdkOnBackPressed(Activity activity) {
    }


    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void csdkExitFinish(Activity activity) {
    }


    /**
     * Adds the appid and cchid saved from the last successful login to the given object and
     * returns that same object. Before any login both are null, and org.json's put with a null
     * value removes the key instead of adding it.
     */
    @Override
    public JSONObject setChannelParams(JSONObject jsonObject) {
        try {
            jsonObject.put("appid", appid);
            jsonObject.put("cchid", cchid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Delegates to the base class; no FTGameSDK setup happens at application creation.
     */
    @Override
    public void csdkAppOnCreate(Application application) {
        super.csdkAppOnCreate(application);
    }
}
