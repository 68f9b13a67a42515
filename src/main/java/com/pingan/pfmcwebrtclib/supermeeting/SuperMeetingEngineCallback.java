package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.meeting.UserState;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级会议引擎回调
 *
 * <code>SuperMeetingEngineCallback</code> 内部方法
 *
 */
public interface SuperMeetingEngineCallback extends Callback {

    /**
     * On connect.
     */
    void onConnect();

    /**
     * On user in room.
     *
     * @param userId   the user id
     * @param userNums the user nums
     */
    void inRoom(String userId,int userNums);

    /**
     * On received rtp csrc array.
     */
    void OnReceivedRtpCsrcArray(List<String> uids);

    /**
     * On leave normal.
     *
     * @param uid      the uid
     * @param hangupCode the hangup error code
     * @param num  the num
     */
    void onLeaveMeeting(String uid, HangupCode hangupCode, int num);

    /**
     * On create super meeting.
     *
     * @param superRoomId the super room id
     */
    void onCreateSuperMeeting(String superRoomId);

    /**
     * On canceled super meeting.
     */
    void onCanceledSuperMeeting();

    /**
     * Did receive publish successfully in super meeting.
     *
     * @param list the list
     */
    void didReceivePublishSuccessfullyInSuperMeeting(List<PFMCPublisherModel> list);//订阅的

    /**
     * Did receive super meeting be closed.
     *
     * @param superRoomId the super room id
     * @param meetingClosedByMcMode  the reason
     */
    void didReceiveSuperMeetingBeClosed(String superRoomId,PFMCMeetingClosedCode meetingClosedByMcMode);

    /**
     * Did receive all silence.
     *
     * @param uid     the uid
     * @param isSilent the is silent
     */
    void didReceiveAllSilence(String uid,boolean isSilent);

    /**
     * On answer super meeting invitation.
     *
     * @param uid  the uid
     * @param agree whether the invitation was accepted
     */
    void onAnswerSuperMeetingInvitation(String uid, boolean agree);

    /**
     * On siLence.
     */
    void onSilence(String uid,String action, boolean silence);

    /**
     * On screen share.
     */
    void onScreenShare(String uid,boolean state);

    /**
     * On camera switch change.
     */
    void onCamerasWitchChange(String uid,boolean state);


    /**
     * On audio change.
     */
    void onAudioChange(String uid,String type);

    /**
     * 改变会议room的subject
     */
    void onSubject(String subject);

    /**
     * On the startTime.
     */
    void startTime(String time);

    /**
     * Delivers the state of each user in the room.
     */
    void onUsersInfo(ArrayList<UserState> list);


    /**
     * 获取会议参会人列表.
     *
     * @param attendeesList the attendees list
     */
    void onAttendeeListInMeeting(List<String>  attendeesList);

}
