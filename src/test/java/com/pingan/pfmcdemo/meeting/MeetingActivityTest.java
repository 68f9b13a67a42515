package com.pingan.pfmcdemo.meeting;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.pfmcdemo.meeting.floatwindow.service.FloatScreenShareService;
import com.pingan.server.MeetingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The meeting SDK's whiteboard and screen share as the demo's meeting screen reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    /**
     * Drains the application's started-service queue and reports whether the float share service
     * was among them. The queue is consumed, so a second call sees only later starts.
     */
    private static boolean shareServiceStarted() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (FloatScreenShareService.class.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** In a joined meeting, a whiteboard another member opens shows; the share key shares the screen. */
    @Test
    public void whiteboardOfAnotherMemberShowsAndScreenIsShared() throws Exception {
        PinganDemo.appLogin("zhangsan");
        MeetingClient bob = MeetingClient.login("13800000002");
        // The other member creates the room, so the local user joins an existing one by its
        // number.
        String roomNo = bob.create("bob的会议");
        Activity home = PinganDemo.demoLogin("13800000001");
        home.findViewById(R.id.business_meeting).performClick();
        Activity menu = PinganDemo.next();
        menu.findViewById(R.id.join_meeting_call_ll).performClick();
        Activity join = PinganDemo.next();
        int[] keys = {R.id.text_number_0, R.id.text_number_1, R.id.text_number_2, R.id.text_number_3, R.id.text_number_4,
                R.id.text_number_5, R.id.text_number_6, R.id.text_number_7, R.id.text_number_8, R.id.text_number_9};
        for (char digit : roomNo.toCharArray()) {
            // digit - '0' maps each character to its key, which holds only for a number made of
            // digits 0–9.
            join.findViewById(keys[digit - '0']).performClick();
            waitFor(() -> true);
            // Lets the main looper run so each key press is handled before the next one.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        join.findViewById(R.id.btn_join_meeting).performClick();
        Activity meeting = PinganDemo.next();
        // This item exists only once the meeting screen has joined.
        waitFor(() -> meeting.findViewById(R.id.meeting_itme_name) != null);

        bob.openWhiteboard();
        waitFor(() -> meeting.findViewById(R.id.whiteboard_view) != null);

        // Drains earlier activity-for-result requests so the next one read is the share key's
        // permission request.
        while (shadowOf(meeting).getNextStartedActivityForResult() != null) {
        }
        // A touch, not a click, because the share key reads touch events.
        PinganDemo.touch(meeting.findViewById(R.id.meeting_bottom_share));
        ShadowActivity.IntentForResult permission = shadowOf(meeting).getNextStartedActivityForResult();
        // Answers the screen-capture request with RESULT_OK and an empty data intent.
        shadowOf(meeting).receiveResult(permission.intent, Activity.RESULT_OK, new Intent());
        TextView share = meeting.findViewById(R.id.meeting_bottom_share);
        waitFor(() -> "结束共享".equals(share.getText().toString()));
        // the bar's longest label stays on one line beside its icon
        waitFor(() -> share.getLayout() != null && share.getLayout().getText().toString().equals("结束共享"));
        assertEquals(1, share.getLineCount());
        // Checked after the label turned, so the share service has been started by then.
        assertTrue(shareServiceStarted());
    }
}
