/*
 * Handles a finished login reply. On success the raw body and uinfo go to loginListener.data
 * first, then the reply's cchid is registered with the tracker, and only after that does the
 * FTResultListener get the Bundle.
 */
package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.analytics.ToutiaoTracker;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's login reply into the game's result: code 200 gives a Bundle of
 * login_token, appid and cchid; any other code a toast of its message and code 203.
 */
public class LoginHelper {
    public static void handleResponse(Context context, HttpResponse response,
                                      FTResultListener listener, MLoginListener loginListener) {
        // A non-200 code toasts the server's message and fails before the body is read, so
        // loginListener is never called on this path.
        if (response.getCode() != 200) {
            ToastUtils.showToast(context, response.getMessage());
            listener.onFail(203, response.getMessage());
            return;
        }
        try {
            // A body that is not a JSON object, or one without login_token, appid or cchid, throws
            // JSONException. That gives 203 with a fixed message, and because all three getString
            // calls come first, data() is skipped as well. A missing uinfo is not an error:
            // optString gives "".
            JSONObject data = new JSONObject(response.getBody());
            Bundle bundle = new Bundle();
            bundle.putString("login_token", data.getString("login_token"));
            bundle.putString("appid", data.getString("appid"));
            bundle.putString("cchid", data.getString("cchid"));
            loginListener.data(response.getBody(), data.optString("uinfo"));
            ToutiaoTracker.getInstance().register(data.getString("cchid"), true);
            listener.onSuccess(bundle);
        } catch (JSONException e) {
            listener.onFail(203, "登陆异常");
        }
    }
}
