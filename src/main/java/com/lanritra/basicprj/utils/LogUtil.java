/*
 * Logs at debug or error level under one fixed tag, and null messages print as "null".
 */
package com.lanritra.basicprj.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "csdk_log";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
