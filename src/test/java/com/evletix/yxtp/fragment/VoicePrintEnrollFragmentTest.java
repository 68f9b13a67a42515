package com.evletix.yxtp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.SecuritySettingActivity;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.activity.VoicePrintSettingActivity;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.util.YxtpSp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The security settings offer the voice print (its light app is there); with no voice print
 * on the server the switch opens enrolment; a too short recording is refused, five spoken prompts
 * of a few seconds enrol the voice print and turn it on.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePrintEnrollFragmentTest {

    @After
    public void tearDown() {
        // The audio source is static, so it is cleared and no later test records this tone.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void fiveRecordingsEnrolTheVoicePrint() throws InterruptedException {
        XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: a 440 Hz tone at 16 kHz, delivered as fast as it is spoken
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample count carries over between reads, keeping the sine continuous across
            // buffers.
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16-bit little-endian PCM, low byte first. The i + 1 bound leaves an odd trailing
                // byte unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // Amplitude 8000 out of 32767. Sample n has phase 2π·440·n/16000, for example
                    // n = 4000 gives 220 full cycles, exactly 0.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000));
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    // 16000 samples/s × 2 bytes is 32 bytes per ms, so size/32 ms is the time the
                    // bytes take to speak. For example, 3200 bytes take 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupted recording thread gets 0 bytes rather than an exception.
                    return 0;
                }
                return size;
            }
        });
        TestLogin.login("zhangsan");
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        View row = security.findViewById(R.id.ll_security_setting_voice_print);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Drains what the login started, so the next started activity is the voice-print setting
        // screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the login opened
        }
        row.performClick();
        VoicePrintSettingActivity setting = Robolectric.buildActivity(VoicePrintSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.switch_button_security_setting_voice_print).performClick();
        // The switch first asks the server whether a voice print exists. The loop waits up to 100
        // × (50 ms real, 100 ms looper) for the enrolment screen.
        Intent enroll = null;
        for (int i = 0; i < 100 && enroll == null; i++) {
            idle();
            enroll = shadowOf(app).getNextStartedActivity();
        }
        VoicePrintActivity screen = Robolectric.buildActivity(VoicePrintActivity.class, enroll).setup().get();
        VoicePrintEnrollFragment fragment = (VoicePrintEnrollFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> fragment.mMic.getVisibility() == View.VISIBLE);
        // the microphone button is on the screen
        assertTrue(fragment.mMic.getGlobalVisibleRect(new Rect()));

        // 300 ms is below the shortest accepted recording, so the warning shows. Retry then brings
        // the microphone back.
        record(fragment, 300);
        assertEquals(app.getString(R.string.lib_yxtp_security_setting_voice_print_record_to_short), fragment.mWarn.getText().toString());
        fragment.mRetry.performClick();

        for (int step = 1; step <= 5; step++) {
            waitFor(() -> fragment.mMic.getVisibility() == View.VISIBLE);
            // 2300 ms of speech each is long enough, and five accepted recordings complete
            // enrolment.
            record(fragment, 2300);
        }
        // The local waitFor gives up silently after 100 tries, so the assertion below is what
        // fails.
        waitFor(() -> SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false));
        assertTrue(SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false));
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof VoicePrintSuccessFragment);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof VoicePrintSuccessFragment);
    }

    /** Holds the microphone button for the given time, as the user does while speaking. */
    private static void record(BaseVoicePrintFragment fragment, long millis) throws InterruptedException {
        // Both events carry the same down time, as events of one touch gesture must.
        long t = SystemClock.uptimeMillis();
        fragment.mMic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The wait is real time, because the recording thread reads the source in real time
        // meanwhile.
        Thread.sleep(millis);
        fragment.mMic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /**
     * Returns without failing after 100 tries (about 5 s real, 10 s looper). Callers assert the
     * result themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        // Advances the main looper 100 ms, running posts due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
