/*
 * initSDK stores the game config, starts ToutiaoTracker and posts appkey and mdid to the init
 * path. When the server code is 200, it parses the data into InitParams, sets up ReportManager,
 * builds GameSDK or SIM, hands over any stored back-to-login listener and calls platform.init.
 * Calls made before that reply are dropped, not queued, so a login made before init finishes never
 * reaches its listener.
 */
package com.ft.sdk.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ft.sdk.analytics.ReportManager;
import com.ft.sdk.analytics.ToutiaoTracker;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GameSDK;
import com.ft.sdk.msdk.api.gamesdk.SIM;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to the SDK. initSDK asks the server which platform serves this game (the
 * SDK's own when usesdk is 100, the channel SDK otherwise) and starts it; every later call passes
 * to that platform and is ignored while there is none.
 */
public class FTGameSDK {
    private static FTGameSDK instance;

    /**
     * Set by initSDK before its request is sent, so getGameConfig returns null only before the
     * first initSDK call.
     */
    private GetGameConfig gameConfig;
    /**
     * Assigned on the main thread from the init callback, and null until a successful init reply.
     */
    private Platform platform;
    /**
     * Kept here because the game may set it before any platform exists; initSDK hands it to each
     * new platform.
     */
    private FTResultListener backToLoginListener;

    public static synchronized FTGameSDK getInstance() {
        if (instance == null) {
            instance = new FTGameSDK();
        }
        return instance;
    }

    /**
     * A second call replaces gameConfig at once and, after a successful reply, replaces platform
     * with a new one.
     */
    public void initSDK(final Activity activity, String appkey, final FTResultListener listener) {
        gameConfig = new GetGameConfig(activity);
        ToutiaoTracker.getInstance().init(activity);
        Map<String, String> form = new HashMap<String, String>();
        form.put("appkey", appkey);
        form.put("mdid", gameConfig.getMdid());
        new FTHttpClient(activity).post(SDKConstant.INIT_URL, form, new FTHttpClient.HttpCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                // Transport failures keep FTHttpClient's code: the HTTP status, or -1.
                listener.onFail(statusCode, error);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // A server code other than 200 fails with that code and message, and platform
                // stays as it was.
                if (response.getCode() != 200) {
                    listener.onFail(response.getCode(), response.getMessage());
                    return;
                }
                InitParams initParams;
                try {
                    // Any JSON parsing failure here is reported as -1, and no platform is built.
                    initParams = new InitParams(new JSONObject(response.getBody()));
                } catch (JSONException e) {
                    listener.onFail(-1, e.getMessage());
                    return;
                }
                // ReportManager gets the parsed params before the platform is built and before its
                // init runs.
                ReportManager.getInstance().init(activity, initParams);
                // Only exactly 100 selects GameSDK. Any other value selects SIM, including 0,
                // which optInt gives when usesdk is missing.
                platform = initParams.getUsesdk() == 100
                        ? new GameSDK(activity, initParams, listener)
                        : new SIM(activity, initParams, listener);
                // Handing the listener over before init means the platform already holds it when
                // init starts.
                if (backToLoginListener != null) {
                    platform.setBackToLoginListener(backToLoginListener);
                }
                // After a successful reply, this class never calls the init listener again; the
                // platform was given it in its constructor.
                platform.init();
            }
        });
    }

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    public void setBackToLoginListener(FTResultListener listener) {
        backToLoginListener = listener;
        // Also updates a live platform, so the listener takes effect whether it is set before or
        // after init.
        if (platform != null) {
            platform.setBackToLoginListener(listener);
        }
    }

    public void login(Context context, FTResultListener listener) {
        if (platform != null) {
            platform.login(context, listener);
        }
    }

    public void changeAccount(Context context, FTResultListener listener) {
        if (platform != null) {
            platform.changeAccount(context, listener);
        }
    }

    public void pay(Context context, MPayInfo payInfo, FTResultListener listener) {
        if (platform != null) {
            platform.pay(context, payInfo, listener);
        }
    }

    public void exit(Context context, FTResultListener listener) {
        if (platform != null) {
            platform.exit(context, listener);
        }
    }

    public void createRoleInfo(HashMap<String, String> map) {
        if (platform != null) {
            platform.createRoleInfo(map);
        }
    }

    public void enterGameInfo(HashMap<String, String> map) {
        if (platform != null) {
            platform.enterGameInfo(map);
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> map) {
        if (platform != null) {
            platform.upgradeRoleInfo(map);
        }
    }

    public void fixRoleNameInfo(HashMap<String, String> map) {
        if (platform != null) {
            platform.fixRoleNameInfo(map);
        }
    }

    public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }

    public void onRestart() {
        if (platform != null) {
            platform.onRestart();
        }
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
