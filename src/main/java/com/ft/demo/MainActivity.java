/*
 * Demo activity that drives the FTGameSDK singleton. onCreate starts SDK initialisation and
 * registers a back-to-login listener, and each lifecycle, result and permission callback is passed
 * on to the SDK after the framework's own handling. Buttons dispatched in onClick call login,
 * account switching, payment, exit, four kinds of role reports and a config lookup. Results arrive
 * through FTResultListener callbacks that write status text into one TextView. Only login and
 * account switching check isInitSuccess, which only the init success callback sets. The exit
 * button and the back key both end the process with System.exit(0) once the SDK reports a
 * successful exit.
 */
package com.ft.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.ZipString;
import com.lesi.ljxs.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Key handed to initSDK in onCreate.
	 */
	private String appkey = "YOUR_APP_KEY";

	private TextView textView;
	/**
	 * Set to true only in the init success callback and never reset; while false, login and
	 * account switching show a "not initialised" message instead of calling the SDK.
	 */
	private boolean isInitSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// All ten buttons share this activity as their listener, so onClick must tell them apart
		// by view id.
		findViewById(R.id.brsdk_border4_white).setOnClickListener(this);
		findViewById(R.id.ic_warn).setOnClickListener(this);
		findViewById(R.id.brsdk_check_white).setOnClickListener(this);
		findViewById(R.id.brsdk_dropdown_white).setOnClickListener(this);
		findViewById(R.id.ouni_loading_02).setOnClickListener(this);
		findViewById(R.id.brsdk_floating).setOnClickListener(this);
		findViewById(R.id.brsdk_logo_).setOnClickListener(this);
		findViewById(R.id.qk_game_load03).setOnClickListener(this);
		findViewById(R.id.brsdk_edit_gray).setOnClickListener(this);
		findViewById(R.id.ouni_loading_06).setOnClickListener(this);

		// Single status view that every SDK callback below overwrites.
		textView = findViewById(R.id.ouni_loading_04);

		// The json2ZipString results are written to the log under tag yqsdk and used nowhere else.
		Log.w("yqsdk",
				"appid ================ "
						+ ZipString.json2ZipString("YOUR_APP_ID"));
		Log.w("yqsdk", "appkey ================ "
				+ ZipString.json2ZipString("YOUR_LOG_APP_KEY"));
		// Initialisation reports back asynchronously; on failure the message is shown and
		// isInitSuccess stays false, so login remains blocked.
		FTGameSDK.getInstance().initSDK(this, appkey, new FTResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				textView.setText("初始化成功");
				isInitSuccess = true;
			}

			@Override
			public void onFail(int code, String message) {
				textView.setText("初始化失败：" + message);
			}
		});

		// The SDK calls this listener when it sends the player back to login; both branches only
		// change the status text.
		FTGameSDK.getInstance().setBackToLoginListener(
				new FTResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						textView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
					}

					@Override
					public void onFail(int code, String message) {
						textView.setText("不作处理");
					}
				});
	}

	/**
	 * Each lifecycle override calls super first and then the SDK method of the same name, so the
	 * SDK sees the same order of lifecycle events as the activity.
	 */
	protected void onStart() {
		super.onStart();
		FTGameSDK.getInstance().onStart();
	}

	protected void onRestart() {
		super.onRestart();
		FTGameSDK.getInstance().onRestart();
	}

	protected void onResume() {
		super.onResume();
		FTGameSDK.getInstance().onResume();
	}

	protected void onPause() {
		super.onPause();
		FTGameSDK.getInstance().onPause();

	}

	protected void onStop() {
		super.onStop();
		FTGameSDK.getInstance().onStop();

	}

	protected void onDestroy() {
		super.onDestroy();
		FTGameSDK.getInstance().onDestroy();

	}

	/**
	 * Request code, result code and data are passed on unchanged after the framework handles them.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FTGameSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * Activity.onRequestPermissionsResult exists only from API 23, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onClick(View view) {
		// An id that matches none of the branches below falls through and does nothing.
		int id = view.getId();
		if (id == R.id.brsdk_border4_white) {
			// 登陆
			if (isInitSuccess) {
				// On success the token, appid and cchid are read from the bundle; a missing key
				// yields null, which string concatenation prints as "null".
				FTGameSDK.getInstance().login(this, new FTResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						textView.setText(
								"登陆成功:" + "\n\n"
										+ " token:" + "\n"
										+ bundle.getString(
										"login_token") + "\n\n"
										+ " appid:" +
										bundle.getString(
												"appid") +
										"\n\n"
										+ " cchid:" + bundle.getString(
										"cchid"));
					}

					@Override
					public void onFail(int flag, String error) {
						textView.setText("登陆失败 ： " + error);
					}
				});
			} else {
				textView.setText("初始化未完成！");
			}
		} else if (id == R.id.ic_warn) {
			// 切换账号
			if (isInitSuccess) {
				// Reads the same three bundle keys as the login callback.
				FTGameSDK.getInstance().changeAccount(this, new FTResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						textView.setText("主动切换账号成功:" + "\n\n"
								+ " token:" + "\n"
								+ bundle.getString(
								"login_token") + "\n\n"
								+ " appid:" +
								bundle.getString(
										"appid") +
								"\n\n"
								+ " cchid:" + bundle.getString(
								"cchid"));
					}

					@Override
					public void onFail(int code, String message) {
						textView.setText("切换账号失败 ： " + message);
					}
				});
			} else {
				textView.setText("初始化未完成！");
			}
		} else if (id == R.id.brsdk_check_white) {
			// 支付
			final MPayInfo payInfo = new MPayInfo();
			payInfo.setDmoney(1);
			// Order id is "oid" plus whole seconds since the epoch, e.g. 1234567890123 ms gives
			// "oid1234567890"; two taps within the same second produce the same id.
			payInfo.setDoid("oid" + System.currentTimeMillis() / 1000); // 订单号
			payInfo.setDrid("1231");
			payInfo.setDrname("屎仔");
			payInfo.setDrlevel(100); //角色等级
			payInfo.setDsid("18"); // 服唯一标记
			payInfo.setDsname("大宝剑"); //服的名称
			payInfo.setProductName("天国的鸡派"); // 道具名称
			payInfo.setRoleType("垃圾");
			payInfo.setRoleGender("男"); //角色性别 男 女
			payInfo.setPartyId("1112"); //帮派唯一id
			payInfo.setPartyName("怪人协会"); //帮派名称
			payInfo.setPartyRank("天梯100"); //帮派等级
			payInfo.setProductNum(1); // 道具个数
			payInfo.setProductId("007"); // 道具ID
			payInfo.setProductDesc("一块过期的鸡派");
			payInfo.setDext("啊啊啊啊"); //透传参数

			// Only success or failure is shown; the failure code and message are not displayed.
			FTGameSDK.getInstance().pay(this, payInfo, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					textView.setText("支付成功");
				}

				@Override
				public void onFail(int code, String message) {
					textView.setText("支付失败");
				}
			});
		} else if (id == R.id.brsdk_dropdown_white) {
			// 退出
			FTGameSDK.getInstance().exit(this, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					System.exit(0);
				}

				@Override
				public void onFail(int code, String message) {
				}
			});
		} else if (id == R.id.ouni_loading_02) {
			// 玩家创建角色上报
			HashMap<String, String> createRoleInfo = new HashMap<String, String>();
			createRoleInfo.put("roleId", "100008");//角色唯一ID
			createRoleInfo.put("roleName", "大妈");//角色名称
			createRoleInfo.put("roleLevel", "1"); //角色等级
			createRoleInfo.put("serverId", "001");  //区域服务器id
			createRoleInfo.put("serverName", "开天辟地"); //区域服务器名称
			createRoleInfo.put("balance", "0");  // 余额
			createRoleInfo
					.put("vip", "0");  // vip等级
			createRoleInfo.put("partyName", "无");  // 帮派名称
			createRoleInfo.put("extra", "");  // 透传参数
			createRoleInfo.put("timeCreate", "1458542706");  //角色创建时间
			createRoleInfo.put("timeLevelUp", "-1");   // 角色升级时间
			FTGameSDK.getInstance().createRoleInfo(createRoleInfo);
		} else if (id == R.id.brsdk_floating) {
			// 玩家进入游戏
			HashMap<String, String> enterGameInfo = new HashMap<String, String>();
			enterGameInfo.put("roleId", "100008");//角色唯一ID
			enterGameInfo.put("roleName", "大妈");//角色名称
			enterGameInfo.put("roleLevel", "1");//角色等级
			enterGameInfo.put("serverId", "001");//区域服务器id
			enterGameInfo.put("serverName", "开天辟地");//区域服务器名称
			enterGameInfo.put("balance", "100");   // 余额
			enterGameInfo.put("vip", "7");   // vip等级
			enterGameInfo.put("partyName", "葫芦娃家族");   //帮派名称
			enterGameInfo.put("extra", "");   // 透传参数
			enterGameInfo.put("timeCreate", "1458542706");   //角色创建时间
			enterGameInfo.put("timeLevelUp", "1458542706");   // 角色升级时间
			FTGameSDK.getInstance().enterGameInfo(enterGameInfo);
		} else if (id == R.id.brsdk_logo_) {
			// 角色升级，玩家升级上报
			HashMap<String, String> upgradeRoleInfo = new HashMap<String, String>();
			upgradeRoleInfo.put("roleId", "100008"); //角色唯一ID
			upgradeRoleInfo.put("roleName", "大妈"); //角色名称
			upgradeRoleInfo.put("roleLevel", "188"); //角色当前等级
			upgradeRoleInfo.put("serverId", "001"); //区域服务器id
			upgradeRoleInfo.put("serverName", "开天辟地");				 //区域服务器名称
			upgradeRoleInfo.put("balance", "100");   // 余额
			upgradeRoleInfo.put("vip", "7");         //角色vip等级
			upgradeRoleInfo.put("partyName", "葫芦娃家族");              //帮派名称
			upgradeRoleInfo.put("extra", "");                      //透传参数
			upgradeRoleInfo.put("timeCreate", "1458542706");           //角色创建时间
			upgradeRoleInfo.put("timeLevelUp", "1458542706");

			FTGameSDK.getInstance().upgradeRoleInfo(upgradeRoleInfo);
		} else if (id == R.id.ouni_loading_06) {
			// 角色名称变更上报
			HashMap<String, String> fixRoleNameInfo = new HashMap<String, String>();
			fixRoleNameInfo.put("roleId", "100009");             //role ID
			fixRoleNameInfo.put("roleName", "大妈");             //名称
			fixRoleNameInfo.put("roleLevel", "188");             //角色等级
			fixRoleNameInfo.put("serverId", "001");              //区域服务器id
			fixRoleNameInfo.put("serverName", "开天辟地");       //区域服务器名称
			fixRoleNameInfo.put("balance", "100");   // 余额
			fixRoleNameInfo.put("vip", "7");         //  vip等级
			fixRoleNameInfo.put("partyName", "葫芦娃家族");  //  帮派名称
			fixRoleNameInfo.put("extra", "老豆");            // 透传参数
			fixRoleNameInfo.put("timeCreate", "1458542706");           //角色创建时间
			fixRoleNameInfo.put("timeLevelUp", "1458542706");            // 角色升级时间

			FTGameSDK.getInstance().fixRoleNameInfo(fixRoleNameInfo);
		} else if (id == R.id.qk_game_load03) {
			// 获取渠道号
			GetGameConfig config = FTGameSDK.getInstance().getGameConfig();
			String appid = config.getAppid();
			String cchid = config.getCchid();
			config.getMdid();
			Toast.makeText(
				this, "appid:" + appid + " \ncchid:"
						+ cchid,
				Toast.LENGTH_LONG
			).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true, so the activity never finishes through
		// default back handling, even when the SDK exit fails; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FTGameSDK.getInstance().exit(this, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					System.exit(0);
				}

				@Override
				public void onFail(int code, String message) {

				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
