package com.quicksdk;

/**
 * Stand-in for the channel SDK (QuickSDK): this stand-in is channel type 0.
 */
public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return 0;
    }
}
