/*
 * Logs at error or warning level under one fixed tag, and a null message prints as "null".
 */
package com.ft.sdk.msdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FTSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
