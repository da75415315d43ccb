/*
 * Holds fixed values shared across the SDK: paths that FTHttpClient appends to the configured
 * host, event names sent as the event field, and the analytics app settings.
 */
package com.ft.sdk.msdk.model;

/**
 * Server paths, event names and the analytics app settings.
 */
public class SDKConstant {
    public static final int TT_APPID = 164523;
    public static final String TT_APPNAME = "ljxs";

    /**
     * Each path starts with a slash because FTHttpClient joins host and path with no separator.
     */
    public static final String INIT_URL = "/init";
    public static final String LOGIN_URL = "/login";
    public static final String ORDER_URL = "/order";
    public static final String PAY_URL = "/pay";
    public static final String EVENT_URL = "/event";

    public static final String EVENT_ORDER_SUCCESS = "order_success";
    public static final String EVENT_RESUME = "resume";
    public static final String EVENT_PAUSE = "pause";
    public static final String EVENT_CREATE_ROLE = "create_role";
    public static final String EVENT_ENTER_GAME = "enter_game";
    public static final String EVENT_UPGRADE_ROLE = "upgrade_role";
    public static final String EVENT_FIX_ROLE_NAME = "fix_role_name";
}
