/*
 * Splash screen with a white background; when the splash ends it opens the main activity and
 * closes itself.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * 闪屏界面
 */
public class FTSplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor()
    {
        return Color.WHITE;//背景色
    }

    @Override
    public void onSplashStop()
    {
        //启动SDK的mainActivity，并关闭闪屏界面
        Intent intent = new Intent(getPackageName() + "_mainActivity");
        // This resolves only if some activity declares the package-based action.
        startActivity(intent);
        finish();
    }
}
