package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.MultiBaseEngine;

/**
 * 超级会议引擎
 *
 * <code>SuperMeetingEngine</code> 内部方法
 *
 */
public interface SuperMeetingEngine extends MultiBaseEngine {

    /**
     * Invite to super meeting.
     *
     * @param uid the uid
     */
    void inviteToSuperMeeting(String uid);

    /**
     * Broadcast all silence with completion handler.
     *
     * @param isSilent the is silent
     */
    void broadcastAllSilenceWithCompletionHandler(boolean isSilent);

    /**
     * Create super meeting.
     *
     * @param p2pRoomId   the p 2 p room id
     * @param subject the subject
     */
    void createSuperMeeting(String p2pRoomId, int subject);

    /**
     * Invite polycom to meeting.
     *
     * @param h323Number the h 32 3 number
     */
    @Override
    void invitePolycomToMeeting(String h323Number);

    /**
     * Close super meeting with completion handler.
     *
     * @param endMode the end mode
     */
    void closeSuperMeetingWithCompletionHandler(EngineCallback endMode);

    /**
     * Joing super meeting.
     *
     * @param superRoomId the super room id
     */
    void joingSuperMeeting(String superRoomId);

    /**
     * Joing super meeting.
     *
     * @param superRoomId the super room id
     * @param accessCode  the access code
     */
    void joingSuperMeeting(String superRoomId, String accessCode);


    /**
     * Leave  meeting.
     *
     * @param hangupCode the hangup code
     */
    void leaveMeeting(HangupCode hangupCode);

    /**
     * Answer super meeting invitation.
     *
     * @param agree   the agree
     * @param message the message
     */
    void answerSuperMeetingInvitation(boolean agree, CallInfo message);

    /**
     * Subscribe attendee in super meeting.
     *
     * @param uid the uid
     */
    void subscribeAttendeeInSuperMeeting(String uid);

    /**
     * Subscribe attendee in super meeting.
     *
     * @param uid      the uid
     * @param endMode  the end mode
     */
    void subscribeAttendeeInSuperMeeting(String uid, EngineCallback endMode);

    /**
     *
     * 会议室取消订阅
     *
     * @param attendee the attendee
     */
    void unsubscribeAttendeeInSuperMeeting(String attendee);

    /**
     * Same as the single argument form, reporting the result to engineCallback.
     */
    void unsubscribeAttendeeInSuperMeeting(String attendee,EngineCallback engineCallback);

    /**
     * Set call bakc.
     *
     * @param call the call
     */
    void setCallback(SuperMeetingEngineCallback call);

    /**
     * Sets super meeting control call back.
     *
     * @param call the call
     */
    void setSuperMeetingControlCallback(SuperMeetingControlCallback call);


}
