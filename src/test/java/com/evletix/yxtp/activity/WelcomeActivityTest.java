package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launcher routes a first start to the guide, and a known user without a saved password to
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartShowsGuideThenKnownUserWithoutPasswordLogsIn() throws InterruptedException {
        XwebServer.start();
        RceAppServer.start();
        // With empty preferences this is a first start.
        assertEquals(SoftGuideActivity.class.getName(), route());

        SharedPrefsHelper.put("loginUser", "zhangsan");
        // An empty saved password counts as none, so a known user still lands on login rather than
        // the main screen.
        SharedPrefsHelper.put("loginPwd", "");
        assertEquals(LoginActivity.class.getName(), route());
    }

    /** Launches the launcher activity and returns the class of the screen it opens. */
    private String route() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(50);
            // Each pass advances the looper by 500 ms so the launcher's delayed start comes due.
            // There are at most 50 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }
}
