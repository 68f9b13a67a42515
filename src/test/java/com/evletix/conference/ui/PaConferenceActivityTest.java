package com.evletix.conference.ui;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.conference.R;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.server.MeetingClient;
import com.pingan.server.MeetingServer;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A light app books a meeting (createCloudMeeting) and joins by number (joinCloudMeeting):
 * a wrong number is told and closes the screen; the right one, in the same run, joins the room,
 * shows the user's own tile while alone and counts a second participant, whose microphone turned on and off
 * shows in the participant list; leaving leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PaConferenceActivityTest {

    private static Activity join(ShadowWebView page, String roomNo) throws Exception {
        // A code of 0 means the bridge accepted the join; the meeting screen is the next started
        // activity, which is returned for the caller to drive.
        assertEquals(0, PinganDemo.call(page, "joinCloudMeeting", "{\"type\":\"pa\",\"roomID\":\"" + roomNo + "\",\"isPolycom\":false}").getInt("code"));
        return PinganDemo.next();
    }

    @Test
    public void wrongNumberThenBookedMeetingIsJoined() throws Exception {
        PinganDemo.appLogin("zhangsan");
        // The meeting server lists members by this prefixed id, so the presence checks below must
        // build it the same way.
        String self = "100966_" + TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserId();
        ShadowWebView page = PinganDemo.lightApp();
        String roomNo = PinganDemo.call(page, "createCloudMeeting", "{\"type\":\"pa\",\"subject\":\"项目周会\"}")
                .getJSONObject("data").getString("roomID");

        // This number was never booked, so the screen closes itself and a toast says the meeting
        // has ended.
        Activity wrong = join(page, "1234");
        waitFor(wrong::isFinishing);
        assertEquals("会议已结束", ShadowToast.getTextOfLatestToast());
        // Closed before the real join so that only the second screen is live in this run.
        PinganDemo.close(wrong);

        Activity screen = join(page, roomNo);
        assertEquals(roomNo, ((TextView) screen.findViewById(R.id.tv_meeting_number)).getText().toString());
        waitFor(() -> MeetingServer.start().members(roomNo).contains(self));
        View[] own = new View[1];
        // The array lets the lambda keep the found view. A non-zero height means the own tile is
        // laid out, not just inflated.
        waitFor(() -> (own[0] = screen.findViewById(R.id.tv_roster_name)) != null && own[0].isShown() && own[0].getHeight() > 0);
        assertEquals("张三", ((TextView) own[0]).getText().toString());

        MeetingClient lisi = MeetingClient.login("lisi");
        lisi.join(roomNo);
        TextView count = screen.findViewById(R.id.tv_manage_list_entrance);
        waitFor(() -> "参会人(2)".equals(count.getText().toString()));

        screen.findViewById(R.id.ll_manage_list_entrance).performClick();
        ViewGroup list = screen.findViewById(R.id.rv_manage_list);
        // Drawables from the same resource share one ConstantState, so an identical state means
        // the muted icon is showing.
        Drawable.ConstantState muted = screen.getDrawable(R.mipmap.conference_ui_audio_energy_3_0).getConstantState();
        // Row 0 is the own entry and row 1 is the second participant; the supplier gives null
        // until both rows exist.
        Supplier<Drawable.ConstantState> lisiMic = () -> list.getChildCount() < 2 ? null
                : ((ImageView) list.getChildAt(1).findViewById(R.id.iv_member_audio_mute)).getDrawable().getConstantState();
        lisi.openMicrophone(true);
        // Any icon other than the muted one counts, since the energy icons vary with level.
        waitFor(() -> lisiMic.get() != null && lisiMic.get() != muted);
        lisi.openMicrophone(false);
        waitFor(() -> lisiMic.get() == muted);
        Thread.sleep(600);

        screen.findViewById(R.id.tv_leave_meeting).performClick();
        assertTrue(screen.isFinishing());
        PinganDemo.close(screen);
        // Leaving takes the user off the server's member list by the time the screen has finished.
        assertFalse(MeetingServer.start().members(roomNo).contains(self));
    }
}
