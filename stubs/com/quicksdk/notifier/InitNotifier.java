package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (QuickSDK): hears the result of Sdk.init.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
