package com.ss.android.common.applog;

/**
 * Stand-in for the analytics SDK (TeaAgent): the settings that TeaConfigBuilder builds.
 */
public class TeaConfig {
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "TeaConfig{appName=" + appName + ", channel=" + channel + ", aid=" + aid + "}";
    }
}
