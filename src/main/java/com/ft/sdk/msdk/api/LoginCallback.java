/*
 * Receives the HTTP result of a login request and routes it: a transport failure reaches the
 * result listener as code 203 with the error text, and any completed response goes whole to
 * LoginHelper together with the context and both listeners.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.module.login.LoginHelper;

class LoginCallback implements FTHttpClient.HttpCallback {
    final Platform         platform;
    final FTResultListener listener;
    final Context          context;
    final MLoginListener   loginListener;

    LoginCallback(Platform platform, FTResultListener listener, Context context, MLoginListener loginListener) {
        this.platform = platform;
        this.listener = listener;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override public void onFailure(int statusCode, String error) {
        listener.onFail(203, error);
    }

    @Override public void onSuccess(HttpResponse response) {

        // Status and body checks happen in LoginHelper, not in this callback.
        LoginHelper.handleResponse(context, response, listener, loginListener);
    }
}
