/*
 * Declares the operations a meeting engine offers on top of MultiBaseEngine: setting up a meeting,
 * changing its attendees, moderating it and driving the whiteboard. It also has setters for the
 * listener kinds that MeetingManager later dispatches to.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.state.MeetingErrorCode;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.MultiBaseEngine;

import java.util.List;

public interface MeetingEngine extends MultiBaseEngine {

    /**
     * setCallback is overloaded, so a bare null argument needs a cast to choose between this form
     * and the WhiteBoardCallback one.
     */
    void setCallback(MeetingCallback callback);

    void setCallback(WhiteBoardCallback callback);

    void setMeetingControlCallback(MeetingControlCallback callback);

    void createMeeting(String meetingId, boolean isP2pMeeting);

    void inviteToMeeting(List<String> invitedAttendeeList);

    void removeAttendee(List<String> removeAttendeeList);

    void joinMeeting(String meetingId);

    /**
     * Overload that adds a role string to the room id.
     */
    void joinMeeting(String roomId, String role);

    void acceptMeeting(boolean isAccept, CallInfo callInfo);

    void leaveMeeting(HangupCode hangupCode);

    void closeMeeting(String roomNo);

    void openWhiteBoard(String roomNo);

    void closeWhiteBoard(String roomNo);

    void changePresenter(String receiver);

    void enableAudioInMeeting(boolean enable, List<String> invitedAttendeeList);

    void silenceMeeting(boolean silent);

    void lockMeeting(boolean isLock);

    /**
     * Takes a MeetingErrorCode, the same listener type that MeetingManager.setMeetingErrorCode
     * stores for error reports.
     */
    void setExceptionCallback(MeetingErrorCode meetingErrorCode);

}
