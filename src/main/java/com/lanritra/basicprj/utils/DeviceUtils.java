/*
 * Static helpers that read device and environment facts from Android system services, build
 * properties and the file system, and return them as strings or flags. The identifier methods fall
 * back in steps. getImeiOrMac drops to the wlan0 hardware address from getWlanMac.
 * getDeviceIdentifier drops from ANDROID_ID or the IMEI to an ID stored through PreferenceHelper,
 * and creates and saves that ID on first use. The fallback value is also held in the static
 * CsdkContants.APP_DEVICE_ID, which getDeviceIdentifier overwrites each time it takes that path.
 */
package com.lanritra.basicprj.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanritra.basicprj.common.CsdkContants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {


    /**
     * Returns the telephony device ID only when READ_PHONE_STATE is granted and the ID is
     * non-empty. A missing permission, an empty or null ID, or any exception thrown along the way
     * all end in getWlanMac's result.
     */
    public static String getImeiOrMac(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return getWlanMac(ctx);
            }
            if (!TextUtils.isEmpty(tm.getDeviceId())) {
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("csdk_log", "IMEI GET FAIL:" + e.getMessage());
        }
        return getWlanMac(ctx);
    }

    /**
     * Only the interface named wlan0 (in any case) is used. The result is the colon-joined hex
     * address when wlan0 has one, an empty string when its hardware address is null, and the fixed
     * fallback string when no wlan0 exists or enumeration throws.
     */
    public static String getWlanMac(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and %02X prints a
                    // byte's unsigned value. The bytes {0x0A, (byte)0xFF} give "0A:FF:" before the
                    // trailing colon is cut.
                    mac.append(String.format("%02X:", b));
                }

                // The length check keeps a zero-byte hardware address from failing in
                // deleteCharAt; such an address yields an empty string.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("csdk_log", "MAC GET FAIL:" + e.getMessage());
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Chooses an ID by API level. From Android Q it keeps ANDROID_ID. Below Q it keeps ANDROID_ID
     * only on M and later when READ_PHONE_STATE is missing; otherwise it replaces it with the IMEI
     * (O and later) or the device ID. Whenever the chosen value is null, it uses the ID saved
     * under SP_KEY_DEVICE_ID, creating and saving one if none is stored, so later calls return the
     * same value.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (deviceId == null) {
                CsdkContants.APP_DEVICE_ID = PreferenceHelper.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                    // The int addition runs before the string join, so a number from 100 to 999 is
                    // put in front of the millisecond clock. For example, random 0.5 gives 450 +
                    // 100 = 550, and a clock of 12345 then gives "55012345".
                    CsdkContants.APP_DEVICE_ID = (int) (Math.random() * 900) + 100 + String.valueOf(System.currentTimeMillis());
                    PreferenceHelper.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                }
                deviceId = CsdkContants.APP_DEVICE_ID;
            }
        } else {
            // Below Q on M and later, a missing READ_PHONE_STATE returns early. The telephony
            // lookup below therefore runs only with that permission granted, or before M, where
            // permissions are granted at install time.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M &&
                    !(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                if (deviceId != null) {
                    return deviceId;
                } else {
                    CsdkContants.APP_DEVICE_ID = PreferenceHelper.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                    if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                        CsdkContants.APP_DEVICE_ID = (int) (Math.random() * 900) + 100 + String.valueOf(System.currentTimeMillis());
                        PreferenceHelper.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                    }
                    LogUtil.e("设备ID="+CsdkContants.APP_DEVICE_ID);
                    return CsdkContants.APP_DEVICE_ID;
                }
            }
            TelephonyManager mTelephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This result replaces the ANDROID_ID read above even when it is null; in that
                // case the stored fallback below takes over.
                deviceId = mTelephony.getImei();  //*** use for mobile phone
            } else {
                deviceId = mTelephony.getDeviceId();  //*** use for mobile phone
            }
            if (deviceId == null) {
                CsdkContants.APP_DEVICE_ID = PreferenceHelper.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                    CsdkContants.APP_DEVICE_ID = (int) (Math.random() * 900) + 100 + String.valueOf(System.currentTimeMillis());
                    PreferenceHelper.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                }
                deviceId = CsdkContants.APP_DEVICE_ID;
            }
        }
        LogUtil.e("设备ID::" + deviceId);
        return deviceId;
    }

    /**
     * Any state other than ABSENT counts as having a SIM, including unknown or not ready.
     */
    public static boolean hasSim(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Returns an empty string when Wi-Fi is off or any step throws; otherwise it returns the
     * connection's int address decoded by convertIpInt.
     */
    public static String getWifiIpAddress(Context ctx) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ip = convertIpInt(ipAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ip;
    }

    private static String convertIpInt(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Reports true when an su file exists at either of the two system paths. Any exception while
     * checking, such as denied file access, gives false.
     */
    public static boolean isDeviceRooted() {
        try {
            File file = new File("/system/bin/su");
            if (file.exists() && file != null) {
                return true;
            } else {
                File file2 = new File("/system/xbin/su");
                if (file2.exists() && file2 != null) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns whatever the current WifiInfo reports, with no fallback value.
     */
    public static String getWifiMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * A null context returns null before the settings lookup is attempted.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER.replaceAll("", "");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The context must be an Activity because it is cast directly. The result puts height before
     * width, so 1920 high and 1080 wide gives "1920*1080".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels + "*" + mDisplayMetrics.widthPixels;
    }

    /**
     * The permission lint warning is suppressed and a SecurityException is caught instead, which
     * leaves the empty string as the result. A null from getLine1Number is returned as is.
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = "";
        try {
            phoneNum = tm.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return phoneNum;
    }


    /**
     * Gives the same dotted form as convertIpInt, lowest byte first, and is public.
     */
    public static String ipIntToString(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * get sdk version of os
     *
     * @return
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /*
     * 通过context获取activity
     * @param mContext
     * @return
     */
    public static Activity getActivity(Context mContext) {
        // Walks the ContextWrapper chain through getBaseContext until it meets an Activity. A
        // context that is neither, or a chain that ends in null, gives null.
        if (mContext == null) {
            return null;
        } else if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else if (mContext instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) mContext).getBaseContext());
        }
        return null;
    }

    /**
     * 检测某ActivityApp是否正在运行
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 表示正在运行，false 表示没有运行
     */
    public static boolean isProcessRunning(Context context, String packageName) {

        // Matches by exact process name, so a process whose name adds a suffix to the package name
        // is not counted.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : infos) {
            if (rapi.processName.equals(packageName))
                return true;
        }

        return false;
    }
}
