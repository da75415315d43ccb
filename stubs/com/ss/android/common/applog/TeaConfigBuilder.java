package com.ss.android.common.applog;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (TeaAgent): builds a TeaConfig.
 */
public class TeaConfigBuilder {
    private String appName;
    private String channel;
    private int aid;

    /**
     * The context is ignored here, and nothing is checked before createTeaConfig.
     */
    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig(appName, channel, aid);
    }
}
