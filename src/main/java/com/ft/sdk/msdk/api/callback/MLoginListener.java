package com.ft.sdk.msdk.api.callback;

/**
 * Receives the raw login reply data and the user info it carries.
 */
public interface MLoginListener {
    void data(String data, String uinfo);
}
