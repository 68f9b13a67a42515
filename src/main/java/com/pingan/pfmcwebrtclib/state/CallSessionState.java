/*
 * Holds the state of the current call or meeting that the signaling handlers read and update. Some
 * values are kept in plain fields here. The local uid, remote uid, caller flag, connect type and a
 * copy of the room id are read and written through PAManager.data() or PFMCBase.data(), so this
 * class and those stores must change together. Handlers prune the subscribed-user set and move the
 * room state, for example to INTHEROOM when an invitation is accepted. reset() brings the shared
 * data and the core fields back to the left-room, P2P-video defaults.
 */
package com.pingan.pfmcwebrtclib.state;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.callback.MessageCallback;
import com.pingan.pfmcwebrtclib.callback.ReceiveCall;

import java.util.HashSet;
import java.util.Set;

public class CallSessionState {

    public String userName;
    public String displayName;
    private String roomId;
    public String extraInfo;
    public String pendingUserId;
    public String subject;

    public boolean screenSharing;
    public boolean isVideoCall;
    public boolean multiParty;
    public ReceiveCall receiveCallListener;
    public MessageCallback messageCallback;
    private RoomState roomState = RoomState.LEAVEROOM;
    public int userCount = 0;
    public boolean autoAnswer = true;

    // 房间号、主持人、创建者
    public String roomNo;
    public String presenterId;
    public String hostUid;
    // 坐席呼叫：坐席号、类型（1 坐席）、排队方式与队列号
    public String agentNo;
    public int agentType;
    public int queueMode;
    public String queueNo;
    // 被叫是否接听、切换通话的应答与发起方
    public boolean accepted;
    public boolean switchAnswer;
    public boolean switchInitiator;
    // 接听后是否需要再次加入房间
    public boolean inRoom;
    public boolean microphoneOpen = true;

    /**
     * Invited or subscribed uids; as a set, adding the same uid twice keeps one entry.
     * getSubscribedUsers hands out this live set, so a caller's changes alter the session state
     * directly.
     */
    private Set<String> subscribedUsers = new HashSet<>();

    public boolean isConnected() {
        return PFMCBase.isConnect();
    }


    public MessageCallback getMessageCallback() {
        if (messageCallback == null) {
            return null;
        }
        return messageCallback;
    }

    public Set<String> getSubscribedUsers() {
        return subscribedUsers;
    }

    public String getLocalUid() {
        return PAManager.data().getUid();
    }

    public void setLocalUid(String uid) {
        PAManager.data().setUid(uid);
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取room状态机
     *
     * @return the room state
     */
    public RoomState getRoomState() {
        return roomState;
    }

    /**
     * 设置room状态机
     *
     * @param state the state
     */
    public void setRoomState(RoomState state) {
        // The transition is logged only when the state actually changes, but the time below is
        // stamped on every call. It is stored on the passed state object, not in this class, so
        // setting the same state again refreshes its time.
        if (this.roomState != state) {
            Lsdk.writersdkpoint(this.roomState + "->" + state);
        }
        state.setTime(Lsdk.currentTime());
        roomState = state;
    }



    /**
     * The id goes to PAManager's data store and to the local field; getRoomId reads only the local
     * field.
     */
    public void setRoomId(String roomId) {
        PAManager.data().setRoomID(roomId);
        this.roomId = roomId;
    }

    /**
     * roomState is assigned directly, not through setRoomState, so a reset writes no transition
     * log and stamps no time. Fields such as roomId, isVideoCall, screenSharing and the agent and
     * queue fields keep their values.
     */
    public void reset() {
        PFMCBase.data().clean();
        subscribedUsers.clear();
        pendingUserId = null;
        roomState = RoomState.LEAVEROOM;
        this.setCaller(false);
        this.setRemoteUid(null);
        // Goes through setConnectType, so unless skipRtcSwitch is set, this never changes audio
        // processing, since P2P_VIDEO is not a Janus or Polycom type per the check there.
        this.setConnectType(ConnectType.P2P_VIDEO);
        this.multiParty = false;
        this.userCount = 0;
        this.autoAnswer = true;
    }

    public String getRemoteUid() {
        return PAManager.data().getDstUserId();
    }

    public void setRemoteUid(String dstUserId) {
        PAManager.data().setDstUserId(dstUserId);
    }

    public boolean isCaller() {
        return PAManager.data().isCall();
    }

    public void setCaller(boolean call) {
        PAManager.data().setCall(call);
    }

    public void addSubscribedUser(String uid) {
        subscribedUsers.add(uid);
    }

    public void removeSubscribedUser(String uid) {
        subscribedUsers.remove(uid);
    }



    public void setRoomType(RoomType rt) {
        PFMCBase.data().setConnectType(rt);
    }

    /**
     * 设置视频的具体类型
     *
     * @param type the video connect type
     */
    public void setVideoConnectType(String type) {
        PFMCBase.data().setConnectType("video", type);
    }

    public void setConnectTypeValue(String type, String value) {
        PFMCBase.data().setConnectType(type, value);
    }

    public ConnectType getConnectType() {
        return PFMCBase.data().getConnectType();
    }

    /**
     * When true, setConnectType stores the type but leaves audio processing alone.
     */
    private boolean skipRtcSwitch;
    public void setSkipRtcSwitch(boolean skipRtcSwitch) {
        this.skipRtcSwitch = skipRtcSwitch;
    }
    public void setConnectType(ConnectType connectType) {
        PFMCBase.data().setConnectType(connectType);
        // Only Janus, Janus-meeting and Polycom types reach the audio switch, always with the same
        // arguments (false, true). No other type turns it back.
        if (!skipRtcSwitch && (connectType.isJanus() || connectType.isJanusMeeting() || connectType.isPloycom())) {
            RtcManager.setAudioProcessing(false, true);
        }
    }

    /**
     * Derived from the stored connect type each time, so it follows any later setConnectType or
     * setRoomType.
     */
    public CallType getCallMode() {
        return PFMCBase.data().getConnectType().getCallType();
    }

}
