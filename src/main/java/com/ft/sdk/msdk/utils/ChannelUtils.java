package com.ft.sdk.msdk.utils;

import android.content.Context;

import com.ft.sdk.msdk.module.init.GetGameConfig;

public class ChannelUtils {
    /**
     * The channel is the cchid of the game config asset.
     */
    public static String getChannel(Context context) {
        return new GetGameConfig(context).getCchid();
    }
}
