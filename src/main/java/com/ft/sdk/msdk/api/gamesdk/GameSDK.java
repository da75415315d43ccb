/*
 * Platform implementation that forwards init, login, account switching, payment, exit and
 * permission results to the GameSdkHelper singleton, and forwards pause and resume to
 * GameLifecycle as well. Overrides that call super first let Platform do its own work before the
 * helper runs. Web and personal dialogs do nothing, and setContext ignores its argument, so the
 * context given to the constructor stays in use.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.ft.sdk.gamesdk.core.GameSdkHelper;
import com.ft.sdk.gamesdk.module.lifecycle.GameLifecycle;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;

public class GameSDK extends Platform {
    public GameSDK(Context context, InitParams initParams, FTResultListener initListener) {
        super(context, initParams, initListener);
    }

    @Override protected void initPlatform() {
        GameSdkHelper.getInstance().init(context, initListener);
    }

    @Override protected void loginPlatform(FTResultListener listener) {
        GameSdkHelper.getInstance().login(context, listener);
    }

    @Override public void setContext(Context context) {
    }

    /**
     * Unlike resume, pause notifies GameLifecycle only, not GameSdkHelper.
     */
    @Override public void onPause() {
        super.onPause();
        GameLifecycle.getInstance().onPause();
    }

    @Override public void showWebDialog(String url) {

    }

    @Override public void showPersonalDialog(Context mContext) {

    }

    @Override public void changeAccount(Context context, FTResultListener listener) {
        super.changeAccount(context, listener);
        GameSdkHelper.getInstance().changeAccount(context, listener);
    }

    /**
     * The orderId argument is not passed on; the helper pays from payInfo alone.
     */
    @Override protected void payPlatform(Context context, MPayInfo payInfo, String orderId, FTResultListener listener) {
        GameSdkHelper.getInstance().pay(context, payInfo, listener);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GameSdkHelper.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    /**
     * Unlike changeAccount, neither exit nor the permission result calls into Platform.
     */
    @Override public void exit(Context mContext, FTResultListener listener) {
        GameSdkHelper.getInstance().exit(mContext,listener);
    }

    @Override public void setSwitchAccountListener(FTResultListener listener) {
        super.setSwitchAccountListener(listener);
        GameSdkHelper.getInstance().setSwitchAccountListener(listener);
    }

    @Override public void setBackToLoginListener(FTResultListener listener) {
        super.setBackToLoginListener(listener);
        GameSdkHelper.getInstance().setBackToLoginListener(listener);
    }

    /**
     * Platform's resume runs before both the lifecycle and the helper resume, and both of those
     * receive the stored context.
     */
    @Override public void onResume() {
        super.onResume();
        GameLifecycle.getInstance().onResume(context);
        GameSdkHelper.getInstance().onResume(context);
    }

}
