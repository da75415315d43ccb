/*
 * Runs the SDK's own platform against the server. login reads, or on first use creates, a random
 * guest uid kept in private SharedPreferences and posts it as JSON under pdata to the login path.
 * changeAccount deletes that uid first, so login mints a new one, and pay posts an existing server
 * order number to the pay path. Replies reach the listeners on the main thread through
 * FTHttpClient, and transport failures arrive as code 203 with the client's error text. exit asks
 * for confirmation in a dialog, and the resume and permission hooks pass the context, which must
 * be an Activity, to PermissionManager.
 */
package com.ft.sdk.gamesdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.api.gamesdk.PermissionManager;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.login.LoginHelper;
import com.ft.sdk.msdk.utils.ChannelUtils;
import com.ft.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's own platform: guest sign-in kept per install, the server's cashier, and an exit
 * dialog.
 */
public class GameSdkHelper {
    /**
     * Preference file that keeps the guest uid across launches; login and changeAccount must use
     * the same file name and key.
     */
    private static final String PREFS = "ft_game_sdk";
    private static final String KEY_GUEST_UID = "guest_uid";
    /**
     * Created lazily by getInstance, which is synchronized so two threads calling at once still
     * get one object.
     */
    private static GameSdkHelper instance;

    private FTResultListener switchAccountListener;
    private FTResultListener backToLoginListener;

    public static synchronized GameSdkHelper getInstance() {
        if (instance == null) {
            instance = new GameSdkHelper();
        }
        return instance;
    }

    /**
     * Does no work of its own and reports success at once, with an empty Bundle, on the calling
     * thread.
     */
    public void init(Context context, FTResultListener listener) {
        listener.onSuccess(new Bundle());
    }

    /**
     * Signs in this install's guest (made on first use) on the server.
     */
    public void login(final Context context, final FTResultListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored uid lasts until the app's data is cleared or changeAccount removes it.
        String uid = prefs.getString(KEY_GUEST_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes to disk later, so a later
            // read in this process already sees the new uid.
            prefs.edit().putString(KEY_GUEST_UID, uid).apply();
        }
        Map<String, String> pdata = new HashMap<String, String>();
        pdata.put("uid", uid);
        // A fresh random token on each call, so two logins of the same guest never send the same
        // token.
        pdata.put("token", UUID.randomUUID().toString());
        pdata.put("channel_code", ChannelUtils.getChannel(context));
        Map<String, String> form = new HashMap<String, String>();
        // The server gets the fields as one JSON string under pdata, not as separate form fields.
        form.put("pdata", GameUtils.mapToJson(pdata));
        // FTHttpClient adds appid and cchid and puts the configured host in front of LOGIN_URL.
        new FTHttpClient(context).post(SDKConstant.LOGIN_URL, form, new FTHttpClient.HttpCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                // Every transport failure is reported as 203: no connection, a non-200 HTTP status
                // or a reply that is not JSON. The HTTP status itself is dropped.
                listener.onFail(203, error);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // A parsed reply goes to LoginHelper.handleResponse with the game's listener.
                // Unlike pay, this method does not check the server code itself.
                LoginHelper.handleResponse(context, response, listener, new MLoginListener() {
                    @Override
                    public void data(String data, String uinfo) {
                    }
                });
            }
        });
    }

    /**
     * Forgets this install's guest and signs a new one in.
     */
    public void changeAccount(Context context, FTResultListener listener) {
        // Removing the uid makes login take its uid == null branch and store a new guest. Because
        // apply changes memory at once, login cannot read the old uid.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(KEY_GUEST_UID).apply();
        login(context, listener);
    }

    /**
     * Pays the server's order moid at the server's cashier.
     */
    public void pay(Context context, MPayInfo payInfo, final FTResultListener listener) {
        Map<String, String> form = new HashMap<String, String>();
        // Only the order number is sent; no other field of payInfo goes out.
        form.put("m_order_no", payInfo.getMoid());
        new FTHttpClient(context).post(SDKConstant.PAY_URL, form, new FTHttpClient.HttpCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                listener.onFail(203, error);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // HTTP succeeded, and now the server's own code decides. 200 gives onSuccess with
                // an empty Bundle; any other code is passed on with the server's message, so code
                // 500 reaches onFail(500, message).
                if (response.getCode() == 200) {
                    listener.onSuccess(new Bundle());
                } else {
                    listener.onFail(response.getCode(), response.getMessage());
                }
            }
        });
    }

    public void exit(Context context, final FTResultListener listener) {
        // Only the positive button calls the listener. The negative button has no handler, so
        // cancelling just closes the dialog and the listener hears nothing.
        new AlertDialog.Builder(context).setTitle("退出").setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess(new Bundle());
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void onResume(Context context) {
        // The cast throws ClassCastException when context is not an Activity, for example an
        // Application context.
        PermissionManager.getInstance().onResume((Activity) context);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult((Activity) context,
                requestCode, permissions, grantResults);
    }

    public void setSwitchAccountListener(FTResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToLoginListener(FTResultListener listener) {
        backToLoginListener = listener;
    }
}
