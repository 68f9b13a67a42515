package com.evletix.recognizer;

import static com.evletix.yxtp.TestLogin.waitFor;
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

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A light app asks for speech to text: hold to talk, the dictation lands at the cursor, send returns the edited text. */
@RunWith(RobolectricTestRunner.class)
public class VoiceConvertTextActivityTest {

    @Test
    public void pressToTalkThenSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recognizer screen records audio, so the permission is granted before the page is
        // opened.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/notice.html", "");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(((TpWebView) page.findViewById(com.evletix.yxtp.R.id.wv)).getView());
        // The page's bridge is the object registered under "native"; calling it directly is the
        // same call the light app makes from script.
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        bridge.speechRecognize("{\"callback\":\"tpCallback1\",\"param\":{}}");
        Activity activity = Robolectric.buildActivity(VoiceConvertTextActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText text = dialog.findViewById(R.id.et_voice_text);
        text.setText("会议在");
        // The cursor goes to 3, the end of the three characters "会议在", so the dictation is
        // inserted after them.
        text.setSelection(3);

        View press = dialog.findViewById(R.id.ll_operate_press_layout);
        long now = SystemClock.uptimeMillis();
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The heard words arrive while the button is held, between the down and the up.
        SpeechRecognizer.hear("三楼");
        press.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs what the recognition posted to the main looper, so the text is in the field before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会议在三楼", text.getText().toString());

        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        // The evaluated script has the form tpCallback1({...}). The JSON between the first '(' and
        // the last ')' is parsed, and its data.content must be the edited text.
        assertEquals("会议在三楼", new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')))
                .getJSONObject("data").getString("content"));
        assertTrue(activity.isFinishing());
    }
}
