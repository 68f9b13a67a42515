package com.pingan.pfmcdemo.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.MeetingLogActivity;
import com.pingan.server.MeetingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo logs in with a typed server address; its contact list shows the other user who is
 * online (and not the user again); the meeting menu's "会议记录" tile opens the meeting log.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginListsTheOtherUserAndMenuOpensTheLog() throws Exception {
        PinganDemo.appLogin("zhangsan");
        // The other user signs in first so it is online when the demo's contact list loads.
        MeetingClient.login("13800000002");
        Activity home = PinganDemo.demoLogin("13800000001");

        ListView contacts = home.findViewById(R.id.my_list);
        // The count includes rows that are not people, which the loop below skips; more than two
        // rows are awaited before reading.
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            Object item = contacts.getAdapter().getItem(i);
            if (item instanceof PersonEntity) names.add(((PersonEntity) item).getName());
        }
        // The first person row is the local account.
        assertEquals("本机账号：13800000001", names.get(0));
        assertTrue(names.toString(), names.contains("100966_13800000002"));
        // Exactly two people: the local account and the other user, with the local user not listed
        // a second time.
        assertEquals(names.toString(), 2, names.size());

        home.findViewById(R.id.business_meeting).performClick();
        Activity menu = PinganDemo.next();
        menu.findViewById(R.id.log_meeting_call_ll).performClick();
        assertEquals(MeetingLogActivity.class, PinganDemo.next().getClass());
    }
}
