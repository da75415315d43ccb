/*
 * Robolectric tests that fix DeviceUtils' visible behaviour: the device id fallback order and its
 * persistence, the MAC fallback, the byte order of IP ints, the form of the resolution string,
 * Activity lookup through wrappers, and exact process-name matching. JUnit makes a new instance
 * for each test, so each test gets a freshly built Activity.
 */
package com.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deviceIdentifierPrefersAndroidIdThenStoredThenNewId() {
        ContentResolver resolver = activity.getContentResolver();
        // When ANDROID_ID is set, it is returned exactly as is.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceUtils.getDeviceIdentifier(activity));

        // With ANDROID_ID cleared, a new id is generated: the regex expects 16 digits, the first
        // from 1 to 9. That id is also saved under SP_KEY_DEVICE_ID and returned again on the next
        // call.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        String made = DeviceUtils.getDeviceIdentifier(activity);
        assertTrue(made, made.matches("[1-9]\\d{2}\\d{13}"));
        assertEquals(made, PreferenceHelper.getInstance(activity).getString(CsdkContants.SP_KEY_DEVICE_ID));
        assertEquals(made, DeviceUtils.getDeviceIdentifier(activity));

        // A stored value comes before generation, so overwriting the preference changes the next
        // result while ANDROID_ID is still empty.
        PreferenceHelper.getInstance(activity).putString(CsdkContants.SP_KEY_DEVICE_ID, "stored-id");
        assertEquals("stored-id", DeviceUtils.getDeviceIdentifier(activity));
    }

    @Test
    public void macWithoutPhonePermissionOrWlan() throws Exception {
        // The real machine's network interfaces reach this test, so the fixed default MAC is
        // asserted only when there is no wlan0. Either way, with no permission granted,
        // getImeiOrMac has to equal getWlanMac.
        boolean hasWlan = false;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            hasWlan |= nif.getName().equalsIgnoreCase("wlan0");
        }
        String mac = DeviceUtils.getWlanMac(activity);
        if (!hasWlan) {
            assertEquals("02:00:00:00:00:00", mac);
        }
        assertEquals(mac, DeviceUtils.getImeiOrMac(activity));
    }

    @Test
    public void ipIntIsLowByteFirst() {
        // The int is read low byte first: 0x1401A8C0 has the bytes C0, A8, 01, 14, which gives
        // 192.168.1.20. 0x800000FF checks that the top byte 0x80 prints as 128, not as a negative
        // number.
        assertEquals("192.168.1.20", DeviceUtils.ipIntToString(0x1401A8C0));
        assertEquals("255.0.0.128", DeviceUtils.ipIntToString(0x800000FF));
    }

    @Test
    public void screenResolutionIsHeightFirst() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height and width have to differ, or the order in the height*width string could not be
        // checked.
        assertTrue(metrics.heightPixels != metrics.widthPixels);
        assertEquals(metrics.heightPixels + "*" + metrics.widthPixels,
                DeviceUtils.getScreenResolution(activity));
    }

    @Test
    public void activityFoundThroughWrappers() {
        // getActivity unwraps ContextWrapper layers down to the Activity. The application context,
        // which is not an Activity, gives null.
        assertSame(activity, DeviceUtils.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(DeviceUtils.getActivity(activity.getApplicationContext()));
    }

    @Test
    public void processRunningMatchesWholeName() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.processName = "com.lesi.ljxs:remote";
        processes.add(remote);
        shadowOf(manager).setProcesses(processes);
        // A process named with a :remote suffix does not count as the package running; only an
        // exact name match, added below, makes the result true.
        assertFalse(DeviceUtils.isProcessRunning(activity, "com.lesi.ljxs"));
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo();
        main.processName = "com.lesi.ljxs";
        processes.add(main);
        shadowOf(manager).setProcesses(processes);
        assertTrue(DeviceUtils.isProcessRunning(activity, "com.lesi.ljxs"));
    }
}
