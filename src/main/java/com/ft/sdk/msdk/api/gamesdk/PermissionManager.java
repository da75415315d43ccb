/*
 * Requests missing manifest permissions at most once per activity instance. onResume remembers the
 * activity through a weak reference, lists every requested permission not yet granted and asks for
 * all of them in one request under REQUEST_CODE. onRequestPermissionsResult handles only that code
 * and toasts the first denied permission. Below API 23 nothing is asked, because those versions
 * grant permissions at install.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks once per activity for the permissions that the manifest requests and the app does not
 * hold, and shows a denial in a toast.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x5450;
    private static PermissionManager instance;

    /**
     * Weak so that the static singleton keeps no activity alive. A recreated activity, such as
     * after a rotation, is a new object and is asked again.
     */
    private WeakReference<Activity> askedIn = new WeakReference<Activity>(null);

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void onResume(Activity activity) {
        // Compares by identity, so resuming the same activity instance never asks twice.
        if (askedIn.get() == activity || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Marked before the lookup, so even when the lookup fails or nothing is missing this
        // activity is not checked again.
        askedIn = new WeakReference<Activity>(activity);
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                // checkSelfPermission needs API 23, which the early return guarantees.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure missing stays empty, so no request is made.
            LogUtil.e("permissions: " + e.getMessage());
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Only the first denial is shown. An empty grantResults, as when the request is
        // interrupted, shows nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "未授予权限：" + permissions[i]);
                return;
            }
        }
    }
}
