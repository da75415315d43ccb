package com.ft.sdk.msdk.model.init;

import org.json.JSONObject;

/**
 * The game settings that the server's init reply carries.
 */
public class InitParams {
    private final String appid;
    private final String appkey;
    private final int usesdk;
    private final int landScape;

    public InitParams(JSONObject data) {
        appid = data.optString("appid");
        appkey = data.optString("appkey");
        usesdk = data.optInt("usesdk");
        landScape = data.optInt("landscape");
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * 100 selects the SDK's own platform; any other value the channel SDK.
     */
    public int getUsesdk() {
        return usesdk;
    }

    public int getLandScape() {
        return landScape;
    }
}
