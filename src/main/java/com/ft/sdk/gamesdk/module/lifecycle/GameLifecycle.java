/*
 * Sends a resume or pause event through the shared ReportManager each time the game calls onResume
 * or onPause. It keeps no state besides its lazily created singleton.
 */
package com.ft.sdk.gamesdk.module.lifecycle;

import android.content.Context;

import com.ft.sdk.analytics.ReportManager;
import com.ft.sdk.msdk.model.SDKConstant;

/**
 * Reports the game's resume and pause to the server.
 */
public class GameLifecycle {
    private static GameLifecycle instance;

    public static synchronized GameLifecycle getInstance() {
        if (instance == null) {
            instance = new GameLifecycle();
        }
        return instance;
    }

    public void onResume(Context context) {
        ReportManager.getInstance().report(SDKConstant.EVENT_RESUME);
    }

    public void onPause() {
        ReportManager.getInstance().report(SDKConstant.EVENT_PAUSE);
    }
}
