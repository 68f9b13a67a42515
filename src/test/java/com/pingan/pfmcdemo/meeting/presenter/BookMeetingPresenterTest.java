package com.pingan.pfmcdemo.meeting.presenter;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;

import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.pfmcdemo.bean.MeetingLogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A user signed in on the demo books a meeting (ORDERMEETING) and finds it in the meetings they started. */
@RunWith(RobolectricTestRunner.class)
public class BookMeetingPresenterTest {

    /**
     * Every callback, success or error, in the order it came. Errors are stored as text so a
     * failed call shows in the assertion message.
     */
    private final List<Object> results = new ArrayList<>();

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

    /**
     * Waits for one more result and returns it. This assumes the results of one call arrive one at
     * a time.
     */
    private Object next() throws InterruptedException {
        int size = results.size();
        waitFor(() -> results.size() > size);
        return results.get(size);
    }

    @Test
    public void bookedMeetingIsListed() throws Exception {
        PinganDemo.appLogin("zhangsan");
        PinganDemo.demoLogin("13800000001");

        BookMeetingPresenter book = new BookMeetingPresenter();
        book.attachView(view());
        // Starts one hour from now: 3600 × 1000 ms.
        book.submitMeeting(0, "季度评审", System.currentTimeMillis() + 3600 * 1000L, 45, Arrays.asList("100966_lisi"));
        // A successful booking answers with this string.
        assertEquals("预约会议", next());

        MeetingLogPresenter log = new MeetingLogPresenter();
        log.attachView(view());
        log.getMeetingLogList(1, "0");
        List<?> meetings = (List<?>) next();
        // The demo's login is the only sponsor here, so its list holds just the meeting booked
        // above.
        assertEquals(1, meetings.size());
        MeetingLogEntity meeting = (MeetingLogEntity) meetings.get(0);
        assertEquals("100966_13800000001", meeting.getSponsor());
        assertEquals("0301", meeting.getCurStatus());
    }
}
