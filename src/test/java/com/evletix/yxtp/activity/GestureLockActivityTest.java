package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.GestureLockViewGroup;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * With a gesture lock and a background time of 10 minutes chosen in the settings, the app
 * locks only when it comes back after longer than that; a wrong pattern is counted, the right one
 * unlocks.
 */
@RunWith(RobolectricTestRunner.class)
// the lock engine reads the clock that the main looper's time moves
@Config(instrumentedPackages = "com.evletix.yxtp.engine")
public class GestureLockActivityTest {

    @Test
    public void appLocksAfterTheChosenTimeInBackground() throws InterruptedException {
        XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // LoginEngine.login needs a live login screen; it is destroyed once the main screen is up.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginEngine.login(login.get(), "zhaoliu", XwebData.PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(app)).setup();
        login.pause().stop().destroy();
        // The pattern 1-2-3-6 is stored as its point ids in order, "1236".
        SharedPrefsHelper.put("GesturePassword", "1236");
        SharedPrefsHelper.put("GestureEnable", true);

        ActivityController<BackgroundTimeSettingActivity> setting = Robolectric.buildActivity(BackgroundTimeSettingActivity.class).setup();
        layout(setting.get());
        // The second row picks 10 minutes; 5 is only the default read when nothing is stored.
        setting.get().recyclerView.getChildAt(1).performClick();
        assertEquals(10, (int) SharedPrefsHelper.get("BackGroundTime", 5));
        assertTrue(setting.get().isFinishing());
        setting.pause().stop().destroy();
        // Empties the queue so the null check below sees only what the return to the foreground
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen opened itself
        }
        main.pause().stop();
        // 6 minutes in the background is under the chosen 10: coming back must not lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        main.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop();
        // 11 minutes is over 10: coming back must open the gesture lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        main.restart().resume();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());

        GestureLockActivity gesture = Robolectric.buildActivity(GestureLockActivity.class, lock).setup().get();
        layout(gesture);
        // A wrong pattern is counted; the hint reports 4.
        draw(gesture.group, 1, 2, 3, 5);
        assertEquals(gesture.getString(R.string.login_gesture_check_fail_time, "4"), gesture.tvHintWord.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(gesture.group, 1, 2, 3, 6);
        assertTrue(gesture.isFinishing());
    }

    /**
     * The points need real bounds for draw to hit their centres, so the window is measured and
     * laid out at 720 × 1280.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Drags a finger through the centres of the given points (ids 1..9, row by row). */
    private static void draw(GestureLockViewGroup group, int... points) {
        // Every event carries the same time; only their order drives the group.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            View point = group.findViewById(points[i]);
            float x = point.getLeft() + point.getWidth() / 2f;
            float y = point.getTop() + point.getHeight() / 2f;
            group.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP ends the drawing, and the assertions after draw rely on the pattern being
        // judged then.
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Polls the same way as the fingerprint test: at most 100 rounds, null if nothing was started.
     */
    private static Intent next(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
