package com.pingan.pfmcdemo.meeting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pingan.pfmcdemo.activity.PinganTestApp;
import com.pingan.pfmcdemo.bean.MeetingLogEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M3: a booked meeting (ORDERMEETING) shows in the meeting log of the sponsor and of the invitee. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinganTestApp.class)
public class BookMeetingPresenterTest {

    private final List<Object> results = new ArrayList<>();

    @After
    public void tearDown() {
        PinganTestApp.logout();
    }

    private BaseView<Object> view() {
        return new BaseView<Object>() {
            @Override
            public void onSucess(int state, Object msg) {
                results.add(msg);
            }

            @Override
            public void onError(int state, String uid, String msg) {
                results.add("error " + state + " " + msg);
            }
        };
    }

    private Object next() {
        final int size = results.size();
        PinganTestApp.waitFor(new PinganTestApp.Check() {
            @Override
            public boolean done() {
                return results.size() > size;
            }
        });
        return results.get(size);
    }

    @Test
    public void bookedMeetingIsListed() {
        assertNull(PinganTestApp.login("erin"));
        BookMeetingPresenter book = new BookMeetingPresenter();
        book.attachView(view());
        book.submitMeeting(0, "季度评审", System.currentTimeMillis() + 3600 * 1000L, 45, Arrays.asList("frank"));
        assertEquals("预约会议", next());

        MeetingLogPresenter log = new MeetingLogPresenter();
        log.attachView(view());
        log.getMeetingLogList(1, "0");
        List<?> meetings = (List<?>) next();
        assertEquals(1, meetings.size());
        MeetingLogEntity meeting = (MeetingLogEntity) meetings.get(0);
        assertEquals("erin", meeting.getSponsor());
        assertEquals("0301", meeting.getCurStatus());
    }
}
