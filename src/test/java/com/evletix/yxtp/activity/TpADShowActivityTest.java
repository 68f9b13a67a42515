package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.TpAdManager;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The day's ad fetched from xweb (image stored on the device) is shown once at the next start,
 * can be skipped to the login screen, and is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class TpADShowActivityTest {

    @Test
    public void adIsShownOnceThenSkippedToLogin() throws InterruptedException {
        XwebServer.start();
        RceAppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TpAdManager ads = TpAdManager.getInstance(app);
        ads.getAdvertList();
        // Fetching the ad list and its image is asynchronous. Poll until today's list is
        // non-empty, for at most 100 passes.
        for (int i = 0; i < 100 && ads.getTodayAdShowLists().isEmpty(); i++) {
            idle();
        }
        // A remembered user is needed, because a start with empty preferences routes to the guide
        // instead of the ad.
        SharedPrefsHelper.put("loginUser", "zhangsan");
        assertEquals(TpADShowActivity.class.getName(), route(app));

        TpADShowActivity ad = Robolectric.buildActivity(TpADShowActivity.class).setup().get();
        View skip = ad.viewPager.getChildAt(0).findViewById(R.id.tv_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        // Skipping uses up today's ad, so the next start skips the ad screen and opens login.
        assertTrue(ads.getTodayAdShowLists().isEmpty());
        assertEquals(LoginActivity.class.getName(), route(app));
    }

    /** Launches the app and returns the class of the screen the start opens. */
    private static String route(Application app) throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent next = null;
        // Polls for up to 50 passes. If nothing was started, next stays null and the test fails on
        // it.
        for (int i = 0; i < 50 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
