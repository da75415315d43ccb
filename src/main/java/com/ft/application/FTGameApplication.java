/*
 * Application class that runs QuickSdkApplication's startup and adds nothing of its own.
 */
package com.ft.application;

import com.quicksdk.QuickSdkApplication;

public class FTGameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
