/*
 * Drives FTGameSDK against a local SdkServer that is started before each test and stopped after
 * it. TestSupport supplies the server, the appkey, polling with await and the exit-dialog trap.
 * Each test initialises the SDK with chosen usesdk and flag values, then runs login, account
 * change, pay, exit, event or tracker flows, and checks both the listener answers and the requests
 * the server recorded. Tests clear the ReportManager and ToutiaoTracker instances wherever state
 * left over from earlier tests would change what they check.
 */
package com.ft;

import static com.ft.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ft.sdk.analytics.ReportManager;
import com.ft.sdk.analytics.ToutiaoTracker;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.server.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** FTGameSDK as the demo joins it, on the parts the demo and adapter tests leave out. */
@RunWith(RobolectricTestRunner.class)
public class FTGameSDKTest {
    private SdkServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The SDK object comes from getInstance and is kept for the whole test, so each helper init
     * call below runs initSDK on it again.
     */
    private final FTGameSDK sdk = FTGameSDK.getInstance();

    /** Records each answer as "ok [bundle]" or "fail code". */
    private static class Answers extends CopyOnWriteArrayList<String> implements FTResultListener {
        /**
         * An empty bundle records as "ok ", and a login records its token, so two login answers
         * differ exactly when their tokens differ.
         */
        @Override public void onSuccess(Bundle bundle) {
            add("ok " + (bundle.isEmpty() ? "" : bundle.getString("login_token")));
        }

        @Override public void onFail(int code, String message) {
            add("fail " + code);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(TestSupport.APPKEY, 100, "0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void init(int usesdk, String flag) {
        // The server settings are set before initSDK, so they are in place when the SDK asks the
        // server. The method then waits for an "ok " answer.
        server.usesdk = usesdk;
        server.flag = flag;
        Answers answers = new Answers();
        sdk.initSDK(activity, TestSupport.APPKEY, answers);
        await(() -> answers.contains("ok "));
    }

    private static MPayInfo payInfo(String doid) {
        // Only dmoney and doid are set; the doid lets a test mark that one order paid on the
        // server beforehand.
        MPayInfo info = new MPayInfo();
        info.setDmoney(6);
        info.setDoid(doid);
        return info;
    }

    private String uidOfLogin(int index) throws Exception {
        // Takes the uid from the pdata JSON of the index-th recorded /login request, to compare
        // which account each login used.
        return new JSONObject(server.received("/login").get(index).get("pdata")).getString("uid");
    }

    @Test
    public void initRefusedByServerOrByChannelSdk() throws Exception {
        Answers answers = new Answers();
        // A wrong appkey gives 401. A server restarted with an empty key, and initSDK with an
        // empty appkey, gives 203. Both failures are recorded in that order.
        sdk.initSDK(activity, "wrong", answers);
        await(() -> !answers.isEmpty());
        server.stop();
        server = TestSupport.startServer("", 0, "0");
        sdk.initSDK(activity, "", answers);
        await(() -> answers.size() == 2);
        assertEquals("[fail 401, fail 203]", answers.toString());
    }

    @Test
    public void ownPlatformLoginSwitchPayAndExit() throws Exception {
        init(100, "0");
        Answers answers = new Answers();
        sdk.login(activity, answers);
        await(() -> answers.size() == 1);
        sdk.login(activity, answers);
        await(() -> answers.size() == 2);
        sdk.changeAccount(activity, answers);
        await(() -> answers.size() == 3);
        // Two plain logins send the same uid but get different tokens, while changeAccount sends a
        // different uid.
        assertEquals(uidOfLogin(0), uidOfLogin(1));
        assertNotEquals(uidOfLogin(1), uidOfLogin(2));
        assertNotEquals(answers.get(0), answers.get(1));

        answers.clear();
        // The unpaid order d1 fails with 402, and d2, marked paid beforehand, succeeds with an
        // empty bundle; each pay posts once to /pay.
        sdk.pay(activity, payInfo("d1"), answers);
        await(() -> answers.size() == 1);
        server.markPaid("d2");
        sdk.pay(activity, payInfo("d2"), answers);
        await(() -> answers.size() == 2);
        assertEquals("[fail 402, ok ]", answers.toString());
        assertEquals(2, server.received("/pay").size());

        answers.clear();
        sdk.exit(activity, answers);
        // TestSupport confirms the exit dialog and traps the process exit, so the test keeps
        // running, and the listener gets a success with an empty bundle.
        TestSupport.confirmDialogAndTrapExit();
        assertEquals("[ok ]", answers.toString());
    }

    @Test
    public void flagOneOrderOnChannelPlatformPaysAtOwnCashier() {
        // With usesdk 0 and flag "1", a paid order still succeeds, with exactly one /pay request.
        init(0, "1");
        Answers answers = new Answers();
        server.markPaid("d3");
        sdk.pay(activity, payInfo("d3"), answers);
        await(() -> answers.size() == 1);
        assertEquals("[ok ]", answers.toString());
        assertEquals(1, server.received("/pay").size());
    }

    @Test
    public void eventsSentOnlyWhenUsesdkIs100() {
        // Clearing the ReportManager instance drops any reporter left by earlier tests. The pay
        // under usesdk 0 sends no event; after re-initialising with 100, the onPause call and the
        // next pay send exactly pause and then order_success.
        ReportManager.instance = null;
        init(0, "0");
        Answers answers = new Answers();
        sdk.pay(activity, payInfo("d4"), answers);
        await(() -> answers.size() == 1);
        init(100, "0");
        sdk.onPause();
        // Waiting for the pause event before paying fixes the order that the final assertion
        // compares.
        await(() -> server.received("/event").size() == 1);
        sdk.pay(activity, payInfo("d5"), answers);
        await(() -> answers.size() == 2 && server.received("/event").size() == 2);
        StringBuilder events = new StringBuilder();
        for (Map<String, String> event : server.received("/event")) {
            events.append(event.get("event")).append(' ');
        }
        assertEquals("pause order_success ", events.toString());
    }

    @Test
    public void trackerOnlyWithPackageMarker() throws Exception {
        // With the tracker instance cleared and no marker entry in the package file, init writes
        // nothing under the tracker stub's log tag.
        ToutiaoTracker.instance = null;
        init(100, "0");
        assertTrue(ShadowLog.getLogsForTag("TeaAgent-stub").isEmpty());

        File apk = File.createTempFile("marked", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/9IENP2B76U-JRTT"));
            zip.write("JRTT".getBytes("UTF-8"));
        }
        String sourceDir = activity.getApplicationInfo().sourceDir;
        // sourceDir is pointed at a temporary zip that holds the marker entry, which is the path
        // DataDecoder.readMetaValue opens; the finally block restores it even if init fails.
        activity.getApplicationInfo().sourceDir = apk.getPath();
        try {
            init(100, "0");
        } finally {
            activity.getApplicationInfo().sourceDir = sourceDir;
        }
        Answers answers = new Answers();
        sdk.login(activity, answers);
        await(() -> answers.size() == 1);
        server.markPaid("d6");
        sdk.pay(activity, payInfo("d6"), answers);
        await(() -> answers.size() == 2);
        StringBuilder logs = new StringBuilder();
        String purchase = null;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("TeaAgent-stub")) {
            logs.append(log.msg.split(" ")[0]).append(' ');
            purchase = log.msg;
        }
        // The tracker calls are expected in order: init, onResume, register after login, purchase
        // after pay. Only the first word of each log line is compared, and the purchase line must
        // contain " via GameSDK true ".
        assertEquals("init onResume register purchase ", logs.toString());
        assertTrue(purchase, purchase.contains(" via GameSDK true "));
    }

    @Test
    public void transportFailures() throws Exception {
        init(100, "0");
        // With the server stopped, login and pay each fail with 203. After a restart the new
        // server records only fresh requests, so the first /order it holds is d8's, and d7 never
        // reached it.
        server.stop();
        Answers answers = new Answers();
        sdk.login(activity, answers);
        await(() -> answers.size() == 1);
        assertEquals("fail 203", answers.get(0));
        sdk.pay(activity, payInfo("d7"), answers);
        await(() -> answers.size() == 2);
        assertEquals("fail 203", answers.get(1));
        server = TestSupport.startServer(TestSupport.APPKEY, 100, "0");
        sdk.pay(activity, payInfo("d8"), answers);
        await(() -> answers.size() == 3);
        assertEquals("d8", server.received("/order").get(0).get("doid"));
    }
}
