package com.garsadex.sdk.nativeauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garsadex.sdk.nativeauth.util.TicketAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Record a gesture on the lock screen and unlock with it (a wrong one first is refused); unlock by fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private Activity host;

    @Before
    public void setUp() {
        // The manager is a single instance, so the stored gesture is cleared before each test.
        NativeAuthManager.getInstance().clearGestureConfig();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The lock screen is started through the host and only recorded, so it is built from that
     * intent. Pending main-thread work then runs before any drawing.
     */
    private ActivityController<LockActivity> startLock() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Draws cells 1-based as on a phone keypad (1 top-left ... 9 bottom-right). */
    private static void draw(LockActivity activity, int... cells) {
        LockPageView page = (LockPageView) activity.getFragmentManager()
                .findFragmentByTag(LockActivity.FRAGMENT_TAG_GESTURE).getView();
        LockPatternView view = page.mLockView;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each point is the centre of its cell. Cell 6 is column (6-1)%3 = 2 and row (6-1)/3 =
            // 1, so x = 5/6 of the width and y = 1/2 of the height.
            float x = view.getWidth() / 3f * ((cells[i] - 1) % 3) + view.getWidth() / 6f;
            float y = view.getHeight() / 3f * ((cells[i] - 1) / 3) + view.getHeight() / 6f;
            // All events share one time. The first point presses down, the rest move, and the last
            // one also lifts.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Advances one second so that work delayed after the pattern runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void recordGestureThenUnlockWithIt() {
        NativeAuthManager.getInstance().recorderGesture(host, 1, true);
        LockActivity record = startLock().get();
        // The same pattern is drawn twice, and the screen is checked as finished after both.
        draw(record, 1, 2, 3, 6);
        draw(record, 1, 2, 3, 6);
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        assertTrue(TicketAuthManager.getInstance().isGestureConfigured());

        NativeAuthManager.getInstance().verifyBy(host, 2, AuthTypeEnum.AUTH_GESTURE, true);
        LockActivity verify = startLock().get();
        // A different pattern leaves the screen open with the failure tip, formatted with 4.
        draw(verify, 1, 4, 7, 8);
        assertFalse(verify.isFinishing());
        LockPageView page = (LockPageView) verify.getFragmentManager()
                .findFragmentByTag(LockActivity.FRAGMENT_TAG_GESTURE).getView();
        assertEquals(verify.getString(com.garsadex.sangforsdk.R.string.pattern_lock_auth_failed, 4),
                page.mTipsView.getText().toString());
        // The right pattern still unlocks after a failed attempt.
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void listenersThatUnregisterThemselvesAreAllToldOfTheUnlock() {
        NativeAuthManager.getInstance().recorderGesture(host, 1, true);
        LockActivity record = startLock().get();
        draw(record, 1, 2, 3, 6);
        draw(record, 1, 2, 3, 6);
        // An array, so the anonymous listeners can count.
        final int[] told = {0};
        for (int i = 0; i < 2; i++) {
            // Each listener unregisters itself while it is being told. Both must still be called,
            // so removing one during the notification must not skip the other.
            NativeAuthManager.getInstance().registerAuthStatusChangeListener(new NativeAuthStatusChangeListener() {
                @Override
                public void onVerifySuccess() {
                    told[0]++;
                    NativeAuthManager.getInstance().unRegisterAuthStatusChangeListener(this);
                }
            });
        }

        NativeAuthManager.getInstance().verifyBy(host, 2, AuthTypeEnum.AUTH_GESTURE, true);
        LockActivity verify = startLock().get();
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
        assertEquals(2, told[0]);
    }

    @Test
    public void fingerprintFromSettingsUnlocks() {
        FingerprintManager manager = (FingerprintManager) host.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fingerprint = Shadow.extract(manager);
        // Detected hardware and one enrolled fingerprint make the fingerprint path available.
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        NativeAuthManager.getInstance().verifyBy(host, 3, AuthTypeEnum.AUTH_FIGURE, true);
        LockActivity lock = startLock().get();
        // Reports a successful match to the lock screen's pending request.
        fingerprint.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
