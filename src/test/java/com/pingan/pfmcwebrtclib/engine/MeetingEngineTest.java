package com.pingan.pfmcwebrtclib.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.pfmcdemo.activity.PinganTestApp;
import com.pingan.pfmcrtc.callback.StatsCallback;
import com.pingan.pfmcrtc.mode.RtcStatsBean;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.polycom.PolycomCallback;
import com.pingan.pfmcwebrtclib.polycom.PolycomEngine;
import com.pingan.pfmcwebrtclib.polycom.PolycomState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The meeting engine against the meeting server and the hapsdk stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinganTestApp.class)
public class MeetingEngineTest {

    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        PinganTestApp.logout();
    }

    private MeetingEngine meeting() {
        MeetingEngine engine = PFMCEngine.instance();
        engine.setLocalRenderer(new RendererView(RuntimeEnvironment.getApplication()));
        engine.setCallback(new Meeting());
        return engine;
    }

    private void waitForEvent(final String event) {
        PinganTestApp.waitFor(new PinganTestApp.Check() {
            @Override
            public boolean done() {
                return events.contains(event);
            }
        });
    }

    /** M2: join a booked meeting by its number; media connects through OFFER / ANSWER / ICE. */
    @Test
    public void joinMeetingByNumber() {
        assertNull(PinganTestApp.login("alice"));
        String roomNo = PinganTestApp.bookedRoom("周会");
        assertNotNull(roomNo);

        MeetingEngine engine = meeting();
        engine.joinMeeting(roomNo);
        waitForEvent("connect");
        assertTrue(engine.isInTheRoom());
        assertEquals(roomNo, engine.getRoomNum());

        engine.leaveMeeting(HangupCode.PFMCHangupNormal);
        assertFalse(engine.isInTheRoom());
    }

    /** M6: call statistics of a started meeting come from the media engine's stats. */
    @Test
    public void statsOfAStartedMeeting() {
        assertNull(PinganTestApp.login("carol"));
        MeetingEngine engine = meeting();
        engine.createMeeting("评审", false);
        waitForEvent("connect");
        assertTrue(events.toString(), events.get(0).startsWith("created:"));

        final List<RtcStatsBean> stats = new ArrayList<>();
        engine.getStats(new StatsCallback() {
            @Override
            public void onStats(List<RtcStatsBean> list) {
                stats.addAll(list);
            }
        });
        PinganTestApp.waitFor(new PinganTestApp.Check() {
            @Override
            public boolean done() {
                return !stats.isEmpty();
            }
        });
        assertEquals("carol", stats.get(0).getStatsId());
        assertEquals("send", stats.get(0).getDirection());
    }

    /** M4: a Polycom call to a room number connects; an unknown number is reported. */
    @Test
    public void polycomCall() {
        assertNull(PinganTestApp.login("dave"));
        String roomNo = PinganTestApp.bookedRoom("视频会议室");
        PolycomEngine engine = PFMCEngine.instance();
        engine.setLocalRenderer(new RendererView(RuntimeEnvironment.getApplication()));
        engine.setCallback(new PolycomCallback() {
            @Override
            public void onPolycomState(PolycomState state) {
                events.add(state.name());
            }

            @Override
            public void onLeaveMeeting(String memid, HangupCode code) {
            }
        });
        engine.makePolycomCall(roomNo);
        waitForEvent("CONNECT");
        assertTrue(events.toString(), events.contains("CONNECT"));
        engine.hangUp();

        events.clear();
        engine.setCallback(new PolycomCallback() {
            @Override
            public void onPolycomState(PolycomState state) {
                events.add(state.name());
            }

            @Override
            public void onLeaveMeeting(String memid, HangupCode code) {
            }
        });
        engine.makePolycomCall("123");
        waitForEvent("NONUM");
        assertTrue(events.toString(), events.contains("NONUM"));
    }

    private class Meeting implements MeetingCallback {
        public void onConnect() { events.add("connect"); }
        public void onCreateMeeting(String roomNo) { events.add("created:" + roomNo); }
        public void onInMeeting(String userId, PFMCUserType type) { events.add("in:" + userId); }
        public void onAcceptMeeting(String userId, boolean accept) { }
        public void onRemoveAttendee(List<String> removeList) { }
        public void onRemoveMeeting() { }
        public void onLeaveMeeting(String userId, HangupCode hangupCode) { }
        public void onAttendeeListInMeeting(List<String> attendeeList) { }
        public void onSubject(String subject) { }
        public void onPresenterId(String presenterId) { }
        public void onChangepresenter(String fromId, String toId) { }
        public void onSilence(String silenceId, String operatorId, boolean marked) { }
        public void onCanceledMeeting() { }
        public void onLockmeeting(String userId, boolean marked) { }
        public void startTime(String startTime) { }
        public void onMeetingError(String meetingId, int errorCode) { events.add("error:" + errorCode); }
        public void onScreenShare(String userId, boolean marked) { }
        public void onCamerasWitchChange(String userId, boolean marked) { }
        public void onUsersInfo(List<UserState> userStateList) { }
    }
}
