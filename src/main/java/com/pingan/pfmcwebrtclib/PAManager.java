/*
 * Provides a static entry point for the RTC SDK that ties signaling, peer connections and app
 * callbacks together. init registers one SDKStateCallback with StateManager. That callback turns
 * state events into per-request IDCodeCallback results, login results, heartbeat sends, forwarded
 * signaling messages and BaseResultCode reports. getOrCreateRtcManager lazily creates the
 * ConnectionClient and installs an RTCrtcCallback, which sends local SDP, ICE and control messages
 * out through signalingService() and passes connect events to the meeting, multi, P2P, Polycom and
 * super-meeting dispatchers. Remote view bindings live in a shared static map keyed by uid, and
 * session state lives in a lazily built CallSessionState that resetAll discards.
 */
package com.pingan.pfmcwebrtclib;

import android.app.Application;
import android.text.TextUtils;

import com.pingan.pfmc.callback.IDCodeCallback;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.Signaling;
import com.pingan.pfmcbase.state.BaseResultCode;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.PFMCStateCode;
import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.state.StateToCode;
import com.pingan.pfmcrtc.ConnectionClient;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.callback.RTCrtcCallback;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.remote.PeerConnectionViewBinder;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.signal.SignalingSender;
import com.pingan.pfmcwebrtclib.signal.SignalDispatcher;
import com.pingan.pfmcwebrtclib.callback.CallbackManager;
import com.pingan.pfmcwebrtclib.callback.MessageCallback;
import com.pingan.pfmcwebrtclib.callback.ReceiveCall;
import com.pingan.pfmcwebrtclib.callback.RoomMessageCallback;
import com.pingan.pfmcwebrtclib.engine.PAEngine;
import com.pingan.pfmcwebrtclib.engine.RTCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingManager;
import com.pingan.pfmcwebrtclib.multi.MultiCallbackDispatcher;
import com.pingan.pfmcwebrtclib.p2p.P2PManager;
import com.pingan.pfmcwebrtclib.polycom.PolycomManager;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallbackHolder;
import com.pingan.pfmcwebrtclib.state.RoomState;
import com.pingan.pfmcwebrtclib.state.CallSessionState;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingControlCallback;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingEngineCallback;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingDispatcher;

import java.util.HashMap;
import java.util.Map;

import ouzd.content.TZContent;
import ouzd.runnable.Looper;

public final class PAManager extends PFMCBase implements PFMCStateCode {

    //房间消息回调
    public static RoomMessageCallback roomMessageCallback;
    public static PAEngine engine;
    // 房间当前状态
    private static CallSessionState stateHolder;
    /**
     * Stays null until getOrCreateRtcManager runs; sendPeerMessage, snapCapture and the restart
     * methods check for null and do nothing before then.
     */
    private static ConnectionClient rtcManager;
    private static SignalDispatcher signalingClient;
    /**
     * Receives login outcomes from the state callback (websocketConnected, loginRepeat, token
     * errors) and from notifyLogin; resetAll clears it.
     */
    private static SetupEngineCallback loginCallback;
    private static long timestamp;
    private static Looper looper;
    //获取音视频信令信息
    private static SDKStateCallback sdkStateCallback;
    /**
     * Maps a uid to the binder joining that user's view and peer-connection controller; both app
     * calls and the RTC callback edit this one map.
     */
    private static final Map<String, PeerConnectionViewBinder> remoteRenderers = new HashMap<>();
    private static int currentId = -1;

    public static void init(Application app, boolean agentReuse) {
        if (getContext() == null) {//防止重复设置回调
            initPFMCBase(app, agentReuse);
            Lsdk.methodPoint("PAManager", "initPA", app, agentReuse);
            // Double-checked under the class lock so only one callback instance is built.
            if (sdkStateCallback == null) {
                synchronized (PAManager.class) {
                    if (sdkStateCallback == null) {
                        sdkStateCallback = new SDKStateCallback() {

                            @Override
                            public void onState(PFMCState state, StateData data) {
                                // Events carrying a nonzero request id settle the IDCodeCallback
                                // fetched for that id with CallbackManager.remove. A mapped
                                // PFMCErrCode gives onFailure; otherwise a strCode containing
                                // _failure gives failure(code, msg), and one containing _success
                                // gives onSuccess. This block does not return, so the same state
                                // still runs through the chain below.
                                if (data != null && data.getCid() != 0 && state.getStrCode() != null) {
                                    Lsdk.writersdkpoint(data.getCid() + "");
                                    PFMCErrCode errCode = StateToCode.getPFMCErrCode(state.getCode());
                                    if (errCode != null) {
                                        IDCodeCallback callback = CallbackManager.remove(data.getCid());
                                        if (callback != null) {
                                            callback.onFailure(errCode);
                                        }
                                    } else if (state.getStrCode().contains("_failure")) {
                                        IDCodeCallback callback = CallbackManager.remove(data.getCid());
                                        if (callback != null) {
                                            callback.failure(state.code, state.getMsg());
                                        }
                                    } else if (state.getStrCode().contains("_success")) {
                                        IDCodeCallback callback = CallbackManager.remove(data.getCid());
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    }
                                }
                                // Example of the heartbeat gates: last heartbeat received 100 s
                                // ago, so no send; received 20 s ago but sent 10 s ago, so no
                                // send; received 20 s ago and sent 40 s ago, so sendHeartbeat runs
                                // and the state falls through to the result-code mapping.
                                if (state == State100.PB_CheckService) {//检测回调
                                    if (TextUtils.isEmpty(PFMCBase.data().getSessionId())) {//没有登录或 不在登录状态不需要发心跳
                                        return;
                                    }
                                    if (Lsdk.currentTime() - SDKPoint.getReceiveHeartbeat() > 90 * 1000) {//上次收到心跳间隔超过90秒不发心跳
                                        return;
                                    }
                                    if (Lsdk.currentTime() - SDKPoint.getSendHeartbeatTime() < 30 * 1000) {//距离上次发的心跳时间不超过30秒
                                        return;
                                    }

                                    signalingService().sendHeartbeat();//没心跳 手动检测一次
                                } else if (State110.receiveMessage == state) {
                                    if (data != null && data.getData() != null) {
                                        getSignalingClient().onMessage(data.getData());
                                    }
                                    return;
                                } else if (State110.sendHeartbeat == state) {
                                    signalingService().sendHeartbeat();//没心跳 手动检测一次
                                } else if (State110.websocketConnected == state) {
                                    // On reconnect while in or invited to a room on a
                                    // non-single-PC connection, the user list is re-fetched only
                                    // if the room state was set more than 3000 ms ago. For
                                    // example, a state set 5 s before reconnect triggers the
                                    // fetch, while one set 1 s before does not.
                                    if ((state().getRoomState() == RoomState.INTHEROOM || state().getRoomState() == RoomState.INVITEROOM) && !state().getConnectType().isSinglePC()) {
                                        if ((Lsdk.currentTime() - state().getRoomState().getTime()) > 3000) {
                                            signalingService().getRoomUserlist();
                                        }
                                    }

                                    // Reconnect is reported as login success, and the return keeps
                                    // this state out of the result-code mapping.
                                    if (loginCallback != null) {
                                        loginCallback.onSuccess();
                                    }
                                    return;
                                } else if (State110.loginRepeat == state) {
                                    if (loginCallback != null) {
                                        loginCallback.onError(State110.loginRepeat.getMsg());
                                    }
                                    return;
                                } else if (State140.subscribe == state && data != null && data.getUid() != null) {
                                    signalingService().subscribe(data.getUid(), null, 0);
                                } else if (State130.ScreenShareLocalClose == state) {
                                    ScreenShareCallbackHolder.notifyLocalClose();
                                }
                                // Token create or update failures go only to the login callback.
                                // Any other state that reaches here is looked up with
                                // BaseResultCode.code. Four State130/State140 errors with no match
                                // are built by hand from the state's uid and message. A code is
                                // reported through stateCode only if one results.
                                if (state == State110.updateTokenError || state == State110.updateTokenException //登录失败
                                        || state == State110.createTokenRequestErr || state == State110.createTokenException || state == State110.createTokenErr) {
                                    if (loginCallback != null) {
                                        loginCallback.onError(state.getMsg());
                                    }
                                } else {
                                    BaseResultCode code = BaseResultCode.code(state);
                                    if (code == null) {
                                        if (state == State130.PeerConnectionError) {
                                            code = BaseResultCode.PeerConnectionError.setUid(state.getUid()).setMsg(state.getMsg());
                                        } else if (state == State130.InitAudioSourceError) {
                                            code = BaseResultCode.InitAudioSourceError.setUid(state.getUid()).setMsg(state.getMsg());
                                        } else if (state == State130.CreateVideoCapturerException) {
                                            code = BaseResultCode.CreateVideoCapturer.setUid(state.getUid()).setMsg(state.getMsg());
                                        } else if (state == State140.SendOfferFailure) {
                                            code = BaseResultCode.SendOfferFailure.setUid(state.getUid()).setMsg(state.getMsg());
                                        }
                                    }
                                    if (code != null) {
                                        stateCode(code);
                                    }
                                }
                            }
                        };
                    }
                    // Sits inside the lock but outside the inner null check, so it runs each time
                    // this block is entered, even when the callback already existed.
                    StateManager.setLibState(sdkStateCallback);

                }
            }
        }
    }

    public static RoomMessageCallback getRoomMessageCallback() {
        return roomMessageCallback;
    }

    public static void setRoomMessageCallback(RoomMessageCallback imessageCallback) {
        Lsdk.methodPoint("PAManager", "setRoomMessageCallback", imessageCallback);
        roomMessageCallback = imessageCallback;
    }

    /***
     * 设置登录回调
     *  @param loginCb SetupEngineCallback
     */
    public static void setLoginCallback(SetupEngineCallback loginCb) {
        Lsdk.methodPoint("PAManager", "setLoginCallback", loginCb);
        loginCallback = loginCb;
    }

    /**
     * @param res success 或者错误码
     */
    public static void notifyLogin(String res) {
        Lsdk.methodPoint("PAManager", "setLoginCallback", res);
        if (loginCallback != null) {
            // Only the exact string "success" counts as success; any other value, including null,
            // is passed to onError as the error text.
            if ("success".equals(res)) {
                loginCallback.onSuccess();
            } else {
                loginCallback.onError(res);
            }
        }
    }

    public static void setSuperMeetingControlCallback(SuperMeetingControlCallback callback) {
        SuperMeetingDispatcher.setControlCallback(callback);
    }

    public static void setSuperMeetingEngineCallback(SuperMeetingEngineCallback callback) {
        SuperMeetingDispatcher.setEngineCallback(callback);
    }

    /**
     * @return true 切流
     */
    public static boolean isCallSwitching() {
        // Call switching is backed by RtcManager's compress flag, so this getter and setSwitchCall
        // read and write the same static setting.
        return RtcManager.isCompressEnabled();
    }

    /**
     * @param isSwitchCall true 切流
     */
    public static void setSwitchCall(boolean isSwitchCall) {
        Lsdk.methodPoint("PAManager", "setIsSwitchCall", isSwitchCall);
        RtcManager.setCompressEnabled(isSwitchCall);
    }

    /***
     * 清除对方视图信息
     *
     */
    public static void clearRemoteRenderers() {
        Lsdk.methodPoint("PAManager", "clearRemoteRenderer");
        remoteRenderers.clear();
    }

    /**
     * 移除对方视图信息
     *
     * @param uid 用户id
     */
    public static void removeRemoteRenderer(String uid) {
        Lsdk.methodPoint("PAManager", "removeRemoteRenderer", uid);
        remoteRenderers.remove(uid);
    }

    /**
     * 添加对方视图信息
     *
     * @param uid         用户id
     * @param surfaceView RendererView
     */
    public static void bindRemoteRenderer(String uid, RendererView surfaceView) {
        Lsdk.methodPoint("PAManager", "addRemoteRenderer", uid, surfaceView);
        // Reuses an existing binder for the uid, so a controller attached earlier by
        // addRemoteController stays on the same object as the new view.
        PeerConnectionViewBinder remoteRenderer = remoteRenderers.get(uid);
        if (remoteRenderer == null) {
            remoteRenderer = new PeerConnectionViewBinder();
        }
        remoteRenderer.setView(surfaceView);
        // When the binder reports onViewBound with a non-null binder, the entry for the uid it
        // reports is dropped from the map.
        remoteRenderer.setListener(new PeerConnectionViewBinder.ViewBindingListener() {
            @Override
            public void onViewBound(String uid, PeerConnectionViewBinder renderer) {
                if (renderer != null) {
                    remoteRenderers.remove(uid);
                }
            }
        });
        // A null view removes the uid's entry instead of storing it, although setView(null) has
        // already been applied to the binder.
        if (surfaceView == null) {
            remoteRenderers.remove(uid);
        } else {
            remoteRenderers.put(uid, remoteRenderer);
        }
    }

    /**
     * 添加对方视图信息
     *
     * @param uid        用户id
     * @param controller PeerConnectionController
     */
    public static void addRemoteController(String uid, PeerConnectionController controller) {
        Lsdk.methodPoint("PAManager", "addRemoteRenderer", uid, controller);
        // Shares the uid entry with bindRemoteRenderer so the view and controller end up on one
        // RemoteRenderer.
        PeerConnectionViewBinder remoteRenderer = remoteRenderers.get(uid);
        if (remoteRenderer == null) {
            remoteRenderer = new PeerConnectionViewBinder();
        }
        remoteRenderer.setController(controller);
        // Replaces any listener set by bindRemoteRenderer; this one removes the entry whatever
        // binder is passed.
        remoteRenderer.setListener(new PeerConnectionViewBinder.ViewBindingListener() {
            @Override
            public void onViewBound(String uid, PeerConnectionViewBinder renderer) {
                remoteRenderers.remove(uid);
            }
        });
        // Always stored, unlike bindRemoteRenderer, which removes the entry on a null view.
        remoteRenderers.put(uid, remoteRenderer);
    }

    public static MessageCallback getMessageCallback() {
        // Goes through state(), so reading the callback also creates the session state if it is
        // missing.
        return state().getMessageCallback();
    }

    /**
     * 设置房间消息回调
     *
     * @param messageCallback 房间消息回调接口
     */
    public static void setMessageCallback(MessageCallback messageCallback) {
        Lsdk.methodPoint("PAManager", "setMessageCallback", messageCallback);
        // Goes through state(), so the state holder is created first if missing.
        state().messageCallback = messageCallback;
    }


    public static ReceiveCall getReceiveCall() {
        return state().receiveCallListener;
    }


    public static void setReceiveCall(ReceiveCall receiveCall) {
        Lsdk.methodPoint("PAManager", "setReceiveCall", receiveCall);
        state().receiveCallListener = receiveCall;
    }


    public static SignalDispatcher getSignalingClient() {
        // Lazily created under the class lock. The state callback forwards received messages here,
        // and the RTC callback hands it the peer connection client.
        if (signalingClient == null) {
            synchronized (PAManager.class) {
                if (signalingClient == null) {
                    signalingClient = new SignalDispatcher();
                }
            }
        }
        return signalingClient;
    }

    //调用此方法 初始化对象
    public static Signaling signalingService() {
        // Installs a SignalingSender only when PFMCBase has none, then returns whatever PFMCBase
        // holds, so a Signaling set beforehand is kept.
        if (getSignaling() == null) {
            PFMCBase.setSignaling(new SignalingSender());
        }
        return getSignaling();
    }

    /**
     * 调用过期重新订阅
     *
     * @param uid 用户id
     */
    public static void synchPeer(String uid) {
        Lsdk.methodPoint("PAManager", "synchPeer", uid);
        // Creates the RTC manager if needed, which also installs the RTC callback on a first call.
        boolean res = getOrCreateRtcManager().synchPeer(uid);
        // When the manager cannot resync the peer, a fresh subscribe is sent, and the multi and
        // meeting dispatchers are told the user is present without waiting for a reply.
        if (!res) {
            signalingService().subscribe(uid, null, 0);
            //模拟subscribe回调
            MultiCallbackDispatcher.notifyInRoom(uid);
            MeetingManager.notifyInMeeting(uid, null);
        }
    }


    /**
     * 通过P2P 发送数据
     *
     * @param uid 用户id
     * @param msg data数据对象
     */
    public static void sendPeerMessage(String uid, String msg) {
        // The message is dropped without notice if no RTC manager exists yet.
        if (rtcManager != null) {
            rtcManager.sendSignal(uid, msg);
        }
    }

    /**
     * 获取P2P 连接管理
     *
     * @return ConnectionClient
     */
    public static ConnectionClient getRtcManager() {
        return rtcManager;
    }

    /**
     * 获取或创建P2P 连接管理
     *
     * @return ConnectionClient
     */
    public static ConnectionClient getOrCreateRtcManager() {
        // The outer check lets only the first calls install the RTC callback. Inside the lock the
        // callback is set even if another thread created rtcManager first, so it is never left
        // unset once the manager exists.
        if (rtcManager == null) {
            synchronized (PAManager.class) {
                if (rtcManager == null) {
                    rtcManager = ConnectionClient.getInstance();
                }
                RtcManager.setRtcCallback(new RTCrtcCallback() {
                    @Override
                    public void webrtcup(String uid) {
                        signalingService().webrtcup(uid);
                    }

                    @Override
                    public void onTransferice(String ice) {
                        signalingService().transferice(ice);
                    }

                    @Override
                    public void onMeetingErrorCode(String uid, int errCode) {
                        MeetingManager.notifyMeetingErrorCode(uid, errCode);
                    }

                    @Override
                    public void sendDescription(boolean isLocalOffer, RtcSessionDescription description, boolean disableVideo, String dstUid) {
                        // In a P2P room the SDP is addressed to the remote uid held in session
                        // state and dstUid is ignored; other room types use dstUid.
                        String dst = dstUid;
                        if (data().getConnectType().getRoomType() == RoomType.P2P) {
                            dst = state().getRemoteUid();
                        }
                        signalingService().sendDescription(isLocalOffer, description.description, disableVideo, dst, description.getMultiTrack());
                    }

                    @Override
                    public void screenShare(boolean screenOff, long cid) {
                        // Signaling goes out first; the screen-capturer callback is notified only
                        // when one is registered.
                        signalingService().screenShare(screenOff, cid);
                        if (RTCEngine.getScreenCapturerCallback() != null) {
                            if (screenOff)
                                RTCEngine.getScreenCapturerCallback().onOpen();
                            else
                                RTCEngine.getScreenCapturerCallback().onStop();
                        }
                    }

                    @Override
                    public void sendIceCandidates(RtcIceCandidate candidate, String uid) {
                        // Sends a new RtcIceCandidate built from the same mid, line index and sdp.
                        signalingService().iceCandidate(uid, new RtcIceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
                    }

                    @Override
                    public void removeRemoteRenderer(String uid) {
                        // These renderer hooks call back into the static map methods above, so
                        // RTC-driven and app-driven bindings share one uid map.
                        PAManager.removeRemoteRenderer(uid);
                    }

                    @Override
                    public void clearRemoteRenderer() {
                        PAManager.clearRemoteRenderers();
                    }

                    @Override
                    public void addRemoteRenderer(String uid, PeerConnectionController controller) {
                        PAManager.addRemoteController(uid, controller);
                    }

                    @Override
                    public void onConnect() {
                        // Notifies all five mode managers in turn; this method does not check
                        // which room type is active.
                        MeetingManager.notifyConnect();
                        MultiCallbackDispatcher.notifyConnect();
                        P2PManager.onConnect();
                        PolycomManager.notifyConnected();
                        SuperMeetingDispatcher.notifyConnect();
                    }

                    @Override
                    public void setPeerConnectionClient(RTCController client) {
                        getSignalingClient().setPeerConnectionClient(client);
                    }

                    @Override
                    public void restartice(String uid) {
                        signalingService().restartice(uid);
                    }
                });
            }
        }
        return rtcManager;
    }

    /**
     * 重新连接
     */
    public static void restartAllPeerConnections() {
        Lsdk.methodPoint("PAManager", "restartPeerConnectionAll");
        // Does nothing once the room is left. In new-ICE mode the manager restarts the multi-track
        // connection as a whole. Otherwise connections are restarted one uid at a time: for
        // dstUserIds [a, b], that is the local uid, then a, then b.
        if (state().getRoomState() == RoomState.LEAVEROOM) {
            Lsdk.returnSDKpoint("state().getRoomState() == RoomState.LEAVEROOM");
            return;
        }
        if (data().isNewIce()) {
            if (rtcManager != null) {
                rtcManager.restartMultiTrack();
            }
        } else {
            restartPeerConnection(state().getLocalUid());
            for (int i = 0; i < data().dstUserIds().size(); i++) {
                // Each element is cast to String, so a non-String entry in dstUserIds throws
                // ClassCastException.
                restartPeerConnection((String) data().dstUserIds().get(i));
            }
        }
    }

    /**
     * 重新连接 P2P 方式
     *
     * @param uid    用户id
     */
    public static void restartPeerConnection(String uid) {
        Lsdk.methodPoint("PAManager", "restartPeerConnection", uid);
        // Leaving the room or an empty uid is logged through returnSDKpoint and ignored; a missing
        // manager is also ignored, without logging.
        if (state().getRoomState() == RoomState.LEAVEROOM) {
            Lsdk.returnSDKpoint("state().getRoomState() == RoomState.LEAVEROOM");
            return;
        }
        if (TZContent.isEmpty(uid)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(uid)");
            return;
        }

        if (rtcManager != null) {
            rtcManager.restartPeerConnection(uid);
        }
    }

    /**
     * 获取多路视频流截图
     *
     * @param uid 用户id
     */
    public void snapCapture(String uid) {
        Lsdk.methodPoint("PAManager", "snapCapture", uid);
        // Unlike the rest of the class this is an instance method, and it does nothing until the
        // RTC manager exists.
        if (rtcManager != null) {
            rtcManager.snapCapture(uid);
        }
    }

    /**
     * 重新连接  setRemoteDescription
     *
     * @param uid    用户id
     */
    public static void restartPeerConnectionSoft(String uid) {
        Lsdk.methodPoint("PAManager", "restartPeerConnectionSoft", uid);
        // Same guards as restartPeerConnection, but asks the manager for its soft restart instead.
        if (state().getRoomState() == RoomState.LEAVEROOM) {
            Lsdk.returnSDKpoint("state().getRoomState() == RoomState.LEAVEROOM");
            return;
        }
        if (TZContent.isEmpty(uid)) {
            Lsdk.returnSDKpoint("TZContent.isEmpty(uid)");
            return;
        }

        if (rtcManager != null) {
            rtcManager.restartPeerConnectionSoft(uid);
        }
    }


    /**
     * 停止房间计时
     */
    public static void cancelTimer() {
        // Removes the looper from the base scheduling and nulls it, so a second call does nothing.
        if (looper != null) {
            removeLooper(looper);
            looper = null;
        }
    }

    public static void postTask(Runnable runnable) {
        // Hands the runnable to PFMCBase.post.
        post(runnable);
    }


    public static CallSessionState state() {
        // Lazily builds the session state without locking; after resetAll nulls it, the next call
        // builds a fresh one.
        if (stateHolder == null) {
            initState();
        }
        return stateHolder;
    }

    private static void initState() {
        Lsdk.methodPoint("PAManager", "initState");
        if (stateHolder == null) {
            stateHolder = new CallSessionState();
        }
        // userName is refreshed from getSecretKey whenever the holder is rebuilt, since state()
        // calls initState only when stateHolder is null.
        stateHolder.userName = getSecretKey();
    }

    public static void resetAll() {
        {
            Lsdk.methodPoint("PAManager", "reSet");
            // Resets the base data, then drops the login callback, so login events after this
            // reach nobody until setLoginCallback is called again.
            reSetBase();
            loginCallback = null;
            if (stateHolder != null) {
                // Clearing the session id makes the heartbeat check in the state callback skip
                // sending until a new id is set. It is cleared only when a state holder existed.
                data().setSessionId(null);
                stateHolder = null;
            }
        }
    }

    public static void addRemoteIceCandidate(RtcIceCandidate candidate, String uid) {
        {
            Lsdk.writersdkpoint("addRemoteIceCandidate " + uid);
            // Creates the RTC manager if needed, then queues the candidate on its peer connection
            // client under the given uid.
            getOrCreateRtcManager().getPeerConnectionClient().queueRemoteIceCandidate(candidate, uid);
        }
    }


}
