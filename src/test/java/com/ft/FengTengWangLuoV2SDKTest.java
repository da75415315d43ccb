/*
 * Plays the host against the FengTengWangLuoV2_SDK adapter: init and its retry, login, switch and
 * logout, role reports, pay, exit, channel params and the appkey asset. Every CallBackAll call is
 * recorded as a short string in told, so tests compare sequences. A local SdkServer started with
 * usesdk 0 records the requests. The Payment stub's paid flag is reset after each test, and
 * delayed work is run by idling the main Looper.
 */
package com.ft;

import static com.ft.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.ft.server.SdkServer;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.fengtengwangluov2.FengTengParamsConfig;
import com.lanritra.fengtengwangluov2.FengTengWangLuoV2_SDK;
import com.quicksdk.Payment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the csdk host: creates the adapter with an Activity and a recording CallBackAll. */
@RunWith(RobolectricTestRunner.class)
public class FengTengWangLuoV2SDKTest {
    private SdkServer server;
    /**
     * A CopyOnWriteArrayList, because callbacks can arrive off the test thread while await polls
     * the list.
     */
    private final List<String> told = new CopyOnWriteArrayList<>();
    private final CallBackAll host = new CallBackAll() {
        @Override public void authSuccess() { told.add("authSuccess"); }
        @Override public void authFail(int code, String message) { told.add("authFail " + code); }
        @Override public void loginSuccess(CsdkLoginBean bean) {
            told.add("loginSuccess " + bean.getToken() + " " + bean.getGetUidMsg() + " "
                    + bean.isNeedGetUid());
        }
        @Override public void loginFaild(int code, String message) { told.add("loginFaild " + code); }
        @Override public void logoutSuccess() { told.add("logoutSuccess"); }
        @Override public void logoutFaild(int code, String message) { told.add("logoutFaild " + code); }
        @Override public void paySuccess(String message) { told.add("paySuccess " + message); }
        @Override public void payFail(int code, String message) { told.add("payFail " + code + " " + message); }
        @Override public void exit() { told.add("exit"); }
        @Override public void exitFail(int code, String message) { told.add("exitFail " + code); }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FengTengWangLuoV2_SDK adapter = new FengTengWangLuoV2_SDK();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(TestSupport.APPKEY, 0, "0");
    }

    @After
    public void stopServer() {
        server.stop();
        // The Payment object comes from getInstance and keeps its paid flag between tests, so the
        // flag is cleared here.
        Payment.getInstance().setPaid(false);
    }

    private void init() {
        // Waits for authSuccess, then clears told, so each test sees only its own calls.
        adapter.csdkInit(activity, host);
        await(() -> told.contains("authSuccess"));
        told.clear();
    }

    @Test
    public void initTellsAuthSuccessOnce() {
        adapter.csdkInit(activity, host);
        await(() -> !told.isEmpty());
        // Idling eight seconds lets any delayed retry fire; a single authSuccess and a single
        // /init request show that no retry follows a successful init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("[authSuccess]", told.toString());
        assertEquals(1, server.received("/init").size());
    }

    @Test
    public void refusedInitRetriedAfterEightSecondsTellsRetryResult() throws Exception {
        server.stop();
        // A server with another key refuses init: one authFail 2 comes at once and a second comes
        // from the retry eight seconds later.
        server = TestSupport.startServer("another key", 0, "0");
        adapter.csdkInit(activity, host);
        await(() -> !told.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        await(() -> told.size() == 2);
        assertEquals("[authFail 2, authFail 2]", told.toString());

        // After another refusal, the server is restarted with the right key before the eight
        // seconds pass, so the retry reaches it and reports authSuccess as the fourth entry.
        adapter.csdkInit(activity, host);
        await(() -> told.size() == 3);
        server.stop();
        server = TestSupport.startServer(TestSupport.APPKEY, 0, "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        await(() -> told.size() == 4);
        assertEquals("authSuccess", told.get(3));
    }

    @Test
    public void loginGivesTokenAndAsksForUid() {
        // Before init, login shows a toast and tells the host nothing; the ActionCallBack can be
        // null because the results go to host.
        adapter.csdkLogin(activity, null);
        assertEquals("初始化未完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(told.isEmpty());
        init();
        adapter.csdkLogin(activity, null);
        await(() -> !told.isEmpty());
        // loginSuccess prints token, getUidMsg and needGetUid: the second value equals the token
        // and needGetUid is true.
        String token = told.get(0).split(" ")[1];
        assertEquals("loginSuccess " + token + " " + token + " true", told.get(0));
    }

    @Test
    public void switchAccountAndLogoutTellLogoutSuccess() {
        init();
        // Both switch and logout report logoutSuccess, and the server records two /login requests.
        adapter.csdkSwitchAccount(activity, null);
        await(() -> told.size() == 1);
        adapter.csdkLogout(activity, null);
        await(() -> told.size() == 2);
        assertEquals("[logoutSuccess, logoutSuccess]", told.toString());
        assertEquals(2, server.received("/login").size());
    }

    @Test
    public void roleReportsReachServerAndChannel() {
        init();
        // Clearing the logs makes the upload count below see only these four reports.
        ShadowLog.clear();
        for (int type = 1; type <= 4; type++) {
            RoleInfoBean role = new RoleInfoBean();
            role.setRole_id("r" + type);
            role.setRole_level(type);
            role.setRole_type(type);
            role.setRolelevel_ctime(1000);
            role.setRolelevel_mtime(2000);
            adapter.csdkUpRoleMsg(activity, role, null);
        }
        await(() -> server.received("/event").size() == 4);
        StringBuilder events = new StringBuilder();
        // Each event is flattened to event, roleId and timeLevelUp; the checks use contains, so
        // the order of arrival is not checked.
        for (Map<String, String> event : server.received("/event")) {
            events.append(event.get("event")).append(' ').append(event.get("roleId")).append(' ')
                    .append(event.get("timeLevelUp")).append(',');
        }
        for (String expected : new String[] {"create_role r1 -1,", "enter_game r2 2000,",
                "upgrade_role r3 2000,", "fix_role_name r4 2000,"}) {
            assertTrue(events.toString(), events.toString().contains(expected));
        }
        long uploads = ShadowLog.getLogsForTag("QuickSDK-stub").stream()
                .filter(log -> log.msg.startsWith("setGameRoleInfo")).count();
        // Only three of the four reports reach setGameRoleInfo, counted from the channel stub's
        // log lines.
        assertEquals(3, uploads);
    }

    @Test
    public void payFailsUnpaidThenSucceeds() {
        init();
        PayOrderInfoBean order = new PayOrderInfoBean();
        order.setAmount(6);
        order.setPlayerLevel("12");
        order.setProductName("gems");
        DeepCreateResponse created = new DeepCreateResponse();
        created.setOrderid("csdk-1");
        // The first pay, with the stub unpaid, gives payFail 2; after the paid flag is set, the
        // same order gives paySuccess. The server's /order request shows doid csdk-1 and drlevel
        // 12.
        adapter.csdkPay(activity, order, created, null);
        await(() -> !told.isEmpty());
        Payment.getInstance().setPaid(true);
        adapter.csdkPay(activity, order, created, null);
        await(() -> told.size() == 2);
        assertEquals("[payFail 2 支付失败, paySuccess 支付成功]", told.toString());
        assertEquals("csdk-1", server.received("/order").get(0).get("doid"));
        assertEquals("12", server.received("/order").get(0).get("drlevel"));
    }

    @Test
    public void exitTellsHostThenEndsProcess() {
        init();
        adapter.csdkExit(activity, null);
        // confirmDialogAndTrapExit returns the trapped exit status, here 0, and the host has been
        // told exit by then.
        assertEquals(Integer.valueOf(0), TestSupport.confirmDialogAndTrapExit());
        assertEquals("[exit]", told.toString());
    }

    @Test
    public void channelParamsCarryLoginIds() throws Exception {
        // Before login, setChannelParams adds no appid; after login it adds appid and cchid.
        assertFalse(adapter.setChannelParams(new JSONObject()).has("appid"));
        init();
        adapter.csdkLogin(activity, null);
        await(() -> !told.isEmpty());
        JSONObject params = adapter.setChannelParams(new JSONObject());
        assertEquals("YOUR_APP_ID", params.getString("appid"));
        assertEquals("1001", params.getString("cchid"));
    }

    @Test
    public void paramsConfigReadsAppkeyFromAsset() {
        assertEquals("YOUR_APP_KEY", new FengTengParamsConfig(activity).getAppkey());
        // A context whose AssetManager is the system one does not have the adapter's asset, so the
        // appkey comes back as "".
        ContextWrapper noAsset = new ContextWrapper(activity) {
            @Override public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertEquals("", new FengTengParamsConfig(noAsset).getAppkey());
    }
}
