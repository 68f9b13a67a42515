package com.pingan.pfmcdemo.home;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.server.MeetingClient;
import com.pingan.server.MeetingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo's log of ended calls and meetings. */
@RunWith(RobolectricTestRunner.class)
public class CallLogActivityTest {

    /** A row of the meeting log names who started the meeting. */
    @Test
    public void meetingRowNamesItsSponsor() throws Exception {
        PinganDemo.appLogin("zhangsan");
        MeetingClient self = MeetingClient.login("13800000001");
        self.create("周会");
        self.leave();
        waitFor(() -> MeetingServer.start().roomsOf(self.userId()).isEmpty());
        Activity home = PinganDemo.demoLogin("13800000001");

        home.startActivity(new Intent(home, CallLogActivity.class).putExtra("type", "meeting"));
        ViewGroup list = PinganDemo.next().findViewById(R.id.my_list);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof PersonItme) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        assertEquals("本人发起的会议(1人)", ((TextView) row[0].findViewById(R.id.txt_self_text)).getText().toString());
    }
}
