/*
 * Turns the public calling API into changes on one shared session state (PAManager.state() and
 * data()), a peer connection set up by the inherited initPeerConnection, and requests sent through
 * PAManager.signalingService(). Most entry points that start a session follow the same order:
 * check RoomState and return early on a clash, reset state, set room state and ConnectType, call
 * initPeerConnection, then send the signaling request (addRoom, startCall, acceptRoom or
 * startDefaultCall). The ways out (hangUp, leaveMeeting, closeMeeting, leaveRoomWithoutBroadcast)
 * all end in releasePeerConnection, which disconnects, resets the managers, clears callbacks and
 * resets state. Subscribe and unsubscribe calls split on PFMCBase.data().isMultiTrack():
 * multitrack mode builds a SwitchMultitrack through MultiTrackManager, and the other path sends a
 * per-uid request. Callbacks that must outlive a request are registered with CallbackManager.put,
 * and the returned value travels with the request.
 */
package com.pingan.pfmcwebrtclib.engine;

import com.pingan.pfmc.callback.StartServerRecordCallback;
import com.pingan.pfmc.callback.StopServerRecordCallback;
import com.pingan.pfmc.callback.SwitchCallModeCallback;
import com.pingan.pfmc.callback.WatermarkCallback;
import com.pingan.pfmc.mode.PFMCWatermarkModel;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.SwitchMultitrack;
import com.pingan.pfmcbase.signaling.Startrecord;
import com.pingan.pfmcbase.state.MeetingErrorCode;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.remote.MultiTrackManager;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.callback.CallbackManager;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.callback.RoomMessageCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingControlCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingManager;
import com.pingan.pfmcwebrtclib.meeting.PFMCInputPolycomPwdModel;
import com.pingan.pfmcwebrtclib.meeting.WhiteBoardCallback;
import com.pingan.pfmcwebrtclib.mode.AgentStates;
import com.pingan.pfmcwebrtclib.multi.MultiCallback;
import com.pingan.pfmcwebrtclib.multi.MultiCallbackDispatcher;
import com.pingan.pfmcwebrtclib.multi.MultiEngine;
import com.pingan.pfmcwebrtclib.multi.MultiParams;
import com.pingan.pfmcwebrtclib.p2p.P2PCallback;
import com.pingan.pfmcwebrtclib.p2p.P2PEngine;
import com.pingan.pfmcwebrtclib.p2p.P2PManager;
import com.pingan.pfmcwebrtclib.polycom.PolycomCallback;
import com.pingan.pfmcwebrtclib.polycom.PolycomEngine;
import com.pingan.pfmcwebrtclib.polycom.PolycomManager;
import com.pingan.pfmcwebrtclib.pstn.PstnCallback;
import com.pingan.pfmcwebrtclib.pstn.PstnManager;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallbackHolder;
import com.pingan.pfmcwebrtclib.state.RoomState;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingControlCallback;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingDispatcher;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingEngineCallback;

import java.util.ArrayList;
import java.util.List;

import ouzd.content.TZContent;

/**
 * A single object serves the meeting, multi-party, P2P and Polycom interfaces. All of them read
 * and write the same PAManager state, and each start method resets that state, so only one session
 * is tracked at a time.
 */
public class PAEngine extends RTCEngine implements MeetingEngine, MultiEngine, P2PEngine, PolycomEngine {

    /**
     * Package-private, so only code in the engine package can create instances.
     */
    PAEngine() {
        super();
    }

    /**
     * The uid tagging and the attach step run later, on whatever PAManager.post dispatches to, not
     * on the caller's thread. The local uid is read when the runnable runs, not when this method
     * is called. A null view skips the tagging and is still handed to setLocalProxyRenderer.
     */
    @Override
    public void setLocalRenderer(final RendererView view) {
        // -1 is logged in place of a uid when no view is given.
        RtcLogger.apiOperation("setLocalRenderer", view == null ? -1 : view.getUid());
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setUid(PAManager.state().getLocalUid());
                }
                client().setLocalProxyRenderer(view);
            }
        });
    }

    /**
     * Works like setLocalRenderer but stamps the view with the remote uid held in state when the
     * runnable runs. A view set before the remote uid is known gets whatever value state holds at
     * that moment.
     */
    @Override
    public void setRemoteRenderer(final RendererView view) {
        RtcLogger.apiOperation("setRemoteRenderer", view == null ? -1 : view.getUid());
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setUid(PAManager.state().getRemoteUid());
                }
                client().setRemoteProxyRenderer(view);
            }
        });
    }

    @Override
    public void addRemoteRenderer(final RendererView view, final String remoteId) {
        RtcLogger.apiOperation("addRemoteRenderer( RendererView " + (view == null ? -1 : view.getUid()) + ", remoteId " + remoteId +")");

        // In multitrack mode the view is stored synchronously under remoteId and nothing is
        // posted. The other path posts the work, tags the view, registers it with the client and
        // then binds it in PAManager, in that order.
        if (PFMCBase.data().isMultiTrack()) {
            MultiTrackManager.setView(remoteId, view);
        } else {
            PAManager.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setUid(remoteId);
                    }
                    client().addRemoteProxyRenderers(remoteId, view);
                    PAManager.bindRemoteRenderer(remoteId, view);
                }
            });
        }
    }

    /**
     * The renderer key is remoteId plus "_screenSharing", for example "u1" becomes
     * "u1_screenSharing". subscribeScreenSharing and unsubscribeScreenSharing use the same suffix,
     * so the renderer and the stream line up. Outside multitrack mode this delegates to
     * addRemoteRenderer, which logs a second time.
     */
    @Override
    public void addRemoteScreenShareRenderer(final RendererView view, final String remoteId) {
        RtcLogger.apiOperation("addRemoteScreenShareRenderer( RendererView " + (view == null) + ", remoteId " + remoteId + ")");
        if (PFMCBase.data().isMultiTrack()) {
            MultiTrackManager.setView(remoteId + "_screenSharing", view);
        } else {
            addRemoteRenderer(view, remoteId + "_screenSharing");
        }
    }


    /**
     * Sends the password over the existing peer connection with insertDtmf and returns its result.
     * getOrCreateRtcManager creates a manager if none exists. An empty password returns false
     * before anything is sent.
     */
    @Override
    public boolean inputPolycomConferencePwd(String conferencePwd) {

        RtcLogger.apiOperation("inputPolycomConferencePwd(" + conferencePwd + ")");


        if (TZContent.isEmpty(conferencePwd)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(conferencePwd)");
            return false;
        }
        return PAManager.getOrCreateRtcManager().getPeerConnectionClient().insertDtmf(conferencePwd, 500, 50);

    }


    @Override
    public void switchCallModeForServer(CallType callType, SwitchCallModeCallback switchCallModeCallback) {

        RtcLogger.apiOperation("switchCallModeForServer", "" + callType, switchCallModeCallback);

        // A null mode is reported only through the callback, if one is given, and no request is
        // sent.
        if (callType == null) {
            if (switchCallModeCallback != null) {
                switchCallModeCallback.onFailure();
            }
            return;
        }

        // The callback is registered first, and the value put returns goes with the switchmodel
        // request so the reply can reach it.
        PAManager.signalingService().switchmodel(callType, CallbackManager.put(switchCallModeCallback));
    }

    @Override
    public void makePolycomCall(String polycomNum) {
        RtcLogger.apiOperation("makePolycomCall(" + polycomNum + ")");

        // Refused while already INTHEROOM. After the reset, the remote uid is set to this user's
        // own uid from data, and the room id to the Polycom number.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INTHEROOM");
            return;
        }
        Lsdk.startCall();
        Lsdk.addSummaryAndTime("发起Polycom通话，进入" + polycomNum + "房间。");
        // State is reset first and then filled, so values left from an earlier session do not
        // carry over. initPeerConnection runs only after room state and connect type are set, and
        // addRoom is sent last.
        PAManager.state().reset();
        PAManager.state().setRemoteUid(PAManager.data().getUid());
        PAManager.state().setRoomState(RoomState.INTHEROOM);
        PAManager.state().setConnectType(ConnectType.JANUS_POLYCOM_VIDEO);
        RtcManager.setRoomId(polycomNum);
        initPeerConnection();
        // Here and in most calls below, 0L sits in the slot where
        // closeSuperMeetingWithCompletionHandler passes a CallbackManager handle.
        PAManager.signalingService().addRoom(polycomNum, 0L);

    }

    /**
     * Same sequence as makePolycomCall with KMS_VIDEO, but it sets neither a remote uid nor an
     * RtcManager room id.
     */
    @Override
    public void joinRoom(String roomNum) {
        RtcLogger.apiOperation("joinRoom( " + roomNum + ")");
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INTHEROOM");
            return;
        }
        Lsdk.startCall();
        Lsdk.addSummaryAndTime("进入多人通话" + roomNum + "房间。");
        PAManager.state().reset();
        PAManager.state().setRoomState(RoomState.INTHEROOM);
        PAManager.state().setConnectType(ConnectType.KMS_VIDEO);
        initPeerConnection();
        PAManager.signalingService().addRoom(roomNum, 0L);
    }

    /**
     * Shared teardown behind hangUp, closeMeeting, leaveMeeting and leaveRoomWithoutBroadcast. A
     * seat call from callAgent first sends callOut. The RTC manager is disconnected only if one
     * exists; getRtcManager is used here, not the creating variant.
     */
    protected void releasePeerConnection() {
        RtcLogger.apiOperation("releasePeerConnection()");
        if (PAManager.data().isCallSeat) {
            PAManager.signalingService().callOut();
        }
        Lsdk.addSummaryAndTime("结束通话。");
        if (PAManager.getRtcManager() != null) {
            PAManager.getRtcManager().disconnectRtc();
        }
        // Each manager and dispatcher is reset or cleared, and the room-message and save-bitmap
        // callbacks are set to null. A callback set through those setters has to be set again
        // before the next call.
        P2PManager.reset();
        MultiCallbackDispatcher.clear();
        MeetingManager.reset();
        PolycomManager.reset();
        SuperMeetingDispatcher.clearCallbacks();
        PstnManager.reset();
        PAManager.setRoomMessageCallback(null);
        RtcManager.setSaveBitmapCallback(null);
        RtcManager.setRoomId(null);
        clearCallbacks();
        ScreenShareCallbackHolder.clearCallback();
        // State is reset last, after every step above that may still read the remote uid or
        // connect type.
        PAManager.state().reset();
    }


    @Override
    public void call(String otherUser, CallType callType) {
        RtcLogger.apiOperation("call(" + otherUser + ",  " + callType.getContent() + ")");

        // An empty user id returns early. So does an outgoing invite that is still pending
        // (INVITEROOM).
        if (TZContent.isEmpty(otherUser)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(userId)");
            return;
        }
        if (PAManager.state().getRoomState() == RoomState.INVITEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INVITEROOM");
            return;
        }
        Lsdk.addSummaryAndTime(PFMCBase.data().getUid() + "对" + otherUser + "发起p2p" + (callType == CallType.video ? "视频通话。" : "语音通话。"));
        Lsdk.startCall();
        PAManager.state().reset();
        // The room id is the peer's user id for one-to-one calls. The connect type is P2P_VIDEO
        // only for CallType.video and P2P_AUDIO for anything else. Caller is set true and the
        // state becomes INVITEROOM before startDefaultCall.
        RtcManager.setRoomId(otherUser);
        initPeerConnection();
        PAManager.state().setRemoteUid(otherUser);
        PAManager.state().setCaller(true);
        PAManager.state().setConnectType(callType == CallType.video ? ConnectType.P2P_VIDEO : ConnectType.P2P_AUDIO);
        PAManager.state().setRoomState(RoomState.INVITEROOM);
        client().startDefaultCall();

    }

    @Override
    public void callAgent(String seatGroupNO, AgentStates agentStates) {
        RtcLogger.apiOperation("callAgent(" + seatGroupNO + ", " + agentStates.name() + ")");
        // The isCallSeat flag in data allows one seat call at a time. It is set below, and
        // releasePeerConnection sends callOut while it is set.
        if (PAManager.data().isCallSeat) {
            Lsdk.returnSDKpoint("PAManager.data().isCallSeat");
            return;
        }
        PAManager.state().reset();
        initPeerConnection();
        PAManager.state().setRemoteUid(seatGroupNO);
        PAManager.state().setCaller(true);
        PAManager.state().setConnectType(ConnectType.P2P_VIDEO);
        PAManager.data().isCallSeat = true;
        PAManager.state().agentNo = seatGroupNO;
        // agentType is 1 for AgentStates.agent and 0 for any other value. The connect type is
        // always P2P_VIDEO.
        if (agentStates == AgentStates.agent) {
            PAManager.state().agentType = 1;
        } else {
            PAManager.state().agentType = 0;
        }
        client().startDefaultCall();
    }

    /**
     * No room-state check. This stores the seat number on the peer connection client and as the
     * remote uid, and overwrites agentNo (which callAgent set to the seat group number) with
     * agentNO. It then marks INVITEROOM and sends createRoom.
     */
    public void creatSeatRoom(String seatNO, String agentNO) {
        RtcLogger.apiOperation("creatSeatRoom(" + seatNO + ", " + agentNO + ")");

        client().getPeerConnectionClient().setCallSeatNo(seatNO);
        PAManager.state().setRemoteUid(seatNO);
        PAManager.state().agentNo = agentNO;
        PAManager.state().setRoomState(RoomState.INVITEROOM);
        PAManager.signalingService().createRoom();
    }

    /**
     * Joins the toString of each non-null model into "[in]" + comma list + "[out]". For example,
     * models A and B give "[in]A,B[out]". The result is applied only if at least one entry was
     * added.
     */
    @Override
    public void setWatermark(List<PFMCWatermarkModel> list, WatermarkCallback watermarkCallback) {

        RtcLogger.apiOperation("setWatermark", list, watermarkCallback);

        boolean flag = false;
        StringBuilder sb = new StringBuilder();
        String errorMsg = null;

        if (list == null || list.size() == 0) {
            errorMsg = "水印参数为空";
        } else {
            sb.append("[in]");
            // Means "at least one entry appended". It drives the comma placement and becomes flag
            // at the end of the loop.
            boolean first = false;
            for (int i = 0; i < list.size(); i++) {
                String w = list.get(i) == null ? null : list.get(i).toString();
                // A null entry records an error and is skipped. With [A, null], "[in]A[out]" is
                // still applied, but the callback reports failure with the entry error because
                // errorMsg is set.
                if (w == null) {
                    errorMsg = "水印参数出错";
                    continue;
                }
                if (first) {
                    sb.append(",");
                } else {
                    first = true;
                }
                sb.append(w);
            }
            sb.append("[out]");
            flag = first;
        }

        // A null or empty list, or a list of only null entries, never reaches setSenderWatermark.
        if (flag) {
            flag = client().getPeerConnectionClient().setSenderWatermark(sb.toString());
        }

        // errorMsg takes precedence. The generic failure message is used only when the input was
        // fine and setSenderWatermark returned false.
        if (watermarkCallback != null) {
            if (errorMsg == null) {
                if (flag) {
                    watermarkCallback.onSuccess();
                } else {
                    watermarkCallback.onFailure(PFMCErrCode.PFMCErrSetWatermarkFailed,
                            "设置水印出错");
                }
            } else {
                watermarkCallback.onFailure(PFMCErrCode.PFMCErrSetWatermarkFailed,
                        errorMsg);
            }
        }
    }

    @Override
    public void createRoom(MultiParams multiParams) {
        RtcLogger.apiOperation("createRoom(" + multiParams.toString() + ")");
        // Refused while an invite is pending. The summary line reads the server mode the caller
        // passed in, before it is overwritten with the configured media gate mode.
        if (PAManager.state().getRoomState() == RoomState.INVITEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INVITEROOM");
            return;
        }
        Lsdk.addSummaryAndTime("发起" + multiParams.getServerMode().getRoomType()
                + (multiParams.getCallType() == CallType.video ? "视频通话。" : "语音通话。"));
        Lsdk.startCall();
        multiParams.setServerMode(PAManager.data().getMediaGateMod());
        PAManager.state().reset();
        // The connect type is derived from the overwritten server mode's room type plus the call
        // type, and is stored on data(), not state(). The params are kept in
        // MultiCallbackDispatcher, and startCall gets an empty title and the room's maximum size.
        PAManager.data().setConnectType(ConnectType.getConnectType(multiParams.getServerMode().getRoomType(), multiParams.getCallType().getContent()));
        MultiCallbackDispatcher.setParams(multiParams);
        PAManager.state().setCaller(true);
        PAManager.state().setRoomState(RoomState.INVITEROOM);
        initPeerConnection();
        client().startCall("", multiParams.getRoomMaxSize());
    }

    /**
     * The id is added to the subscribed users. hangUp (when INTHEROOM) and leaveMeeting send
     * cancel to each of them. The id is not checked for null or empty here.
     */
    @Override
    public void inviteToRoom(String id) {
        RtcLogger.apiOperation("inviteToRoom("+id+")");
        Lsdk.addSummaryAndTime("邀请" + id + "加入多人通话。");
        PAManager.signalingService().inviteRoom(id, 0L);
        PAManager.state().getSubscribedUsers().add(id);
    }

    @Override
    public RoomState getRoomState() {
        RtcLogger.apiOperation("getRoomState()");
        return PAManager.state().getRoomState();
    }

    @Override
    public void inviteToRoom(List<String> ids) {
        // The log text puts a space after each id, so ["a","b"] logs "a b ", and a null list logs
        // "null". The emptiness check comes only after logging.
        StringBuilder idStr = new StringBuilder();
        if (ids == null) {
            idStr.append("null");
        } else {
            for (int i = 0; i < ids.size(); i++) {
                idStr.append(ids.get(i));
                idStr.append(" ");
            }
        }
        Lsdk.addSummaryAndTime("邀请" + idStr.toString() + "加入多人通话。");
        RtcLogger.apiOperation("inviteToRoom(" + idStr.toString() + ")");

        if (TZContent.isEmpty(ids)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(ids)");
            return;
        }
        PAManager.signalingService().inviteRoom(ids, 0L);
        PAManager.state().getSubscribedUsers().addAll(ids);

    }

    /**
     * Refused while INTHEROOM. Agreeing sets the room fields on the existing state without a
     * reset, points the room id at the inviter, sends acceptRoom, and only then runs
     * initPeerConnection. Video is then switched on or off from the invite's connect type.
     */
    @Override
    public void answer(boolean agree, CallInfo callInfo) {
        RtcLogger.apiOperation(" answer(" + agree + ", " + callInfo.toString() + ")");
        Lsdk.addSummaryAndTime((agree ? "同意加入" : "拒绝加入")
                + callInfo.dstUserId + "邀请进入房间号为" + callInfo.roomNo + "的" + callInfo.type.name() + "通话。");
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INTHEROOM");
            return;
        }

        Lsdk.startCall();
        if (agree) {
            PAManager.state().setRoomState(RoomState.INTHEROOM);
            PAManager.state().roomNo = callInfo.roomNo;
            PAManager.state().setConnectType(callInfo.type);
            PAManager.state().setRemoteUid(callInfo.dstUserId);
            RtcManager.setRoomId(callInfo.dstUserId);
            PAManager.signalingService().acceptRoom(callInfo.dstUserId, true, 0L);
            initPeerConnection();
            client().getPeerConnectionClient().setVideoEnabled(PAManager.state().getConnectType().isVideo());
        } else {
            PAManager.signalingService().acceptRoom(callInfo.dstUserId, false, 0L);
            client().disconnectRtc();
            PAManager.state().reset();
        }
    }

    @Override
    public void switchCallModeInCall(CallType callType) {
        RtcLogger.apiOperation("switchCallModeInCall(" + callType.getContent() + ")");
        Lsdk.addSummaryAndTime("呼叫中切换为" + (callType == CallType.audio ? "语音通话。" : "视频通话。"));
        // Any type other than audio maps to P2P_VIDEO. Whatever the current type, the result is
        // always one of the two P2P values.
        PAManager.state().setConnectType(callType == CallType.audio ? ConnectType.P2P_AUDIO : ConnectType.P2P_VIDEO);
        // Video is switched on or off to match the mode being switched to.
        client().getPeerConnectionClient().setVideoEnabled(PAManager.state().getConnectType().isVideo());
        PAManager.signalingService().switchCall(PAManager.state().getRemoteUid());
    }

    /**
     * Does nothing if already in the requested mode. The request passes true, true, while
     * switchAnswerModeInChat passes false plus the answer. The connect type is not changed on this
     * side; only an agreeing answer changes it.
     */
    @Override
    public void switchCallModeInChat(CallType callType) {
        RtcLogger.apiOperation("switchCallModeInChat(" + callType.getContent() + ")");
        if (PAManager.state().getCallMode() == callType) {
            Lsdk.returnSDKpoint("PAManager.state().getCallMode() == callType");
            return;
        }
        Lsdk.addSummaryAndTime("切换为" + (callType == CallType.audio ? "语音通话。" : "视频通话。"));

        PAManager.setSwitchCall(true);
        PAManager.signalingService().switchOnChat(PAManager.state().getRemoteUid(), callType, true, true);
    }

    /**
     * The connect type changes only on agree, using the same audio-or-video mapping as
     * switchCallModeInCall. The answer is sent to the remote uid either way.
     */
    @Override
    public void switchAnswerModeInChat(CallType callType, boolean agree) {
        RtcLogger.apiOperation("switchAnswerModeInChat(" + callType.getContent() + ", " + agree + ")");
        if (agree) {
            PAManager.state().setConnectType(callType == CallType.audio ? ConnectType.P2P_AUDIO : ConnectType.P2P_VIDEO);
        }
        PAManager.signalingService().switchOnChat(PAManager.state().getRemoteUid(), callType, false, agree);
    }

    @Override
    public void leaveRoom() {
        RtcLogger.apiOperation("leaveRoom()");
        hangUp();
    }
    /**
     * Returns at once if already LEAVEROOM, so a second hangUp sends nothing and does not tear
     * down again.
     */
    @Override
    public void hangUp() {
        RtcLogger.apiOperation("hangUp()");
        if (PAManager.state().getRoomState() == RoomState.LEAVEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.LEAVEROOM");
            return;
        }
        // An outgoing invite that is still pending is cancelled. For a multi connect type that
        // means every dstUserIds entry; for a one-to-one type, only the remote uid.
        if (PAManager.state().isCaller() && PAManager.state().getRoomState() == RoomState.INVITEROOM) {
            if (PAManager.state().getConnectType().isMulti()) {
                if (PAManager.data().dstUserIds() != null) {
                    for (int i = 0; i < PAManager.data().dstUserIds().size(); i++) {
                        PAManager.signalingService().cancel(PAManager.data().dstUserIds().get(i));
                    }
                }
            } else {
                PAManager.signalingService().cancel(PAManager.state().getRemoteUid());
            }
        } else if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            for (String u : PAManager.state().getSubscribedUsers()) {
                PAManager.signalingService().cancel(u);
            }
        }
        // LEAVEROOM is set before leaveRoom is sent and before releasePeerConnection, which
        // finally resets state.
        PAManager.state().setRoomState(RoomState.LEAVEROOM);
        PAManager.signalingService().leaveRoom(PAManager.state().getRemoteUid(), 0, 0L);
        releasePeerConnection();
    }

    @Override
    public void createMeeting(String title, boolean b) {
        RtcLogger.apiOperation("createMeeting(" + title + ", " + b + ")");

        // Refused while an invite is pending.
        if (PAManager.state().getRoomState() == RoomState.INVITEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INVITEROOM");
            return;
        }

        Lsdk.addSummaryAndTime("创建会议");

        Lsdk.startCall();
        PAManager.state().reset();
        // The connect type is KMS_MEETING only when the media gate mode equals "KMS", otherwise
        // JANUS_MEETING_VIDEO. acceptMeeting and joinMeeting use the same choice.
        PAManager.state().setConnectType("KMS".equals(PAManager.data().getMediaGateMod()) ? ConnectType.KMS_MEETING : ConnectType.JANUS_MEETING_VIDEO);
        PAManager.state().setCaller(true);
        PAManager.state().setRoomState(RoomState.INVITEROOM);
        initPeerConnection();
        client().startCall(title, 0);
        // The creator becomes host after startCall. enableAudioInMeeting, silenceMeeting and
        // closeMeeting compare the local uid against this.
        PAManager.state().hostUid = PAManager.state().getLocalUid();
    }

    @Override
    public void acceptMeeting(boolean agree, CallInfo callInfo) {
        RtcLogger.apiOperation("acceptMeeting(" + agree + ", " + callInfo.toString() + ")");

        // Refused while INTHEROOM. On agree, state is filled and the peer connection is created
        // before acceptRoom is sent. acceptRoom is sent in both cases, and a rejection then
        // disconnects and resets.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INTHEROOM");
            return;
        }
        Lsdk.addSummary(agree, "接受", "拒绝", "会议");

        Lsdk.startCall();
        if (agree) {
            PAManager.state().setRoomState(RoomState.INTHEROOM);
            PAManager.state().roomNo = callInfo.roomNo;
            PAManager.state().setConnectType("KMS".equals(PAManager.data().getMediaGateMod()) ? ConnectType.KMS_MEETING : ConnectType.JANUS_MEETING_VIDEO);
            PAManager.state().setRemoteUid(callInfo.dstUserId);
            initPeerConnection();
        }

        PAManager.signalingService().acceptRoom(callInfo.dstUserId, agree, 0L);
        if (!agree) {
            client().disconnectRtc();
            PAManager.state().reset();
        }
    }

    @Override
    public void inviteToMeeting(List<String> userIds) {
        // A null and an empty list are rejected separately, with different log points. Accepted
        // ids are added to the subscribed users so leaving cancels them.
        if (userIds == null) {
            Lsdk.returnSDKpoint("dstUserIds==null");
            return;
        } else if (userIds.size() == 0) {
            Lsdk.returnSDKpoint("dstUserIds.size()==0");
            return;
        }
        StringBuilder idstr = new StringBuilder();
        for (int i = 0; i < userIds.size(); i++) {
            idstr.append(userIds.get(i));
            idstr.append(" ");
        }
        RtcLogger.apiOperation("inviteToMeeting(" + idstr.toString() + ")");


        PAManager.signalingService().inviteRoom(userIds, 0L);
        PAManager.state().getSubscribedUsers().addAll(userIds);
    }

    @Override
    public void removeAttendee(List<String> userIds) {
        StringBuilder idStr = new StringBuilder();
        if (userIds == null) {
            idStr.append("null");
        } else {
            for (int i = 0; i < userIds.size(); i++) {
                idStr.append(userIds.get(i));
                idStr.append(" ");
            }
        }
        RtcLogger.apiOperation("removeAttendee(" + idStr.toString() + ")");

        if (TZContent.isEmpty
                (userIds)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(dstUserIds)");
            return;
        }
        // After the server request is sent, each user's peer connection is removed locally without
        // waiting for a reply, and MeetingManager is then told about the removal.
        PAManager.signalingService().removeattendee(userIds, 0L);
        for (int i = 0; i < userIds.size(); i++) {
            client().getPeerConnectionClient().removePeerConnection(userIds.get(i));
        }
        MeetingManager.notifyRemoveAttendee(userIds);
    }

    @Override
    public void enableAudioInMeeting(boolean enable, List<String> userIds) {
        StringBuilder idStr = new StringBuilder();
        if (userIds == null) {
            idStr.append("null");
        } else {
            for (int i = 0; i < userIds.size(); i++) {
                idStr.append(userIds.get(i));
                idStr.append(" ");
            }
        }
        RtcLogger.apiOperation("enableAudioInMeeting(" + enable + "," + idStr.toString() + ")");
        // Only the host sends anything; for anyone else the call does nothing. In this class
        // hostUid is assigned only by createMeeting and createSuperMeeting. The value sent is
        // !enable, so enable=true sends false.
        if (PAManager.state().getLocalUid().equals(PAManager.state().hostUid)) {
            PAManager.signalingService().silence(!enable, userIds, 0L);
        }
    }

    @Override
    public void silenceMeeting(boolean b) {
        RtcLogger.apiOperation("silenceMeeting(" + b + ")");
        // Host-only, like enableAudioInMeeting, but b is passed through without inversion.
        if (PAManager.state().getLocalUid().equals(PAManager.state().hostUid)) {
            PAManager.signalingService().silence(b, 0L);
        }
    }

    @Override
    public void closeMeeting(String roomNum) {
        RtcLogger.apiOperation("closeMeeting(" + roomNum + ")");
        // Only the host asks the server to remove the room, but every caller tears down locally.
        if (PAManager.state().getLocalUid().equals(PAManager.state().hostUid)) {
            PAManager.signalingService().removeRoom(roomNum, 0L);
        }
        releasePeerConnection();
    }

    @Override
    public void leaveRoomWithoutBroadcast() {
        RtcLogger.apiOperation("leaveRoomWithoutBroadcast()");
        // Sends no cancel or leaveRoom. Only the local teardown runs, including callOut if a seat
        // call is active.
        releasePeerConnection();
    }


    @Override
    public void leaveMeeting(HangupCode hangupCode) {
        RtcLogger.apiOperation("leaveMeeting()" + hangupCode);
        // Unlike hangUp, there is no room-state check. Pending invites are always cancelled, and
        // leaveRoom gets a null uid and the hang-up code rather than the remote uid and 0.
        for (String u : PAManager.state().getSubscribedUsers()) {
            PAManager.signalingService().cancel(u);
        }
        PAManager.signalingService().leaveRoom(null, hangupCode.getCode(), 0L);
        releasePeerConnection();
    }

    @Override
    public void joinMeeting(String roomNum) {
        // Delegates with a null password.
        joinMeeting(roomNum, null);
    }

    @Override
    public void joinMeeting(String roomNum, String roomPwd) {
        RtcLogger.apiOperation("joinMeeting(" + roomNum + " " + roomPwd + ")");
        // Returns silently while INTHEROOM, without a log point. The TimeStamp timers start before
        // any state change, so they cover the whole join.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            return;
        }
        TimeStamp.startAddRoom();
        TimeStamp.startXOffer();
        TimeStamp.startCall();
        TimeStamp.startSpeer();
        Lsdk.startCall();
        PAManager.state().reset();
        PAManager.state().setRoomState(RoomState.INTHEROOM);
        PAManager.state().setConnectType("KMS".equals(PAManager.data().getMediaGateMod()) ? ConnectType.KMS_MEETING : ConnectType.JANUS_MEETING_VIDEO);
        initPeerConnection();
        // The password, which may be null, goes with the room number in addRoom.
        PAManager.signalingService().addRoom(roomNum, roomPwd, 0L);
    }

    /**
     * Forwarded without a room-state or host check.
     */
    @Override
    public void changePresenter(String id) {
        RtcLogger.apiOperation("changePresenter(" + id + ")");
        PAManager.signalingService().changePresenter(id, 0L);
    }

    /**
     * Forwarded without a room-state or host check.
     */
    @Override
    public void lockMeeting(boolean b) {
        RtcLogger.apiOperation("lockMeeting(" + b + ")");
        PAManager.signalingService().lockMeeting(b, 0L);
    }

    @Override
    public void invitePstnToRoom(String pstnnum) {
        RtcLogger.apiOperation("invitePstnToRoom(pstnnum " + pstnnum + ")");

        if (TZContent.isEmpty(pstnnum)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(pstnnum)");
            return;
        }
        // The number is recorded in data's PSTN list as given, then sent as a one-element list.
        PAManager.data().addPstnuid(pstnnum);
        List<String> ids = new ArrayList<String>();
        ids.add(pstnnum);
        PAManager.signalingService().pstnCall(ids, 0L);
    }

    @Override
    public void invitePstnToRoom(List<String> pstnnums) {

        // The numbers are joined with single spaces for the log, so ["1","2"] logs "1 2". Each one
        // is recorded before the pstnCall request goes out.
        if (pstnnums == null) {
            Lsdk.returnSDKpoint("pstnnums == null");
            return;
        }
        if (TZContent.isEmpty
                (pstnnums)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(pstnnums)");
            return;
        }
        StringBuilder idstr = new StringBuilder();
        for (int i = 0; i < pstnnums.size(); i++) {
            if (i > 0) {
                idstr.append(" ");
            }
            idstr.append(pstnnums.get(i));
            PAManager.data().addPstnuid(pstnnums.get(i));
        }
        RtcLogger.apiOperation("invitePstnToRoom(pstnnums: " + idstr.toString() + ")");



        PAManager.signalingService().pstnCall(pstnnums, 0L);
    }

    @Override
    public void removePstnAttendee(String pstnnum) {
        RtcLogger.apiOperation("removePstnAttendee(pstnnum " + pstnnum + ")");
        if (TZContent.isEmpty(pstnnum)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(pstnnum)");
            return;
        }
        // A number that does not contain the system id gets it as a prefix. With system id "S",
        // "123" becomes "S_123", while "S_123" stays as it is. contains matches anywhere in the
        // string, not only at the start.
        if (!pstnnum.contains(PAManager.getSysID())) {
            pstnnum = PAManager.getSysID() + "_" + pstnnum;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(pstnnum);
        // The prefixed form is removed from the PSTN list and sent in the hang-up request.
        PAManager.data().removePstnuid(pstnnum);


        PAManager.signalingService().pstnHangup(ids, 0L);

    }

    @Override
    public void removePstnAttendee(List<String> pstnnums) {

        if (pstnnums == null) {
            Lsdk.returnSDKpoint("pstnnums == null");
            return;
        }
        if (TZContent.isEmpty
                (pstnnums)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(pstnnums))");
            return;
        }
        // The log shows the numbers as passed in, while ids holds the prefixed forms, using the
        // same rule as the single-number overload. Each prefixed id is removed from the PSTN list
        // before pstnHangup is sent.
        ArrayList<String> ids = new ArrayList<String>();
        StringBuilder idstr = new StringBuilder();
        for (int i = 0; i < pstnnums.size(); i++) {
            String id = pstnnums.get(i);
            if (i > 0) {
                idstr.append(" ");
            }
            idstr.append(id);
            if (!id.contains(PAManager.getSysID())) {
                id = PAManager.getSysID() + "_" + id;
            }
            ids.add(id);
            PAManager.data().removePstnuid(id);
        }

        RtcLogger.apiOperation("removePstnAttendee(pstnnums: " + idstr.toString() + ")");
        PAManager.signalingService().pstnHangup(ids, 0L);

    }

    /**
     * The room and meeting variants differ only in their log text; both go through callPolycom.
     */
    @Override
    public void invitePolycomToRoom(String polycomNo) {
        RtcLogger.apiOperation("invitePolycomToRoom(polycomNo " + polycomNo + ")");
        callPolycom(polycomNo);
    }

    @Override
    public void invitePolycomToMeeting(String polycomNo) {
        RtcLogger.apiOperation("invitePolycomToMeeting(polycomNo " + polycomNo + ")");
        callPolycom(polycomNo);
    }

    /**
     * Sends an MCU call of type "polycom" for the given number, with no emptiness check.
     */
    private void callPolycom(String polycomNo) {
        PAManager.signalingService().mcucall(polycomNo, "polycom");
    }

    @Override
    public void removePolycomAttendees(List<String> polycomNo) {
        // The list is checked before logging, since the log reads its size.
        if (polycomNo == null || polycomNo.size() == 0) {
            Lsdk.returnSDKpoint("polycomNo==null||polycomNo.size()==0");
            return;
        }
        RtcLogger.apiOperation("removePolycomAttendees(List<String> " + polycomNo.size() + ")");
        PAManager.signalingService().removePolycomAttendees(polycomNo, 0L);
    }


    @Override
    public void inputPolycomPwdForMeeting(PFMCInputPolycomPwdModel pFMCInputPolycomPwdModel) {
        RtcLogger.apiOperation("inputPolycomPwdForMeeting(" + pFMCInputPolycomPwdModel.toString() + ")");

        // Both the number and the password must be non-empty before mcudigit is sent.
        if (TZContent.isEmpty(pFMCInputPolycomPwdModel.getPolycomNo()) || TZContent.isEmpty(pFMCInputPolycomPwdModel.getPolycomPwd())) {
            Lsdk.returnSDKpoint("polycomNo或PolycomPwd为空");
            return;
        }

        PAManager.signalingService().mcudigit(pFMCInputPolycomPwdModel.getPolycomNo(), pFMCInputPolycomPwdModel.getPolycomPwd());
    }


    /**
     * Delegates with a null callback after logging.
     */
    @Override
    public void startServerRecord(Startrecord startrecord) {

        RtcLogger.apiOperation("startServerRecord(Startrecord:"+(startrecord==null)+")");

        startServerRecord(startrecord, null);
    }

    @Override
    public void startServerRecord(Startrecord startrecord, StartServerRecordCallback callback) {

        RtcLogger.apiOperation("startServerRecord(Startrecord:"+(startrecord==null)+" callback:" + (callback == null) + ")");


        // The record description is written to the SDK log only when present, and a null record is
        // still sent on.
        if (startrecord != null) {
            Lsdk.writersdkpoint(startrecord.toString());
        }
        PAManager.signalingService().startrecord(startrecord, CallbackManager.put(callback));
    }

    @Override
    public void stopServerRecord() {

        RtcLogger.apiOperation("stopServerRecord()");
        // Delegates with a null callback.
        stopServerRecord(null);
    }

    @Override
    public void stopServerRecord(StopServerRecordCallback callback) {

        RtcLogger.apiOperation("stopServerRecord(" + (callback == null) + ")");
        PAManager.signalingService().stoprecord(CallbackManager.put(callback));
    }

    /**
     * The room number and id come from PFMCBase data, not from PAManager state.
     */
    @Override
    public String getRoomNum() {
        return PFMCBase.data().getRoomNum();
    }

    @Override
    public String getRoomID() {
        return PFMCBase.data().getRoomID();
    }

    /**
     * True only for INTHEROOM; a pending invite (INVITEROOM) counts as not in the room.
     */
    @Override
    public boolean isInTheRoom() {
        return PAManager.state().getRoomState() == RoomState.INTHEROOM;
    }

    @Override
    public void broadcastMessage(String message) {
        broadcastMessage(message, null);
    }

    /**
     * Writes a method point tagged "PAEngine". It is used by the one-argument subscribe and
     * unsubscribe overloads, which then delegate to overloads that also log through RtcLogger.
     */
    private static void logMethod(String methodName, Object... args) {
        Lsdk.methodPoint("PAEngine", methodName, args);
    }


    /**
     * This setter and those below log only whether the callback is null and store it with the
     * matching manager. releasePeerConnection resets or clears several of these holders.
     */
    @Override
    public void setCallback(PstnCallback callback) {

        RtcLogger.apiOperation("setCallback(PstnCallback "+(callback==null)+")");

        PstnManager.setCallback(callback);
    }

    @Override
    public void openWhiteBoard(String roomNo) {
        RtcLogger.apiOperation("openWhiteBoard", roomNo);
        // Opening and closing differ only in the boolean passed to whiteBoard.
        PAManager.signalingService().whiteBoard(true, roomNo);
    }

    @Override
    public void closeWhiteBoard(String roomNo) {
        RtcLogger.apiOperation("closeWhiteBoard", roomNo);
        PAManager.signalingService().whiteBoard(false, roomNo);
    }

    /**
     * Stores the given MeetingErrorCode object in MeetingManager.
     */
    @Override
    public void setExceptionCallback(MeetingErrorCode meetingErrorCode) {
        RtcLogger.apiOperation("setExceptionCallback(MeetingErrorCode "+(meetingErrorCode==null)+")");


        MeetingManager.setMeetingErrorCode(meetingErrorCode);
    }

    @Override
    public void setCallback(WhiteBoardCallback whiteBoardCallback) {
        RtcLogger.apiOperation("setCallback(WhiteBoardCallback"+(whiteBoardCallback==null)+")");

        MeetingManager.setWhiteBoardCallback(whiteBoardCallback);
    }

    @Override
    public void setCallback(MeetingCallback callback) {
        RtcLogger.apiOperation("setCallback(MeetingCallback "+(callback==null)+")");

        MeetingManager.setMeetingCallback(callback);
    }

    @Override
    public void setCallback(P2PCallback callback) {
        RtcLogger.apiOperation("setCallback(P2PCallback "+(callback==null)+")");

        P2PManager.setCallback(callback);
    }

    @Override
    public void setCallback(MultiCallback callback) {
        RtcLogger.apiOperation("setCallback(MultiCallback "+(callback==null)+")");

        MultiCallbackDispatcher.setCallback(callback);
    }

    @Override
    public void setCallback(PolycomCallback callback) {

        RtcLogger.apiOperation("setCallback(PolycomCallback "+(callback==null)+")");

        PolycomManager.setCallback(callback);
    }

    /**
     * This callback is set to null by releasePeerConnection, so it has to be set again after each
     * session ends.
     */
    @Override
    public void setCallback(RoomMessageCallback callback) {
        RtcLogger.apiOperation("setCallback(RoomMessageCallback "+(callback==null)+")");

        PAManager.setRoomMessageCallback(callback);
    }

    @Override
    public void setMeetingControlCallback(MeetingControlCallback callback) {

        RtcLogger.apiOperation("setMeetingControlCallback(MeetingControlCallback "+(callback==null)+")");

        MeetingManager.setMeetingControlCallback(callback);
    }

    @Override
    public void setPolycomControlCallback(MeetingControlCallback callback) {

        RtcLogger.apiOperation("setPolycomControlCallback(MeetingControlCallback "+(callback==null)+")");

        PolycomManager.setMeetingControlCallback(callback);
    }

    @Override
    public void setSuperMeetingControlCallback(SuperMeetingControlCallback superMeetingControlCallback) {

        RtcLogger.apiOperation("setSuperMeetingControlCallback(SuperMeetingControlCallback "+(superMeetingControlCallback==null)+")");
        
        PAManager.setSuperMeetingControlCallback(superMeetingControlCallback);
    }

    @Override
    public void setCallback(SuperMeetingEngineCallback superMeetingEngineCallback) {

        RtcLogger.apiOperation("setCallback(SuperMeetingEngineCallback "+(superMeetingEngineCallback==null)+")");
        
        PAManager.setSuperMeetingEngineCallback(superMeetingEngineCallback);
    }

    @Override
    public void inviteToSuperMeeting(String userId) {
        // Only null is rejected; an empty string is still sent and added to the subscribed users.
        if (userId == null) {
            Lsdk.returnSDKpoint("dstUserIds==null");
            return;
        }
        
        RtcLogger.apiOperation("inviteToSuperMeeting("+userId+")");
        
        PAManager.signalingService().inviteRoom(userId, 0L);
        PAManager.state().getSubscribedUsers().add(userId);
    }

    @Override
    public void joingSuperMeeting(String roomNum) {
        // Delegates with a null password.
        joingSuperMeeting(roomNum, null);
    }

    @Override
    public void joingSuperMeeting(String roomNum, String roomPwd) {
        RtcLogger.apiOperation("joingSuperMeeting("+roomNum+" "+roomPwd+")");
        
        // Same as joinMeeting but with SUPER_JANUS_MEETING, and without starting the TimeStamp
        // timers.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            return;
        }
        Lsdk.startCall();
        PAManager.state().reset();
        PAManager.state().setRoomState(RoomState.INTHEROOM);
        PAManager.state().setConnectType(ConnectType.SUPER_JANUS_MEETING);
        initPeerConnection();
        PAManager.signalingService().addRoom(roomNum, roomPwd, 0L);
    }

    @Override
    public void closeSuperMeetingWithCompletionHandler(EngineCallback engineCallback) {

        RtcLogger.apiOperation("closeSuperMeetingWithCompletionHandler()");
        // Closes the room named by PFMCBase data's current room number. Unlike closeMeeting, it
        // has no host check and no local teardown; the callback is registered for the reply.
        PAManager.signalingService().removeRoom(PFMCBase.data().getRoomNum(), CallbackManager.put(engineCallback));
    }

    @Override
    public void answerSuperMeetingInvitation(boolean agree, CallInfo callInfo) {

        RtcLogger.apiOperation("answerSuperMeetingInvitation("+agree+", "+callInfo+")");
        
        // Checks room state before callInfo, so a call while INTHEROOM returns even with a null
        // callInfo. The rest matches acceptMeeting, with SUPER_JANUS_MEETING.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INTHEROOM");
            return;
        }
        if (callInfo == null) {
            Lsdk.returnSDKpoint("callInfo==null");
            return;
        }
        Lsdk.addSummary(agree, "接受", "拒绝", "会议");
        Lsdk.startCall();
        if (agree) {
            PAManager.state().setRoomState(RoomState.INTHEROOM);
            PAManager.state().roomNo = callInfo.roomNo;
            PAManager.state().setConnectType(ConnectType.SUPER_JANUS_MEETING);
            PAManager.state().setRemoteUid(callInfo.dstUserId);
            initPeerConnection();
        }

        PAManager.signalingService().acceptRoom(callInfo.dstUserId, agree, 0L);
        if (!agree) {
            client().disconnectRtc();
            PAManager.state().reset();
        }
    }

    @Override
    public void broadcastMessage(String message, EngineCallback engineCallback) {

        RtcLogger.apiOperation("broadcastMessage("+message +", "+(engineCallback==null)+")");
        
        // Blank and over-long messages fail through the callback before anything is registered or
        // sent. Exactly 100 chars passes and 101 fails; length counts UTF-16 units.
        if (TZContent.isBlank(message)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.messageIsEmpty.code, State130.messageIsEmpty.getMsg());
            }
            return;
        }

        if (message.length() > 100) {
            if (engineCallback != null) {
                engineCallback.failure(State130.tooLongMessage.code, State130.tooLongMessage.getMsg());
            }
            return;
        }

        PAManager.signalingService().roommessage(message, CallbackManager.put(engineCallback));
    }

    @Override
    public void subscribeAttendeeInSuperMeeting(String uid) {

        logMethod("subscribeAttendeeInSuperMeeting", uid);
        
        subscribeAttendeeInSuperMeeting(uid, null);
    }

    @Override
    public void subscribeAttendeeInSuperMeeting(String uid, EngineCallback engineCallback) {

        RtcLogger.apiOperation("subscribeAttendeeInSuperMeeting("+uid+")");
        
        // A blank uid fails through the callback, if one is given.
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }

        if (PFMCBase.data().isMultiTrack()) {
            // A null result from MultiTrackManager.subscribe is reported as subscribeIsfull. On
            // this path the callback is used only for that failure, since the switchmultitrack
            // request carries no handle.
            SwitchMultitrack data = MultiTrackManager.subscribe(uid);
            if (data == null) {
                if (engineCallback != null) {
                    engineCallback.failure(State130.subscribeIsfull.code, State130.subscribeIsfull.getMsg());
                }
                return;
            }
            PAManager.signalingService().switchmultitrack(data);
        } else {
            // Outside multitrack mode the request carries a null stype and the registered
            // callback.
            PAManager.signalingService().subscribe(uid, null, CallbackManager.put(engineCallback));
        }
    }

    @Override
    public void subscribeScreenSharing(String uid, EngineCallback engineCallback) {

        RtcLogger.apiOperation("subscribeScreenSharing("+uid+")");
        
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }

        // There is no multitrack branch. The stream id is the uid plus "_screenSharing", the same
        // key addRemoteScreenShareRenderer uses.
        PAManager.signalingService().subscribe(uid + "_screenSharing",
                null, CallbackManager.put(engineCallback));
    }

    @Override
    public void unsubscribeAttendeeInSuperMeeting(String uid) {

        logMethod("unsubscribeAttendeeInSuperMeeting", uid);
        
        unsubscribeAttendeeInSuperMeeting(uid,null);
    }

    @Override
    public void unsubscribeAttendeeInSuperMeeting(String uid, final EngineCallback engineCallback) {

        RtcLogger.apiOperation("unsubscribeAttendeeInSuperMeeting("+uid+")");
        
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }
        
        // In multitrack mode, a null unsubscribe result is reported as unsubscribeErr. Otherwise
        // the local peer connection for the uid is removed before the unsubscribe request is sent.
        if(PFMCBase.data().isMultiTrack()){
            SwitchMultitrack data = MultiTrackManager.unsubscribe(uid);
            if (data == null) {
                if (engineCallback != null) {
                    engineCallback.failure(State130.unsubscribeErr.code, State130.unsubscribeErr.getMsg());
                }
                return;
            }
            PAManager.signalingService().switchmultitrack(data);
        } else {
            PAManager.getOrCreateRtcManager().removePeerConnection(uid);
            PAManager.signalingService().unsubscribe(uid, null, CallbackManager.put(engineCallback));
        }
    }

    @Override
    public void unsubscribeScreenSharing(String uid, EngineCallback engineCallback) {

        RtcLogger.apiOperation("unsubscribeScreenSharing("+uid+")");
        
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }

        // The suffixed peer connection is removed locally, then the server is told, whatever the
        // multitrack setting.
        PAManager.getOrCreateRtcManager().removePeerConnection(uid + "_screenSharing");
        PAManager.signalingService().unsubscribe(uid + "_screenSharing", null,
                        CallbackManager.put(engineCallback));
    }

    @Override
    public void unsubscribe(String uid, String stype) {
        logMethod("unsubscribe", uid,stype);
        unsubscribe(uid, stype, null);
    }

    @Override
    public void unsubscribe(String uid, String stype, final EngineCallback engineCallback) {

        RtcLogger.apiOperation("unsubscribe("+uid+" "+stype+")");
        
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }

        // In multitrack mode stype is not used. Unlike unsubscribeAttendeeInSuperMeeting, the
        // other path does not remove the local peer connection.
        if(PFMCBase.data().isMultiTrack()){
            SwitchMultitrack data = MultiTrackManager.unsubscribe(uid);
            if (data == null) {
                if (engineCallback != null) {
                    engineCallback.failure(State130.unsubscribeErr.code, State130.unsubscribeErr.getMsg());
                }
                return;
            }
            PAManager.signalingService().switchmultitrack(data);
        } else {
            PAManager.signalingService().unsubscribe(uid, stype,CallbackManager.put(engineCallback));
        }
    }

    @Override
    public void subscribe(String uid, String stype) {
        logMethod("subscribe",uid,stype);
        subscribe(uid, stype, null);
    }

    @Override
    public void subscribe(String uid, String stype, final EngineCallback engineCallback) {

        RtcLogger.apiOperation("subscribe("+uid+" "+stype+")");
        
        if (TZContent.isBlank(uid)) {
            if (engineCallback != null) {
                engineCallback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }

        
        // Same branching as subscribeAttendeeInSuperMeeting, except that stype is forwarded in the
        // non-multitrack request.
        if(PFMCBase.data().isMultiTrack()){
            SwitchMultitrack data = MultiTrackManager.subscribe(uid);
            if (data == null) {
                if (engineCallback != null) {
                    engineCallback.failure(State130.subscribeIsfull.code, State130.subscribeIsfull.getMsg());
                }
                return;
            }
            PAManager.signalingService().switchmultitrack(data);
            PAManager.signalingService().switchmultitrack(data);
        } else {
            PAManager.signalingService().subscribe(uid, stype, CallbackManager.put(engineCallback));
        }
    }

    @Override
    public void createSuperMeeting(String title, int maxSize) {
        RtcLogger.apiOperation("createSuperMeeting("+title+", "+maxSize+")");
        
        // Same flow as createMeeting with SUPER_JANUS_MEETING. startCall gets maxSize + 6, so
        // maxSize 10 sends 16.
        if (PAManager.state().getRoomState() == RoomState.INVITEROOM) {
            Lsdk.returnSDKpoint("PAManager.state().roomState == RoomState.INVITEROOM");
            return;
        }
        Lsdk.addSummaryAndTime("创建会议");
        Lsdk.startCall();
        PAManager.state().reset();
        PAManager.state().setConnectType(ConnectType.SUPER_JANUS_MEETING);
        PAManager.state().setCaller(true);
        PAManager.state().setRoomState(RoomState.INVITEROOM);
        initPeerConnection();
        client().startCall(title, maxSize + 6);
        // The creator becomes host, which the host-only meeting methods check.
        PAManager.state().hostUid = PAManager.state().getLocalUid();
    }

    @Override
    public void putExtData(byte[] data, int offset, int len, int adapterType) {
        // Passes the byte range and adapter type to the client unchanged.
        client().pushFrame(data, offset, len, adapterType);
    }
}
