/*
 * Each call here only writes its arguments to the Android log and records or sends no event,
 * unlike the real analytics SDK.
 */
package com.ss.android.common.lib;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's events (TeaAgent): logs what it is given.
 */
public class EventUtils {
    private static final String TAG = "TeaAgent-stub";

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "register " + method + " " + success);
    }

    public static void setPurchase(String currencyType, String currency, String product,
                                   int amount, String orderId, String payType, boolean success,
                                   int money) {
        Log.i(TAG, "purchase " + currencyType + " " + currency + " " + product + " x" + amount
                + " order=" + orderId + " via " + payType + " " + success + " money=" + money);
    }
}
