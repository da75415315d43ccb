package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (QuickSDK): hears the result of Sdk.exit.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
