/*
 * Listener through which meeting events reach the app. MeetingManager keeps one registered
 * instance. It calls each method from a runnable posted with PAManager.post, and checks again at
 * run time that an instance is still registered.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;

import java.util.List;

public interface MeetingCallback extends Callback {

    void onConnect();

    void onCreateMeeting(String roomNo);

    void onInMeeting(String roomNo, PFMCUserType localUserType);

    void onAcceptMeeting(String userId, boolean accept);

    void onRemoveAttendee(List<String> removeList);

    void onRemoveMeeting();

    void onLeaveMeeting(String userId, HangupCode hangupCode);

    void onAttendeeListInMeeting(List<String> attendeeList);

    void onSubject(String subject);

    void onPresenterId(String presenterId);

    void onChangepresenter(String fromId, String toId);

    void onSilence(String silenceId, String operatorId, boolean marked);

    void onCanceledMeeting();

    void onLockmeeting(String userId, boolean marked);

    /**
     * Receives, unchanged, the string that MeetingManager.notifyStartTime gets as its timeDuration
     * argument.
     */
    void startTime(String startTime);

    void onMeetingError(String meetingId, int errorCode);

    void onScreenShare(String userId, boolean marked);

    void onCamerasWitchChange(String userId, boolean marked);

    /**
     * Receives the caller's list object as is, filled with UserState snapshots.
     */
    void onUsersInfo(List<UserState> userStateList);

}
