/*
 * Base class for the sign-in and payment platforms that FTGameSDK chooses between. init and login
 * go straight to the abstract initPlatform and loginPlatform. A subclass that has signed its user
 * in calls loginSuccessCallback, which posts the user to the login path and keeps the returned
 * uinfo in ext. pay posts the game's order to the order path, gated by isPay, and hands the reply
 * to PayOrderCallback with a wrapped listener that records a successful purchase in
 * ToutiaoTracker. Role reports go out as events, and resume and pause go to ToutiaoTracker.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ft.sdk.analytics.ToutiaoTracker;
import com.ft.sdk.http.api.EventApi;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment and sign-in platform behind FTGameSDK. The server calls (login, order, role
 * reports) are made here; each subclass supplies its own init, login and payment.
 */
public abstract class Platform {
    /**
     * The construction-time context; role events and lifecycle tracking use it rather than any
     * per-call context.
     */
    protected Context context;
    protected InitParams initParams;
    /**
     * Kept for subclasses; nothing in this class calls it.
     */
    protected FTResultListener initListener;
    protected FTResultListener loginListener;
    /**
     * Replaced on each accepted pay call, so it belongs to the latest order.
     */
    protected FTResultListener payListener;

    /**
     * False while an order request is under way; PayOrderCallback sets it back.
     */
    boolean isPay = true;
    /**
     * The uinfo of the last login reply.
     */
    String ext;

    /**
     * Construction does no work; FTGameSDK calls init afterwards.
     */
    public Platform(Context context, InitParams initParams, FTResultListener initListener) {
        this.context = context;
        this.initParams = initParams;
        this.initListener = initListener;
    }

    public void init() {
        initPlatform();
    }

    protected abstract void initPlatform();

    /**
     * Subclasses receive only the listener; they use the context field.
     */
    public void login(Context context, FTResultListener listener) {
        loginPlatform(listener);
    }

    protected abstract void loginPlatform(FTResultListener listener);

    /**
     * Signs the channel's user in on the server with pdata, the channel's uid, token and code.
     */
    protected void loginSuccessCallback(Context context, String pdata, FTResultListener listener,
                                        final MLoginListener mLoginListener) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("pdata", pdata);
        new FTHttpClient(context).post(SDKConstant.LOGIN_URL, form,
                new LoginCallback(this, listener, context, new MLoginListener() {
                    @Override public void data(String data, String uinfo) {
                        // ext is written before the subclass's listener runs, so that listener
                        // already sees the new uinfo.
                        ext = uinfo;
                        mLoginListener.data(data, uinfo);
                    }
                }));
    }

    /**
     * Orders the payment on the server; PayOrderCallback then pays it. Ignored while an order
     * request is under way.
     */
    public void pay(Context context, final MPayInfo payInfo, final FTResultListener listener) {
        // A pay call made while isPay is false returns at once without calling listener, so the
        // game hears nothing about that attempt.
        if (!isPay) {
            return;
        }
        // Cleared before the request goes out, so repeated taps during the request are dropped.
        isPay = false;
        payListener = new FTResultListener() {
            @Override public void onSuccess(Bundle bundle) {
                // Records the purchase only on success, with "CNY", the platform's class name
                // (such as GameSDK) and dmoney; failures pass straight through to the game.
                ToutiaoTracker.getInstance().purchase("CNY", payInfo.getProductName(),
                        payInfo.getProductId(), payInfo.getProductNum(), payInfo.getMoid(),
                        Platform.this.getClass().getSimpleName(), true, payInfo.getDmoney());
                listener.onSuccess(bundle);
            }

            @Override public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        };
        Map<String, String> form = new HashMap<String, String>();
        // Numbers go out as decimal text, so dmoney 600 becomes "600"; null string fields are sent
        // as "null" by FTHttpClient's encoding.
        form.put("dmoney", String.valueOf(payInfo.getDmoney()));
        form.put("doid", payInfo.getDoid());
        form.put("drid", payInfo.getDrid());
        form.put("drname", payInfo.getDrname());
        form.put("drlevel", String.valueOf(payInfo.getDrlevel()));
        form.put("dsid", payInfo.getDsid());
        form.put("dsname", payInfo.getDsname());
        form.put("productName", payInfo.getProductName());
        form.put("roleType", payInfo.getRoleType());
        form.put("roleGender", payInfo.getRoleGender());
        form.put("partyId", payInfo.getPartyId());
        form.put("partyName", payInfo.getPartyName());
        form.put("partyRank", payInfo.getPartyRank());
        form.put("productNum", String.valueOf(payInfo.getProductNum()));
        form.put("productId", payInfo.getProductId());
        form.put("productDesc", payInfo.getProductDesc());
        form.put("dext", payInfo.getDext());
        // PayOrderCallback receives this platform, payInfo and the wrapped payListener rather than
        // the game's own listener.
        new FTHttpClient(context).post(SDKConstant.ORDER_URL, form,
                new PayOrderCallback(this, context, payInfo, payListener));
    }

    /**
     * Gets the server's order id together with payInfo and reports its outcome through listener.
     */
    protected abstract void payPlatform(Context context, MPayInfo payInfo, String orderId,
                                        FTResultListener listener);

    /**
     * Does nothing unless a subclass overrides it, and the listener is not called.
     */
    public void changeAccount(Context context, FTResultListener listener) {
    }

    public void exit(Context context, FTResultListener listener) {
    }

    public void createRoleInfo(HashMap<String, String> map) {
        // EventApi copies the game's map and sends its entries as form fields beside
        // event=create_role.
        new EventApi(context).sendEvent(SDKConstant.EVENT_CREATE_ROLE, map);
    }

    public void enterGameInfo(HashMap<String, String> map) {
        new EventApi(context).sendEvent(SDKConstant.EVENT_ENTER_GAME, map);
    }

    public void upgradeRoleInfo(HashMap<String, String> map) {
        new EventApi(context).sendEvent(SDKConstant.EVENT_UPGRADE_ROLE, map);
    }

    public void fixRoleNameInfo(HashMap<String, String> map) {
        new EventApi(context).sendEvent(SDKConstant.EVENT_FIX_ROLE_NAME, map);
    }

    public abstract void setContext(Context context);

    public abstract void showWebDialog(String url);

    public abstract void showPersonalDialog(Context context);

    public void setSwitchAccountListener(FTResultListener listener) {
    }

    public void setBackToLoginListener(FTResultListener listener) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    /**
     * Resume and pause feed ToutiaoTracker with the stored context; an override that skips super
     * stops this tracking.
     */
    public void onResume() {
        ToutiaoTracker.getInstance().onResume(context);
    }

    public void onPause() {
        ToutiaoTracker.getInstance().onPause(context);
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }
}
