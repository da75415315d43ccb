package com.lanritra.basicprj.common;

/**
 * Values shared across the csdk side.
 */
public class CsdkContants {
    /**
     * The device id last worked out by DeviceUtils.getDeviceIdentifier.
     */
    public static String APP_DEVICE_ID = "";

    public static final String SP_KEY_DEVICE_ID = "csdk_device_id";
}
