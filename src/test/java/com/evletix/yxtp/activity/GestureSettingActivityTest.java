package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.GestureLockViewGroup;
import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture password is set by drawing the same pattern twice; a pattern of fewer than four
 * points is refused with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {

    private GestureSettingActivity activity;
    private GestureLockViewGroup group;

    @Before
    public void setUp() throws InterruptedException {
        TestLogin.login("zhangsan");
        activity = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        group = activity.findViewById(R.id.gesture_group_gesture_setting);
        // the screen as laid out shows the points to draw on
        View first = group.findViewById(1);
        // draw aims at the point centres, so the points must already be laid out with a real size.
        assertTrue(first.isShown() && first.getWidth() > 0 && first.getHeight() > 0);
    }

    @Test
    public void samePatternTwiceIsSavedAndShortOneIsRefused() {
        // Three points, fewer than four: refused with the hint, and the lock stays off.
        draw(1, 2, 3);
        TextView tvError = activity.findViewById(R.id.tv_gesture_setting_error);
        assertEquals(activity.getString(R.string.login_gesture_length_hint), tvError.getText().toString());
        assertFalse(SharedPrefsHelper.get("GestureEnable", false));

        // The first drawing records the pattern and the second, identical one confirms it; only
        // then is it saved and enabled.
        draw(1, 2, 3, 6);
        draw(1, 2, 3, 6);
        assertEquals("1236", SharedPrefsHelper.get("GesturePassword", ""));
        assertTrue(SharedPrefsHelper.get("GestureEnable", false));
    }

    /**
     * Drags a finger through the centres of the given points (ids 1..9, row by row).
     */
    private void draw(int... points) {
        // Every event carries the same time; only their order drives the group.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            View point = group.findViewById(points[i]);
            float x = point.getLeft() + point.getWidth() / 2f;
            float y = point.getTop() + point.getHeight() / 2f;
            group.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP ends the drawing; the pattern is judged then.
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
