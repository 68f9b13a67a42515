package cn.rongcloud.rce.kit.lock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintAuthenticationActivity;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.server.RceData;

import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * After the password check a pattern is set (drawn twice); the app locks when it goes to the
 * background and on return asks for the pattern, refusing a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private static final int[][] PATTERN = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}};
    private static final int[][] WRONG = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};

    @Test
    public void patternIsSetThenUnlocksTheAppOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = RceTestSupport.loggedIn("zhangsan");
        // the main screen covers the login screen, which the system stops
        Activity login = ActivityLifecycleManager.getInstance().getActivity(LoginActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(login);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();

        Intent verifyIntent = new Intent(app, PasswordVerifyActivity.class)
                .putExtra(PasswordVerifyActivity.INTENT_WHAT, PasswordVerifyActivity.INTENT_ENABLE);
        ActivityController<PasswordVerifyActivity> verifyController = Robolectric.buildActivity(PasswordVerifyActivity.class, verifyIntent).setup();
        PasswordVerifyActivity verify = verifyController.get();
        ((EditText) verify.findViewById(R.id.verifyPwd)).setText(RceData.PASSWORD);
        verify.findViewById(R.id.verifyButton).performClick();
        RceTestSupport.await(verify::isFinishing);
        verifyController.pause().stop().destroy();
        Intent create = shadowOf(verify).getNextStartedActivity();
        assertEquals(CreatePatternLockActivity.class.getName(), create.getComponent().getClassName());
        ActivityController<CreatePatternLockActivity> creatorController =
                Robolectric.buildActivity(CreatePatternLockActivity.class, create).setup().visible();
        CreatePatternLockActivity creator = creatorController.get();
        LockPatternView creatorView = (LockPatternView) creator.findViewById(R.id.lockPatternView);
        draw(creatorView, PATTERN);
        draw(creatorView, PATTERN);
        assertTrue(creator.isFinishing());
        creatorController.pause().stop().destroy();

        shadowOf(home.get()).clearNextStartedActivities();
        home.pause().stop();
        home.start().resume();
        Intent lock = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PatternLockLoginActivity.class.getName(), lock.getComponent().getClassName());
        PatternLockLoginActivity lockScreen = Robolectric.buildActivity(PatternLockLoginActivity.class, lock).setup().visible().get();
        LockPatternView lockView = (LockPatternView) lockScreen.findViewById(R.id.lockPatternView);
        draw(lockView, WRONG);
        assertEquals(app.getString(R.string.pattern_password_incorrect),
                ((TextView) lockScreen.findViewById(R.id.messageTv)).getText().toString());
        draw(lockView, PATTERN);
        assertTrue(lockScreen.isFinishing());

        // with no finger enrolled the fingerprint lock screen says so, and the notice outlives turning the screen
        ActivityController<FingerPrintAuthenticationActivity> fingerprint = Robolectric.buildActivity(FingerPrintAuthenticationActivity.class).setup();
        fingerprint.recreate();
        RceTestSupport.await(() -> fingerprint.get().getFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(((SimpleDialog) fingerprint.get().getFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
    }

    /** Presses on the first cell, moves through the others and lifts. */
    private static void draw(LockPatternView view, int[][] cells) {
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (view.getWidth() - size * 3) / 2 + size * cells[i][1] + size / 2;
            float y = (view.getHeight() - size * 3) / 2 + size * cells[i][0] + size / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
