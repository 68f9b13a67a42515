package com.pingan.pfmcdemo.home;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.pfmcdemo.pstn.PstnActivity;
import com.pingan.pfmcdemo.supermeeting.SuperMeetingActivity;
import com.pingan.server.MeetingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The PSTN and super-meeting APIs as the demo's business tiles reach them. */
@RunWith(RobolectricTestRunner.class)
public class BusinessViewTest {

    /** The PSTN tile dials a phone into a new meeting; the hundred-party tile starts a super meeting. */
    @Test
    public void pstnAndSuperMeetingRunFromTheirTiles() throws Exception {
        PinganDemo.appLogin("zhangsan");
        Activity home = PinganDemo.demoLogin("13800000001");

        // Each tile opens its screen through the menu as a user would, and next() builds whatever
        // was started.
        home.findViewById(R.id.business_pstn_call).performClick();
        Activity pstn = PinganDemo.next();
        assertEquals(PstnActivity.class, pstn.getClass());
        ((TextView) pstn.findViewById(R.id.pstn_number)).setText("13912345678");
        pstn.findViewById(R.id.pstn_call).performClick();
        TextView state = pstn.findViewById(R.id.pstn_state);
        // The state label reads the dialled number, "：", then the call state.
        waitFor(() -> "13912345678：CALLING".equals(state.getText().toString()));
        pstn.findViewById(R.id.pstn_hangup).performClick();
        // Closes the PSTN screen through its full lifecycle before going back to the home screen.
        PinganDemo.close(pstn);

        home.findViewById(R.id.business_meeting).performClick();
        Activity menu = PinganDemo.next();
        menu.findViewById(R.id.begin_super_meeting_call_ll).performClick();
        Activity create = PinganDemo.next();
        ((TextView) create.findViewById(R.id.super_meeting_num)).setText("10");
        create.findViewById(R.id.btn_meeting).performClick();
        Activity superMeeting = PinganDemo.next();
        assertEquals(SuperMeetingActivity.class, superMeeting.getClass());
        // the ten asked for and six more slots
        waitFor(() -> MeetingServer.start().roomsOf("100966_13800000001").contains("super-janus-meeting/16"));
    }
}
