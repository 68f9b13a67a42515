package com.evletix.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evletix.base.callback.BaseCallback;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** E4: hold to talk, the dictation lands at the cursor, send returns the edited text. */
@RunWith(RobolectricTestRunner.class)
public class VoiceConvertTextActivityTest {

    @Test
    public void pressToTalkThenSend() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicReference<Object> sent = new AtomicReference<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceConvertTextActivity.start(host, new BaseCallback() {
            @Override
            public void success(Object o) {
                sent.set(o);
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
        Activity activity = Robolectric.buildActivity(VoiceConvertTextActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText text = dialog.findViewById(R.id.et_voice_text);
        text.setText("会议在");
        text.setSelection(3);

        View press = dialog.findViewById(R.id.ll_operate_press_layout);
        long now = SystemClock.uptimeMillis();
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        SpeechRecognizer.hear("三楼");
        press.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会议在三楼", text.getText().toString());

        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("会议在三楼", sent.get());
        assertTrue(activity.isFinishing());
    }
}
