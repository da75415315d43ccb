/*
 * Robolectric tests that drive MainActivity through its buttons and judge the outcome from the
 * text of one TextView, from toasts and dialogs, and from the requests SdkServer recorded. Before
 * each test a fresh server starts on the fixed port, and after it the server stops and the Payment
 * singleton is set back to unpaid, so no recorded request or paid state carries over into the next
 * test. Tests that need an initialised SDK call launch, which waits until init reports success
 * before returning.
 */
package com.ft;

import static com.ft.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ft.demo.MainActivity;
import com.ft.sdk.msdk.api.gamesdk.FTSplashActivity;
import com.ft.server.SdkServer;
import com.lesi.ljxs.R;
import com.quicksdk.Payment;
import com.quicksdk.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The demo app on the channel-SDK platform (usesdk 0), as a player uses it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Recreated for every test, so server.received only sees requests made by the current test.
     */
    private SdkServer server;

    @Before
    public void startServer() throws Exception {
        // The server answers /init with code 200 only when the request's appid and appkey equal
        // APPID and this key, and it echoes usesdk 0 back in its reply.
        server = TestSupport.startServer(TestSupport.APPKEY, 0, "0");
    }

    @After
    public void stopServer() {
        server.stop();
        // Payment is a process-wide singleton, so a test that set it paid would otherwise leave
        // later pay clicks answered as successes.
        Payment.getInstance().setPaid(false);
    }

    private static String text(MainActivity activity) {
        // Every init, login, switch, pay and logout result that these tests check is read from
        // this one view.
        return ((TextView) activity.findViewById(R.id.ouni_loading_04)).getText().toString();
    }

    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() only brings the activity to resumed; the init result arrives later on the main
        // looper, so this polls until the view reads success.
        await(() -> text(activity).equals("初始化成功"));
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Also the README's start: the splash, then MainActivity showing the init result. */
    @Test
    public void splashStartsMainActivityWhichShowsInit() {
        FTSplashActivity splash = Robolectric.buildActivity(FTSplashActivity.class).setup().get();
        // The main looper does not advance on its own here; moving its clock one second lets
        // delayed work posted by the splash run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is started by action, not by class, so the package manager lookup below
        // checks that this action resolves to MainActivity.
        assertEquals("com.lesi.ljxs_mainActivity", next.getAction());
        assertEquals(MainActivity.class.getName(),
                splash.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
        MainActivity main = launch(next);
        // Printed only; launch has already waited for the success text.
        System.out.println("MainActivity shows: " + text(main));
    }

    @Test
    public void loginAndSwitchRefusedUntilInit() {
        // With the server stopped before the activity is built, init cannot reach it and the view
        // ends up showing the failure prefix.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(activity).startsWith("初始化失败："));
        // Login and switch are both refused with the same text while init has not succeeded.
        click(activity, R.id.brsdk_border4_white);
        assertEquals("初始化未完成！", text(activity));
        click(activity, R.id.ic_warn);
        assertEquals("初始化未完成！", text(activity));
    }

    @Test
    public void loginThenSwitchShowTokens() {
        MainActivity activity = launch(null);
        click(activity, R.id.brsdk_border4_white);
        await(() -> text(activity).startsWith("登陆成功:"));
        assertTrue(text(activity), text(activity).endsWith(" appid:YOUR_APP_ID\n\n cchid:1001"));
        click(activity, R.id.ic_warn);
        await(() -> text(activity).startsWith("主动切换账号成功:"));
        // One /login per action: the login click and the switch click each send one, so exactly
        // two are expected.
        List<Map<String, String>> logins = server.received("/login");
        assertEquals(2, logins.size());
        // The switch must send a different pdata from the first login instead of sending the same
        // one again.
        assertNotEquals(logins.get(0).get("pdata"), logins.get(1).get("pdata"));
    }

    @Test
    public void payShowsUnpaidThenPaid() {
        MainActivity activity = launch(null);
        click(activity, R.id.brsdk_check_white);
        // Payment is unpaid, so the stub calls PayNotifier.onFailed and the view shows the failure
        // text.
        await(() -> text(activity).equals("支付失败"));
        // From here on the stub calls onSuccess for each payment.
        Payment.getInstance().setPaid(true);
        click(activity, R.id.brsdk_check_white);
        await(() -> text(activity).equals("支付成功"));
        // Index 1 is the /order of the second click, so two orders must have been recorded, one
        // for each click.
        assertEquals("天国的鸡派", server.received("/order").get(1).get("productName"));
    }

    @Test
    public void roleReportButtonsReachServer() {
        MainActivity activity = launch(null);
        click(activity, R.id.ouni_loading_02);
        click(activity, R.id.brsdk_floating);
        click(activity, R.id.brsdk_logo_);
        click(activity, R.id.ouni_loading_06);
        // The four clicks go out at once and the requests arrive on the server's thread, so this
        // waits until all four are recorded.
        await(() -> server.received("/event").size() == 4);
        // The events are joined and then searched with contains, so the check does not depend on
        // the order in which the requests arrived.
        StringBuilder events = new StringBuilder();
        for (Map<String, String> event : server.received("/event")) {
            events.append(event.get("event")).append(':').append(event.get("roleId")).append(' ');
        }
        for (String expected : new String[] {"create_role:100008", "enter_game:100008",
                "upgrade_role:100008", "fix_role_name:100009"}) {
            assertTrue(events.toString(), events.toString().contains(expected));
        }
    }

    @Test
    public void channelConfigToast() {
        MainActivity activity = launch(null);
        click(activity, R.id.qk_game_load03);
        assertEquals("appid:YOUR_APP_ID \ncchid:1001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitByButtonAndByBackKeyAfterDialog() {
        MainActivity activity = launch(null);
        click(activity, R.id.brsdk_dropdown_white);
        // The exit button opens a confirm dialog; clicking yes ends in System.exit, whose status
        // is trapped and returned, and 0 is expected.
        assertEquals(Integer.valueOf(0), TestSupport.confirmDialogAndTrapExit());
        // The back key must be consumed (true) and must open the same dialog, which is then
        // confirmed the same way.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Integer.valueOf(0), TestSupport.confirmDialogAndTrapExit());
    }

    @Test
    public void resumeAsksForPermissionsAndToastsDenial() {
        // The controller is kept rather than using launch, because pause and resume are driven on
        // it afterwards.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> text(activity).equals("初始化成功"));
        // The permission request is expected on resume, so a pause then resume cycle is what
        // triggers it here.
        controller.pause().resume();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.READ_PHONE_STATE));
        // New int arrays hold 0, which equals PERMISSION_GRANTED; so only READ_PHONE_STATE is
        // denied (-1) and the toast must name that permission alone.
        int[] results = new int[asked.size()];
        results[asked.indexOf(Manifest.permission.READ_PHONE_STATE)] =
                PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                results);
        assertEquals("未授予权限：" + Manifest.permission.READ_PHONE_STATE,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelLogoutShowsBackToLogin() {
        MainActivity activity = launch(null);
        // Calls the channel stub's logout directly, which fires the LogoutNotifier that the
        // activity registered during init.
        User.getInstance().logout(activity);
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", text(activity));
    }
}
