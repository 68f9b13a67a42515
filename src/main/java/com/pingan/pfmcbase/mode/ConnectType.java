/*
 * Pairs each RoomType with a CallType and two flags, one for a single peer connection and one for
 * multi-party; the video flag follows from the call type. getConnectType turns room and call
 * strings into a constant, and the is methods group the room types.
 */
package com.pingan.pfmcbase.mode;

public enum ConnectType {

    P2P_VIDEO(RoomType.P2P,CallType.video,true,false),
    P2P_AUDIO(RoomType.P2P,CallType.audio,true,false),

    KMS_VIDEO(RoomType.MCU,CallType.video,false,true),
    KMS_AUDIO(RoomType.MCU,CallType.audio,false,true),

    MCU_MIX(RoomType.MIX,CallType.video,true,true),

    MCU_SIMULCAST(RoomType.SIMULCAST,CallType.video,false,true),
    JANUS_VIDEO(RoomType.JANUSROOM,CallType.video,false,true),
    JANUS_AUDIO(RoomType.JANUSROOM,CallType.audio,false,true),

    JANUS_MEETING_VIDEO(RoomType.JANUSMEETING,CallType.video,false,true),
    JANUS_MEETING_AUDIO(RoomType.JANUSMEETING,CallType.audio,false,true),

    JANUS_POLYCOM_AUDIO(RoomType.JANUSPOLYCOM,CallType.audio,true,false),
    JANUS_POLYCOM_VIDEO(RoomType.JANUSPOLYCOM,CallType.video,true,false),

    KMS_MEETING(RoomType.MEETING,CallType.video,false,true),

    SUPER_JANUS_MEETING(RoomType.SUPER_JANUS_MEETING,CallType.video,false,true);
    private RoomType roomType;
    private CallType callType;
    private boolean isMulti;
    private boolean videoCall;
    private boolean singlePC;

    /**
     * The last two arguments come in the order singlePC, then isMulti, e.g. P2P_VIDEO is single-PC
     * and not multi, while MCU_MIX is both.
     */
    ConnectType(RoomType type,CallType mode,boolean singlePC,boolean isMulti){
        roomType = type;
        this.callType = mode;
        this.isMulti = isMulti;
        this.videoCall = CallType.video == mode;
        this.singlePC = singlePC;
    }

    public static ConnectType getConnectType(String roomContent,String callContent){
        // Audio has a variant only for P2P, MCU, JANUSROOM and JANUSMEETING; other room strings
        // fall through to their video constant, e.g. ("mix", "audio") gives MCU_MIX.
        if (CallType.audio.getContent().equals(callContent)){
            if (RoomType.P2P.getContent().equals(roomContent)) return P2P_AUDIO;
            if (RoomType.MCU.getContent().equals(roomContent)) return KMS_AUDIO;
            if (RoomType.JANUSROOM.getContent().equals(roomContent)) return JANUS_AUDIO;
            if (RoomType.JANUSMEETING.getContent().equals(roomContent)) return JANUS_MEETING_AUDIO;
        }
        if (RoomType.P2P.getContent().equals(roomContent))  return P2P_VIDEO;
        if (RoomType.MCU.getContent().equals(roomContent))  return KMS_VIDEO;
        if (RoomType.MIX.getContent().equals(roomContent))  return MCU_MIX;
        if (RoomType.JANUSROOM.getContent().equals(roomContent))  return JANUS_VIDEO;
        if (RoomType.JANUSMEETING.getContent().equals(roomContent))  return JANUS_MEETING_VIDEO;
        if (RoomType.MEETING.getContent().equals(roomContent))  return KMS_MEETING;
        if (RoomType.SIMULCAST.getContent().equals(roomContent)) return MCU_SIMULCAST;
        if (RoomType.SUPER_JANUS_MEETING.getContent().equals(roomContent)) return SUPER_JANUS_MEETING;
        // Unknown or null room strings give P2P_VIDEO; no string maps to the polycom constants
        // here.
        return P2P_VIDEO;
    }

    public boolean isPloycom(){
        return roomType == RoomType.JANUSPOLYCOM;
    }
    public boolean isJanus(){
        return roomType == RoomType.JANUSROOM;
    }
    public boolean isJanusMeeting(){
        return roomType == RoomType.JANUSMEETING;
    }

    public boolean isSuperMeeting(){
        return roomType == RoomType.SUPER_JANUS_MEETING;
    }
    public boolean isMcu() {
        // MEETING counts as MCU as well as a meeting.
        return roomType == RoomType.MCU || roomType == RoomType.MEETING;
    }

    public boolean isMeeting(){
        // SUPER_JANUS_MEETING is not counted here; isSuperMeeting covers it.
        return roomType == RoomType.MEETING || roomType == RoomType.JANUSMEETING;
    }
    public boolean isMulti(){
        return isMulti;
    }
    public boolean isSinglePC(){
        return singlePC;
    }
    public boolean isVideo(){
        return videoCall;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public CallType getCallType(){
        return callType;
    }
    public String getCallTypeContent(){
        return callType.getContent();
    }

}
