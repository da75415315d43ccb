package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (QuickSDK): login signs a new guest in, logout signs it out, and
 * role uploads are logged.
 */
public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        QuickSDK.getInstance().loginNotifier.onSuccess(
                new UserInfo(uid, "guest_" + uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo create=" + isCreate + " " + roleInfo);
    }
}
