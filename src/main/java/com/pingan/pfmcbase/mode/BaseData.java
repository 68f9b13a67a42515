/*
 * Holds the state of the current user and call: identity and tokens, room id and type, the
 * connection type, flags for ice and multi-track, and lists of destination users, PSTN ids and
 * csrc-to-uid mappings. setRoomID and setRoomType together fire Lsdk.addroom and a setRoomInfo
 * state the first time both become non-empty. setConnectType(ConnectType) also pushes the room
 * type through PFMCBase.data(). clean resets the call fields between calls while uid, tokens,
 * phone, session and username stay.
 */
package com.pingan.pfmcbase.mode;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.CsrcUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ouzd.content.TZContent;

public class BaseData {
    private String uid = "";
    private String roomId = "";
    private String roomNum = "";
    private String roomType = "";
    private String token = "";
    private String refreshToken = "";
    private String phone = "";
    public String credential;
    public ArrayList<String> interTurns = new ArrayList<>();
    public ArrayList<String> intraTurns = new ArrayList<>();
    public boolean isCallSeat;
    private List<String> pstnuids;
    private ConnectType connectType = ConnectType.P2P_VIDEO;
    public boolean isOpenSpeaker = true;
    private String callState = "0";
    private String dstUserId;
    private boolean call;
    private int userNum;
    private boolean newIce;
    private boolean multiTrack;
    private List<String> dstUserIds;
    private String mediaGateMod = "Janus";
    private HashMap<Long, String> csrcMap;
    private String sessionId;
    private String rtcNativeVersion = "0";
    public boolean isValidSessionId;
    private String username;

    public boolean isMultiTrack() {
        // True only for a super meeting with multi-track on in Config and the flag set.
        if (!getConnectType().isSuperMeeting()) return false;
        if (!Config.instance().isMultiTrack()) return false;
        return multiTrack;
    }

    public void setMultiTrack(boolean multiTrack) {
        this.multiTrack = multiTrack;
        Lsdk.methodPoint("BaseData", "setMultiTrack", multiTrack);
    }

    public boolean isNewIce() {
        // Config switches the feature off entirely; polycom rooms take Config's polycom setting;
        // otherwise the flag or multi-track turns it on.
        if (!Config.instance().isNewIce()) return false;
        if (getConnectType().isPloycom()) return Config.instance().isNewIcePolycom();
        return newIce || isMultiTrack();
    }

    public void setNewIce(boolean newIce) {
        this.newIce = newIce;
        Lsdk.methodPoint("BaseData", "newIce", newIce);
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        // Values below 1 are logged and stored as 0, so the count never goes negative through this
        // setter.
        if (userNum < 1) {
            Lsdk.writersdkpoint("userNum", userNum + "");
            this.userNum = 0;
        } else {
            this.userNum = userNum;
        }
    }

    public void addUserNum() {
        this.userNum = userNum + 1;
    }

    public void removeUserNum() {
        // Dropping below 1 is logged and clamped to 0, e.g. 0 gives -1, then 0.
        this.userNum = userNum - 1;
        if (userNum < 1) {
            Lsdk.writersdkpoint("userNum", userNum + "");
            this.userNum = 0;
        }
    }

    private List<String> getPstnuids() {
        // Created lazily under a lock on the class; clean sets it back to null so the next call
        // starts an empty list.
        if (pstnuids == null)
            synchronized (BaseData.class) {
                if (pstnuids == null) pstnuids = new ArrayList<>();
            }
        return pstnuids;
    }

    public long addCsrc(String uid) {
        // An empty uid yields 0, the same value getUidFromCsrc treats as no mapping.
        if (TZContent.isEmpty(uid)) return 0;
        if (csrcMap == null)
            synchronized (BaseData.class) {
                if (csrcMap == null) csrcMap = new HashMap<>();
            }
        // The csrc comes from CsrcUtil for this uid; if two uids give the same csrc, the later put
        // replaces the earlier uid.
        long csrc = CsrcUtil.getcstc(uid);
        Lsdk.writersdkpoint("csrc", uid + "->" + csrc);
        csrcMap.put(csrc, uid);
        return csrc;
    }

    public long removeCsrc(String uid) {
        if (TZContent.isEmpty(uid)) return 0;
        if (csrcMap == null) return 0;
        // The key is worked out again from the uid rather than searched for among the map's
        // values.
        long csrc = CsrcUtil.getcstc(uid);
        csrcMap.remove(csrc);
        return csrc;
    }

    public String getUidFromCsrc(long csrc) {
        if (csrcMap == null) return null;
        if (csrc == 0) return null;
        return csrcMap.get(csrc);
    }

    public void addPstnuid(String pstnuid) {
        if (TZContent.isEmpty(pstnuid)) return;
        // The sysId prefix is added unless the id already contains sysId anywhere, e.g. with sysId
        // "S1", "123" becomes "S1_123" and "S1_123" stays as is.
        if (!pstnuid.contains(PFMCBase.getSysID()))
            pstnuid = PFMCBase.getSysID() + "_" + pstnuid;
        // The list does not check for duplicates, and removePstnuid takes out one occurrence at a
        // time.
        getPstnuids().add(pstnuid);
    }

    public void removePstnuid(String pstnuid) {
        if (TZContent.isEmpty(pstnuid)) return;
        if (!pstnuid.contains(PFMCBase.getSysID()))
            pstnuid = PFMCBase.getSysID() + "_" + pstnuid;
        getPstnuids().remove(pstnuid);
    }

    public boolean isPstnu(String pstnuid) {
        if (TZContent.isEmpty(pstnuid)) return false;
        if (!pstnuid.contains(PFMCBase.getSysID()))
            pstnuid = PFMCBase.getSysID() + "_" + pstnuid;
        return getPstnuids().contains(pstnuid);
    }

    public String getRtcNativeVersion() {
        return rtcNativeVersion;
    }

    public void setRtcNativeVersion(String rtcNativeVersion) {
        this.rtcNativeVersion = rtcNativeVersion;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getMediaGateMod() {
        return mediaGateMod;
    }

    public void setMediaGateMod(String mediaGateMod) {
        if (TZContent.isEmpty(mediaGateMod)) return;
        this.mediaGateMod = mediaGateMod;
    }

    public List<String> dstUserIds() {
        // Created on first use without locking; clean sets it to null.
        if (dstUserIds == null) dstUserIds = new ArrayList<>();
        return dstUserIds;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public synchronized void addDstUserIds(String uid, boolean isAdd) {
        // The user's own uid is never added, and an id already in the list is not added twice.
        if (getUid().equals(uid)) return;
        if (isAdd) {
            if (!dstUserIds().contains(uid))
                dstUserIds().add(uid);
        } else {
            dstUserIds().remove(uid);
        }
    }

    public void addDstUserIdsAll(List<String> uids) {
        if (uids == null) return;
        int allSize = uids.size();
        if (allSize == 0) return;
        for (int i = 0; i < allSize; i++) {
            String uid = uids.get(i);
            addDstUserIds(uid, true);
        }
    }

    public void clean() {
        newIce = false;
        multiTrack = false;
        callState = "0";
        roomId = "";
        roomNum = "";
        roomType = "";
        // Sets connection type back to P2P_VIDEO, which also passes its room type to
        // PFMCBase.data().setRoomType.
        setCall(false);
        pstnuids = null;
        dstUserIds = null;
        csrcMap = null;
        setDstUserId(null);
        setConnectType(ConnectType.P2P_VIDEO);
        // These two flags are reset on the instance PFMCBase.data() returns, not through this.
        PFMCBase.data().isCallSeat = false;
        PFMCBase.data().isOpenSpeaker = true;
        userNum = 0;
    }

    public String getDstUserId() {
        return dstUserId;
    }

    public void setDstUserId(String dstUserId) {
        this.dstUserId = dstUserId;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setConnectType(RoomType roomType) {
        // Only MCU, MIX and SIMULCAST are mapped; any other room type leaves connectType as it
        // was, and this overload does not update roomType.
        switch (roomType) {
            case MCU:
                this.connectType = ConnectType.KMS_VIDEO;
                break;
            case MIX:
                this.connectType = ConnectType.MCU_MIX;
                break;
            case SIMULCAST:
                this.connectType = ConnectType.MCU_SIMULCAST;
                break;
        }
    }

    public void setConnectType(String roomType) {
        setConnectType("video", roomType);
    }

    public void setConnectType(String callType, String roomType) {
        // Unknown room strings leave connectType as it was; a null roomType makes the switch
        // throw. Only "p2p" looks at callType: "video" gives P2P_VIDEO, anything else P2P_AUDIO.
        switch (roomType) {
            case "p2p":
                this.connectType = "video".equals(callType) ? ConnectType.P2P_VIDEO : ConnectType.P2P_AUDIO;
                break;
            case "mcu":
                this.connectType = ConnectType.KMS_VIDEO;
                break;

            case "mcu-mix":
                this.connectType = ConnectType.MCU_MIX;
                break;
            case "mcu-simulcase":
                this.connectType = ConnectType.MCU_SIMULCAST;
                break;
            case "meeting":
                this.connectType = ConnectType.KMS_MEETING;
                break;
        }
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(ConnectType connectType) {
        // The room type goes through PFMCBase.data().setRoomType first, which may fire the
        // room-info event before the new type is stored.
        PFMCBase.data().setRoomType(connectType.getRoomType().getContent());
        this.connectType = connectType;
    }

    public CallType getCallMode() {
        return connectType.getCallType();
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        // The event fires only when the stored type goes from empty to non-empty while a room id
        // is already set, e.g. setRoomID("r1") then setRoomType("mcu") fires once; later changes
        // do not fire until the value is emptied again.
        if (!TZContent.isEmpty(roomType)
                && TZContent.isEmpty(this.roomType)
                && !TZContent.isEmpty(getRoomID())) {
            // Stored before firing so handlers see both the room id and the type.
            this.roomType = roomType;
            Lsdk.addroom();
            StateManager.state(State100.setRoomInfo);
        }
        // Always stored, so an empty value clears the type and allows the event to fire again.
        this.roomType = roomType;
    }

    public String getRoomID() {
        return roomId;
    }

    public void setRoomID(String roomId) {
        // Same rule as setRoomType, with the roles of the room id and the type swapped.
        if (!TZContent.isEmpty(roomId)
                && TZContent.isEmpty(this.roomId)
                && !TZContent.isEmpty(getRoomType())) {
            this.roomId = roomId;
            Lsdk.addroom();
            StateManager.state(State100.setRoomInfo);
        }
        this.roomId = roomId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Assigned first so that, if replaceAll throws, the raw value is kept; double quotes are
        // removed, e.g. "\"u1\"" becomes "u1".
        this.uid = uid;
        try {
            this.uid = uid.replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
