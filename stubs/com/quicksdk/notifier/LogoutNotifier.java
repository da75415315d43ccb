package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (QuickSDK): hears the result of User.logout.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
