/*
 * Helpers shared by the Robolectric tests: start SdkServer on the fixed port with the test appid
 * and key, poll the main looper until a condition holds, and confirm the latest dialog while
 * catching System.exit so the test JVM keeps running.
 */
package com.ft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.ft.server.SdkServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the server stand-in, waiting for the main looper, and trapping exits. */
public final class TestSupport {
    /** The port of the host setting in src/main/assets/FTgame_config.xml. */
    public static final int PORT = 18080;
    public static final String APPID = "YOUR_APP_ID";
    public static final String APPKEY = "YOUR_APP_KEY";

    public static SdkServer startServer(String appkey, int usesdk, String flag) throws IOException {
        // Landscape is always 0 in tests; only the appkey, usesdk and flag vary between callers.
        return new SdkServer(PORT, APPID, appkey, usesdk, 0, flag);
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the server answers on its own threads in real
        // time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Queued main-looper work only runs when idled, so replies handed over from other
            // threads become visible only after this call.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which is what ends the loop on timeout.
                fail("condition not met in time");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks yes on the latest dialog; returns the status that System.exit was called with. */
    public static Integer confirmDialogAndTrapExit() {
        SecurityManager previous = System.getSecurityManager();
        // System.exit would stop the test JVM, so for the length of the click a manager turns it
        // into a thrown ExitTrapped.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            // Left empty so that every other check passes, including the call that puts the
            // previous manager back.
            @Override public void checkPermission(Permission perm) {
            }
        });
        try {
            // -1 is DialogInterface.BUTTON_POSITIVE, the yes button.
            Button yes = ShadowAlertDialog.getLatestAlertDialog().getButton(-1);
            yes.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // null means the click did not lead to System.exit at all.
            return null;
        } catch (RuntimeException e) {
            // The trapped exit can arrive wrapped by the click or the looper, so the whole cause
            // chain is searched.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrapped) {
                    return ((ExitTrapped) t).status;
                }
            }
            throw e;
        } finally {
            // Always restored, so a failed click does not leave exits trapped for later tests.
            System.setSecurityManager(previous);
        }
    }

    /**
     * It is a SecurityException, which checkExit may throw, and as an unchecked exception it
     * passes up through performClick and idle.
     */
    private static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }
}
