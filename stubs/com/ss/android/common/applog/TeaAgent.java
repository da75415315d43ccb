package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK (TeaAgent): logs what it is given.
 */
public class TeaAgent {
    static final String TAG = "TeaAgent-stub";

    public static void init(TeaConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
