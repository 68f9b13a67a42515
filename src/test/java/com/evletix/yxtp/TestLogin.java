package com.evletix.yxtp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Logs a user in on the login screen against the xweb stand-in, as the app does, for the tests that start behind it. */
public final class TestLogin {

    private TestLogin() {
    }

    /** Returns the screen the login opens (the main screen) once the workbench has loaded. */
    public static Intent login(String user) throws InterruptedException {
        XwebServer.start();
        RceAppServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, user, XwebData.PASSWORD);
        final Intent[] next = new Intent[1];
        // The lambda can't assign a local, so the first started activity is kept in a one-element
        // array.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Login alone is not enough; the callers expect the workbench to be loaded too.
        waitFor(() -> WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success);
        return next[0];
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 20 s of wall time, not of looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test instead of letting it hang.
                throw new AssertionError("timed out");
            }
            // Each round sleeps 20 ms for real and moves the looper 20 ms, so both background
            // replies and delayed posts progress.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
