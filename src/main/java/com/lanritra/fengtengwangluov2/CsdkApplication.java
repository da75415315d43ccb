/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.lanritra.fengtengwangluov2;

import android.app.Application;

public class CsdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
