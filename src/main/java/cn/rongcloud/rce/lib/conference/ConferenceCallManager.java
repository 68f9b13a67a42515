/*
 * Runs one conference call at a time through a two-state machine: an idle state and an
 * in-conference state. Both local requests and server pushes (call updates, participant updates,
 * pings) arrive as numbered events and are handled in each state's processMessage. The handlers
 * call ConferenceCallHttpHelper for server work and keep the shared callSession up to date. HTTP
 * callbacks do not switch state themselves; they post EVENT_TRANSITION_TO_CONFERENCE or
 * EVENT_TRANSITION_TO_IDLE back through the handler. Every listener callback is reposted to the
 * main thread. When a call closes, or the current user quits, a call log entry is written from the
 * session's times and statuses.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallParticipantUpdateMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallPingMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallSetupInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;
import cn.rongcloud.rce.lib.conference.net.Callback;
import cn.rongcloud.rce.lib.conference.net.ConferenceCallHttpHelper;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.stateMachine.State;
import io.rong.imlib.stateMachine.StateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * inConferenceState is added with idleState as its parent. Both states' processMessage return true
 * for every event code, so no message is ever passed up to the parent for handling.
 */
class ConferenceCallManager extends StateMachine {

    /**
     * Serves as both the state machine's name and the log tag.
     */
    private static final String TAG = "ConferenceCallManager";

    // 状态机事件
    static final int EVENT_CREATE = 10;//创建会议
    /**
     * Request events run in sequence from 10, so EVENT_DESTROY is 11 and EVENT_QUIT is 12.
     */
    static final int EVENT_DESTROY = EVENT_CREATE + 1;//销毁会议
    static final int EVENT_QUIT = EVENT_DESTROY + 1;//退出会议
    /**
     * EVENT_INVITE through EVENT_SET_MUTE are 13 to 16. Their handlers read arguments from
     * msg.getData() under the keys "ids"/"numbers", "id"/"number" and "muted".
     */
    static final int EVENT_INVITE = EVENT_QUIT + 1;
    static final int EVENT_REMOVE = EVENT_INVITE + 1;
    static final int EVENT_REDIAL = EVENT_REMOVE + 1;
    static final int EVENT_SET_MUTE = EVENT_REDIAL + 1;

    /**
     * Events from received messages start at 30, away from the request range, so the two groups of
     * codes never collide; msg.obj holds the received IM Message.
     */
    static final int EVENT_RECEIVED_CALL_UPDATE_MSG = 30;// 接收到会议状态通知
    static final int EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG = EVENT_RECEIVED_CALL_UPDATE_MSG + 1;// 参与者状态更新
    static final int EVENT_RECEIVED_PING_MSG = EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG + 1;// 接收到ping消息
    /**
     * Posted by asynchronous HTTP callbacks so that the state change happens inside a state's
     * processMessage, where transitionTo is called.
     */
    static final int EVENT_TRANSITION_TO_IDLE = EVENT_RECEIVED_PING_MSG + 1;// 切换到IdleState状态
    static final int EVENT_TRANSITION_TO_CONFERENCE = EVENT_TRANSITION_TO_IDLE + 1;// 切换到InConferenceState状态

    /**
     * Current user id cache, filled lazily by getMyUserId.
     */
    private String myUserId;
    /**
     * Bound to the main looper; every listener notification is posted through it.
     */
    private Handler uiHandler;
    /**
     * Wrapper built by setReceivedConferenceCallListener; it stays null until that method is first
     * called, which is why the states check it before use.
     */
    private IConferenceCallReceivedListener receivedConferenceCallListener;

    /**
     * Listener supplied by the caller. It is read when the posted runnable runs on the main
     * thread, not when the event happens, so a listener swapped in between the two receives the
     * callback.
     */
    private IConferenceCallListener weakRefConfCallListener;
    /**
     * Internal forwarding listener created in the constructor; all state code reports through this
     * one and never calls the caller's listener directly.
     */
    private IConferenceCallListener conferenceCallListener;

    /**
     * Wraps the shared HttpClientHelper for conference endpoints; the same instance is also
     * registered as the call-signal sender.
     */
    private ConferenceCallHttpHelper httpClientHelper;

    // 当前会议
    private ConferenceCallSession callSession;
    /**
     * One instance of each state per manager; the state classes are inner classes, so both read
     * and write this manager's callSession.
     */
    private State idleState = new IdleState();
    private State inConferenceState = new InConferenceState();

    /**
     * States must be added and the initial state set before start(); after start() the machine
     * processes events, and IdleState.enter runs and clears callSession.
     */
    public ConferenceCallManager(HttpClientHelper httpClientHelper) {
        super(TAG);
        this.httpClientHelper = new ConferenceCallHttpHelper(httpClientHelper);
        uiHandler = new Handler(Looper.getMainLooper());
        addState(idleState);
        addState(inConferenceState, idleState);
        setInitialState(idleState);
        start();

        // Call signals from RongCallClient are routed through the conference HTTP helper from here
        // on.
        RongCallClient.setCallSignalSender(this.httpClientHelper);
        // Each method below reposts to the UI thread and checks weakRefConfCallListener only when
        // the runnable runs, so callers may invoke it from any thread.
        this.conferenceCallListener = new IConferenceCallListener() {
            @Override
            public void onConferenceCallStarting() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null)
                            weakRefConfCallListener.onConferenceCallStarting();
                    }
                });
            }

            @Override
            public void onConferenceCallTerminate(final ConferenceCallEndReason endReason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null)
                            weakRefConfCallListener.onConferenceCallTerminate(endReason);
                    }
                });
            }

            @Override
            public void onConferenceCallConnected(final ConferenceCallInfo conferenceCallInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null)
                            weakRefConfCallListener.onConferenceCallConnected(conferenceCallInfo);
                    }
                });
            }

            @Override
            public void onParticipantStatusUpdate(final ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null)
                            weakRefConfCallListener.onParticipantStatusUpdate(conferenceCallParticipantStatusInfo);
                    }
                });
            }

            @Override
            public void onError(final ConferenceCallOperation operation, final ConferenceCallErrorCode errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null)
                            weakRefConfCallListener.onError(operation, errorCode);
                    }
                });
            }
        };
    }

    /**
     * Always posts, even when already on the main thread, so listener callbacks run asynchronously
     * and after the current event handler returns.
     */
    private void runOnUiThread(Runnable run) {
        uiHandler.post(run);
    }

    /**
     * The wrapper captures receivedListener. Passing null still installs a non-null wrapper that
     * does nothing, and each later call replaces the previous wrapper.
     */
    void setReceivedConferenceCallListener(final IConferenceCallReceivedListener receivedListener) {
        receivedConferenceCallListener = new IConferenceCallReceivedListener() {
            @Override
            public void onConferenceCallReceived(final ConferenceCallReceivedType type, final ConferenceCallInfo conferenceCallInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (receivedListener != null) {
                            receivedListener.onConferenceCallReceived(type, conferenceCallInfo);
                        }
                    }
                });
            }
        };
    }


    /**
     * Only the last listener set is kept; passing null stops UI callbacks.
     */
    void setConferenceCallListener(IConferenceCallListener conferenceCallListener) {
        if (conferenceCallListener != null)
            weakRefConfCallListener = null;
        weakRefConfCallListener = conferenceCallListener;
        RceLog.i(TAG, "setConferenceCallListener, listener = " + conferenceCallListener);
    }

    /**
     * Builds a snapshot from copied participant lists. Time is the current clock, not the call's
     * start time, and the result is null when no session is held.
     */
    public ConferenceCallInfo getConferenceCallInfo() {
        if (callSession != null) {
            ConferenceCallInfo info = new ConferenceCallInfo();
            info.setInitiator(callSession.getInitiator());
            info.setParticipantStatusList(constructParticipantsStatus());
            info.setExternalParticipantStatusList(constructExternalParticipantsStatus());
            info.setTime(System.currentTimeMillis());
            info.setStatus(callSession.getStatus());
            return info;
        }
        return null;
    }

    /**
     * Recovers a call announced by a ping while idle. It stores a session with only the ping's
     * callId, then fetches the full status. The session is kept only if the current user is among
     * the returned members. The info's time and the session start become the ping's sent time, and
     * listeners are told RESUMED rather than RECEIVED.
     */
    private void getConferenceCallInfo(final Message msg) {
        ConferenceCallPingMessage conferenceCallPingMessage = (ConferenceCallPingMessage) msg.getContent();
        callSession = new ConferenceCallSession();
        callSession.setCallId(conferenceCallPingMessage.getCallId());
        // onFail is overridden without calling super, so a failed lookup silently drops the
        // session: no error is reported and no transition is posted.
        httpClientHelper.getConferenceCallStatus(callSession.getCallId(), new ConferenceCallback<ConferenceCallInfo>() {
            @Override
            public void onSuccess(ConferenceCallInfo conferenceCallInfo) {
                callSession.setParticipantsStatus(conferenceCallInfo.getParticipantStatusList());
                callSession.setExternalParticipantsStatus(conferenceCallInfo.getExternalParticipantStatusList());
                if (!callSession.isMemberInConference(getMyUserId())) {
                    callSession = null;
                } else {
                    callSession.setInitiator(conferenceCallInfo.getInitiator());
                    // The transition is only queued here; the RESUMED notification below is posted
                    // before the state actually changes.
                    getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                    conferenceCallInfo.setTime(msg.getSentTime());
                    callSession.setStartTime(msg.getSentTime());

                    if (receivedConferenceCallListener != null) {
                        receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RESUMED, conferenceCallInfo);
                    }
                }
            }

            @Override
            public void onFail(ConferenceCallErrorCode errorCode) {
                callSession = null;
            }
        });
    }

    /**
     * An empty value is not cached, so the IM client is asked again on the next call until it
     * returns a non-empty id.
     */
    private String getMyUserId() {
        if (TextUtils.isEmpty(myUserId)) {
            myUserId = RongIMClient.getInstance().getCurrentUserId();
            return myUserId;
        } else {
            return myUserId;
        }
    }

    /**
     * True from the moment EVENT_CREATE stores the session, before the server has confirmed the
     * call, and also while a ping or DIALING lookup is pending.
     */
    boolean isConferenceCallActive() {
        return callSession != null;
    }

    /**
     * Example: user "u1" at 1000 ms gives "call_u1_1000", which is then replaced by its ShortMD5.
     * If the hash comes back empty, the raw string is used as the call id.
     */
    private String makeCallId() {
        String callId = "call_" + getMyUserId() + "_" + System.currentTimeMillis();
        String shortMd5 = DeviceUtils.ShortMD5(callId);
        if (!TextUtils.isEmpty(shortMd5))
            callId = shortMd5;
        return callId;
    }

    /**
     * Must run while callSession is still set, because IdleState.enter clears it; the callers here
     * invoke it just before transitionTo(idleState). Duration is end minus start, so a start of
     * 1000 and an end of 61000 record 60000 ms. The start may come from a message's sent time or
     * from the local clock, depending on how the session began.
     */
    private void insertCallLog() {
        //插入通话记录
        CallLogInfo callLogInfo = new CallLogInfo();
        callLogInfo.setInitiator(callSession.getInitiator());
        callLogInfo.setParticipantIds(callSession.getHistoryParticipantIds());
        callLogInfo.setParticipantPhoneNumbers(callSession.getHistoryParticipantNumbers());
        CallStatus callStatus = getCallStatus();
        callLogInfo.setStatus(callStatus);
        CallLogDetailInfo callLogDetailInfo = new CallLogDetailInfo();
        callLogDetailInfo.setType(CallType.CONFERENCE);
        callLogDetailInfo.setStatus(callStatus);
        callLogDetailInfo.setStartTime(callSession.getStartTime());
        long duration = callSession.getEndTime() - callSession.getStartTime();
        callLogDetailInfo.setDuration(duration);
        CallLogTask.getInstance().insertCallLog(callLogInfo, callLogDetailInfo);
    }

    /**
     * Calls equals on the initiator, so it needs a session whose initiator is set.
     */
    private CallStatus getCallStatus() {
        CallStatus callStatus;
        if (callSession.getInitiator().equals(getMyUserId())) {
            callStatus = CallStatus.OUTGOING;
        } else {
            callStatus = CallStatus.INCOMING;
        }
        // An incoming call counts as MISSED when the user's last recorded status never got past
        // OUT_OF_SERVICE, DIALING or RINGING; with no recorded status it stays INCOMING.
        if (callStatus.equals(CallStatus.INCOMING)) {
            ConferenceCallParticipantStatus myStatus = callSession.getParticipantStatus(getMyUserId());
            if (myStatus != null) {
                if (myStatus.equals(ConferenceCallParticipantStatus.OUT_OF_SERVICE)
                        || myStatus.equals(ConferenceCallParticipantStatus.DIALING)
                        || myStatus.equals(ConferenceCallParticipantStatus.RINGING)) {
                    callStatus = CallStatus.MISSED;
                }
            }
        }
        return callStatus;
    }

    /**
     * Rebuilds the session from an INITIATING update. It clears the session, then reloads the
     * initiator and both member lists from the message, and marks the initiator CONNECTED, since
     * the initiator is in the call once it is initiating. Connected listeners get copied lists
     * stamped with the message's sent time.
     */
    private void initiatorConferenceCallStatusUpdate(
            Message cimMessage, ConferenceCallUpdateMessage conferenceCallUpdateMessage) {
        callSession.setStartTime(cimMessage.getSentTime());
        callSession.clear();
        callSession.setInitiator(conferenceCallUpdateMessage.getInitiator());
        callSession.initParticipantsStatus(conferenceCallUpdateMessage.getParticipantIds());
        callSession.initExternalParticipantsStatus(conferenceCallUpdateMessage.getParticipantNumbers());
        callSession.updateParticipantStatus(callSession.getInitiator(), null, ConferenceCallParticipantStatus.CONNECTED);
        if (conferenceCallListener != null) {
            ConferenceCallInfo info = new ConferenceCallInfo(callSession.getInitiator(),
                    constructParticipantsStatus(), constructExternalParticipantsStatus(), cimMessage.getSentTime());
            conferenceCallListener.onConferenceCallConnected(info);
        }
    }

    /**
     * Returns fresh objects holding only user id and status, so callers cannot change the
     * session's entries; the list is empty when there is no session.
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> constructParticipantsStatus() {
        ArrayList<ConferenceCallParticipantStatusInfo> tmpInfo = new ArrayList<>();

        if (callSession != null) {
            List<ConferenceCallParticipantStatusInfo> members = callSession.getParticipantsStatus();
            for (ConferenceCallParticipantStatusInfo memberInfo : members) {
                ConferenceCallParticipantStatusInfo info = new ConferenceCallParticipantStatusInfo(memberInfo.getUserId(), memberInfo.getStatus());
                tmpInfo.add(info);
            }

        }
        return tmpInfo;
    }


    private ArrayList<ConferenceCallParticipantStatusInfo> constructExternalParticipantsStatus() {
        ArrayList<ConferenceCallParticipantStatusInfo> tmpInfo = new ArrayList<>();

        // The external list may be null in the session, and in that case an empty list is
        // returned. External entries also copy the mobile number.
        if (callSession != null && callSession.getExternalParticipantsStatus() != null) {
            List<ConferenceCallParticipantStatusInfo> externalMenbers = callSession.getExternalParticipantsStatus();
            for (ConferenceCallParticipantStatusInfo memberInfo : externalMenbers) {
                ConferenceCallParticipantStatusInfo info = new ConferenceCallParticipantStatusInfo(memberInfo.getUserId(), memberInfo.getMobileNumber(), memberInfo.getStatus());
                tmpInfo.add(info);
            }
        }
        return tmpInfo;
    }


    /**
     * Shared failure handling. It reports the error with operation NONE, then for
     * CONFERENCE_NOT_EXIST or MEMBER_NOT_IN_CONFERENCE posts a return to idle. Subclasses that
     * override onFail without calling super skip both steps. IdleState has no case for
     * EVENT_TRANSITION_TO_IDLE, so the transition only has an effect in the conference state.
     */
    private abstract class ConferenceCallback<T> implements Callback<T> {

        @Override
        public void onFail(ConferenceCallErrorCode errorCode) {
            if (conferenceCallListener == null) {
                return;
            }
            conferenceCallListener.onError(ConferenceCallOperation.NONE, errorCode);
            if (errorCode.equals(ConferenceCallErrorCode.CONFERENCE_NOT_EXIST)) {
                getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_IDLE);
            } else if (errorCode.equals(ConferenceCallErrorCode.MEMBER_NOT_IN_CONFERENCE)) {
                getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_IDLE);
            }
        }
    }


    /**
     * idle状态，初始状态、挂断、销毁后的状态
     */
    private class IdleState extends State {

        /**
         * Runs on start and on every return to idle, and discards the session. Any data needed for
         * the call log must therefore be used before transitionTo(idleState).
         */
        public void enter() {
            RceLog.d(TAG, "[" + getName() + "] enter ");
            callSession = null;
        }

        /**
         * Events with no case here, such as invite, quit, remove, redial or mute, are consumed and
         * ignored while idle.
         */
        @Override
        public boolean processMessage(android.os.Message msg) {
            RceLog.d(TAG, "[" + getName() + "] processMessage : " + msg.what);
            switch (msg.what) {
                case EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG: {
                    Message cimMessage = (Message) msg.obj;
                    ConferenceCallParticipantUpdateMessage participantUpdateMessage = (ConferenceCallParticipantUpdateMessage) cimMessage.getContent();
                    // With no session, only a DIALING update about the current user starts one;
                    // updates about anyone else are dropped.
                    if (callSession == null) {
                        //首次接收到参与者DIALING通知
                        if (getMyUserId().equals(participantUpdateMessage.getParticipantId()) && participantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.DIALING)) {
                            callSession = new ConferenceCallSession();
                            callSession.setCallId(participantUpdateMessage.getCallId());
                            callSession.updateParticipantStatus(getMyUserId(), null, participantUpdateMessage.getStatus());
                            callSession.setStartTime(cimMessage.getSentTime());
                            //获取通话成员列表
                            httpClientHelper.getConferenceCallStatus(callSession.getCallId(), new Callback<ConferenceCallInfo>() {
                                @Override
                                public void onSuccess(ConferenceCallInfo conferenceCallInfo) {
                                    ConferenceCallParticipantStatus myStatus = callSession.getParticipantStatus(getMyUserId());
                                    callSession.setParticipantsStatus(conferenceCallInfo.getParticipantStatusList());
                                    callSession.setExternalParticipantsStatus(conferenceCallInfo.getExternalParticipantStatusList());
                                    if (!callSession.isMemberInConference(getMyUserId())) {
                                        callSession = null;
                                    } else {
                                        if (myStatus != null) {
                                            callSession.updateParticipantStatus(getMyUserId(), null, myStatus);
                                        }
                                        callSession.setInitiator(conferenceCallInfo.getInitiator());
                                        getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                                        conferenceCallInfo.setTime(cimMessage.getSentTime());
                                        // Sent after the transition is queued but before it is
                                        // processed, like the ping path.
                                        if (receivedConferenceCallListener != null)
                                            receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RECEIVED, conferenceCallInfo);
                                    }
                                }

                                @Override
                                public void onFail(ConferenceCallErrorCode errorCode) {
                                    callSession = null;
                                }
                            });
                        }
                    } else if (participantUpdateMessage.getCallId().equals(callSession.getCallId())) {
                        if (getMyUserId().equals(participantUpdateMessage.getParticipantId())) {
                            callSession.updateParticipantStatus(participantUpdateMessage.getParticipantId(), null, participantUpdateMessage.getStatus());
                        }
                    }
                    return true;
                }
                // msg.obj must be a ConferenceCallSession carrying the participant ids and
                // numbers. It is stored at once, so isConferenceCallActive is true while the
                // request is in flight.
                case EVENT_CREATE: {
                    //发起会议通话
                    callSession = (ConferenceCallSession) msg.obj;
                    final String callId = makeCallId();
                    callSession.setCallId(callId);
                    callSession.setInitiator(getMyUserId());
                    final List<String> participantIds = callSession.getParticipantIds();
                    final List<String> participantNumbers = callSession.getParticipantNumbers();
                    httpClientHelper.startConferenceCall(callId, participantIds, participantNumbers, new ConferenceCallback<ConferenceCallSetupInfo>() {
                        @Override
                        public void onSuccess(ConferenceCallSetupInfo conferenceCallSetupInfo) {
                            RceLog.d(TAG, "startConferenceCall success callId = " + callId);
                            //创建会议成功
                            if (callSession == null) {
                                RceLog.d(TAG, "startConferenceCall onSuccess but callSession is null");
                                callSession = new ConferenceCallSession();
                                callSession.setCallId(conferenceCallSetupInfo.getCallId());
                                callSession.initParticipantsStatus(participantIds);
                                callSession.initExternalParticipantsStatus(participantNumbers);
                                callSession.setInitiator(getMyUserId());
                            }
                            // Start time here is the local clock, whereas received calls use the
                            // message's sent time.
                            callSession.setStartTime(System.currentTimeMillis());
                            callSession.updateParticipantStatus(getMyUserId(), null, ConferenceCallParticipantStatus.DIALING);
                            callSession.setExpiredTime(conferenceCallSetupInfo.getExpiredTime());
                            // The state moves to the conference state only after the server
                            // accepts the call; on failure it stays idle.
                            getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                            if (conferenceCallListener != null) {
                                conferenceCallListener.onConferenceCallStarting();
                            }
                        }

                        @Override
                        public void onFail(ConferenceCallErrorCode errorCode) {
                            RceLog.d(TAG, "startConferenceCall Failed errorCode" + errorCode);
                            callSession = null;
                            if (conferenceCallListener != null)
                                conferenceCallListener.onError(ConferenceCallOperation.CREATE, errorCode);
                        }
                    });
                    return true;
                }
                // Sends the stop request and clears the session without waiting for the reply; a
                // failure goes through the base handler.
                case EVENT_DESTROY: {
                    //销毁会议，callId
                    if (callSession != null) {
                        httpClientHelper.stopConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean v) {
                                RceLog.d(TAG, "stopConferenceCall Success");
                            }

                            @Override
                            public void onFail(ConferenceCallErrorCode errorCode) {
                                RceLog.d(TAG, "stopConferenceCall Failed errorCode " + errorCode);
                                super.onFail(errorCode);
                            }
                        });
                        callSession = null;
                    }
                    return true;
                }
                case EVENT_TRANSITION_TO_CONFERENCE: {
                    transitionTo(inConferenceState);
                    return true;
                }
                // If the update is for the held call and is INITIATING, it confirms the locally
                // created call, so the session is refreshed and the state moves on; other statuses
                // for that call are ignored here. An INITIATING update with an initiator for any
                // other call creates a new session, replacing one that is held, and announces it
                // as RECEIVED.
                case EVENT_RECEIVED_CALL_UPDATE_MSG: {
                    Message cimMessage = (Message) msg.obj;
                    ConferenceCallUpdateMessage content = (ConferenceCallUpdateMessage) cimMessage.getContent();
                    if (callSession != null && callSession.getCallId().equals(content.getCallId())) {
                        if (content.getStatus().equals(ConferenceCallStatus.INITIATING)) {
                            initiatorConferenceCallStatusUpdate(cimMessage, content);
                            transitionTo(inConferenceState);
                        }
                    } else if (content.getStatus().equals(ConferenceCallStatus.INITIATING) && !TextUtils.isEmpty(content.getInitiator())) {

                        callSession = new ConferenceCallSession();
                        callSession.setCallId(content.getCallId());
                        callSession.setInitiator(content.getInitiator());
                        callSession.setStatus(content.getStatus());
                        callSession.initParticipantsStatus(content.getParticipantIds());
                        callSession.initExternalParticipantsStatus(content.getParticipantNumbers());
                        callSession.updateParticipantStatus(callSession.getInitiator(),
                                null, ConferenceCallParticipantStatus.CONNECTED);
                        callSession.setStartTime(cimMessage.getSentTime());
                        if (receivedConferenceCallListener != null) {
                            RceLog.d(TAG, "onConferenceCallReceived callId " + content.getCallId());
                            ConferenceCallInfo info = new ConferenceCallInfo(callSession.getInitiator(),
                                    constructParticipantsStatus(), constructExternalParticipantsStatus(), cimMessage.getSentTime());
                            receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RECEIVED, info);
                        }
                        transitionTo(inConferenceState);
                    }
                    return true;
                }
                // Pings are used only to recover a call when nothing is held; with a session
                // present they are ignored.
                case EVENT_RECEIVED_PING_MSG: {
                    if (callSession == null) {
                        Message cimMessage = (Message) msg.obj;
                        getConferenceCallInfo(cimMessage);
                    }
                    return true;
                }
            }
            return true;
        }

    }

    /**
     * 会议状态
     */
    private class InConferenceState extends State {

        /**
         * The session carries over from idle unchanged; this state keeps no data of its own.
         */
        @Override
        public void enter() {
            RceLog.d(TAG, "[" + getName() + "] enter ");
        }

        @Override
        public boolean processMessage(android.os.Message msg) {
            RceLog.d(TAG, "[" + getName() + "] processMessage : " + msg.what);
            // Without a session, every event other than a ping returns here untouched. This keeps
            // the handlers below from reading callSession while it is null.
            if (callSession == null && msg.what != EVENT_RECEIVED_PING_MSG) {
                return true;
            }
            switch (msg.what) {
                // Uses a plain Callback, so a failure is reported as ADD, and unlike the base
                // handler it never returns to idle.
                case EVENT_INVITE: {
                    final ArrayList<String> ids = msg.getData().getStringArrayList("ids");
                    final ArrayList<String> numbers = msg.getData().getStringArrayList("numbers");
                    httpClientHelper.addParticipants(callSession.getCallId(), ids, numbers, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean v) {
                            RceLog.d(TAG, "addParticipants success");
                        }

                        @Override
                        public void onFail(final ConferenceCallErrorCode errorCode) {
                            RceLog.d(TAG, "addParticipants failed errorCode = " + errorCode);
                            if (conferenceCallListener != null)
                                conferenceCallListener.onError(ConferenceCallOperation.ADD, errorCode);
                        }
                    });
                    return true;
                }
                // Only asks the server. The session and state stay as they are until a QUIT
                // participant update for this user or a CLOSED call update arrives.
                case EVENT_QUIT: {
                    //退出会议
                    httpClientHelper.quitConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean v) {
                            RceLog.d(TAG, "quitConferenceCall success");
                        }

                        @Override
                        public void onFail(ConferenceCallErrorCode errorCode) {
                            RceLog.d(TAG, "quitConferenceCall Failed errorCode " + errorCode);
                            super.onFail(errorCode);
                        }
                    });
                    return true;
                }
                // Unlike the idle case, the session is not cleared here; leaving depends on a
                // later CLOSED update or on the base failure handler.
                case EVENT_DESTROY: {
                    //销毁会议，callId
                    if (callSession != null) {
                        httpClientHelper.stopConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean v) {
                                RceLog.d(TAG, "stopConferenceCall success ");
                            }

                            @Override
                            public void onFail(ConferenceCallErrorCode errorCode) {
                                super.onFail(errorCode);
                                RceLog.d(TAG, "stopConferenceCall Failed errorCode " + errorCode);
                            }
                        });
                    }
                    return true;
                }
                case EVENT_TRANSITION_TO_IDLE: {
                    transitionTo(idleState);
                    return true;
                }
                // The target is passed as id and/or number from the bundle; server errors go
                // through the base handler, so a missing conference returns to idle.
                case EVENT_REMOVE: {
                    // remove 参与者
                    String id = msg.getData().getString("id");
                    String number = msg.getData().getString("number");

                    httpClientHelper.removeParticipants(callSession.getCallId(), id, number, new ConferenceCallback<Boolean>() {
                        @Override
                        public void onFail(ConferenceCallErrorCode errorCode) {
                            RceLog.d(TAG, "removeParticipants failed errorCode = " + errorCode);
                            super.onFail(errorCode);
                        }

                        @Override
                        public void onSuccess(Boolean v) {
                            RceLog.d(TAG, "removeParticipants success");
                        }
                    });
                    return true;
                }
                // Uses the same id/number bundle keys and failure handling as remove.
                case EVENT_REDIAL: {
                    String id = msg.getData().getString("id");
                    String number = msg.getData().getString("number");

                    httpClientHelper.redial(callSession.getCallId(), id, number, new ConferenceCallback<Boolean>() {
                        @Override
                        public void onFail(ConferenceCallErrorCode errorCode) {
                            RceLog.d(TAG, "redial failed errorCode = " + errorCode);
                            super.onFail(errorCode);
                        }

                        @Override
                        public void onSuccess(Boolean v) {
                            RceLog.d(TAG, "redial success");
                        }
                    });
                    return true;
                }
                // CLOSED stamps the end time, notifies termination, writes the call log and
                // returns to idle, in that order. An INITIATING update for the same call resets
                // the session to the pushed membership.
                case EVENT_RECEIVED_CALL_UPDATE_MSG: {
                    Message cimMessage = (Message) msg.obj;
                    ConferenceCallUpdateMessage content = (ConferenceCallUpdateMessage) cimMessage.getContent();
                    if (callSession == null || content.getCallId().equals(callSession.getCallId())) {
                        //通话状态更新消息
                        callSession.setStatus(content.getStatus());
                        if (content.getStatus().equals(ConferenceCallStatus.CLOSED)) {
                            //结束会议
                            callSession.setEndTime(cimMessage.getSentTime());
                            if (conferenceCallListener != null) {
                                RceLog.d(TAG, "onConferenceCallTerminate callId = " + content.getCallId() + " endReason = " + content.getEndReason());
                                conferenceCallListener.onConferenceCallTerminate(content.getEndReason());
                            }
                            // The log is written before the transition, while the session and its
                            // end time are still available.
                            insertCallLog();
                            transitionTo(idleState);
                        } else if (content.getStatus().equals(ConferenceCallStatus.INITIATING)) {
                            if (callSession.getCallId().equals(content.getCallId())) {
                                initiatorConferenceCallStatusUpdate(cimMessage, content);
                            }
                        }
                    }
                    return true;
                }
                case EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG: {
                    Message cimMessage = (Message) msg.obj;
                    ConferenceCallParticipantUpdateMessage participantUpdateMessage = (ConferenceCallParticipantUpdateMessage) cimMessage.getContent();
                    // Updates for a different call are ignored.
                    if (!participantUpdateMessage.getCallId().equals(callSession.getCallId())) {
                        //其他会议更新
                        return true;
                    }
                    // The listener hears every update for this call, including the current user's
                    // own QUIT, before it is handled below.
                    if (conferenceCallListener != null) {
                        conferenceCallListener.onParticipantStatusUpdate(new ConferenceCallParticipantStatusInfo(participantUpdateMessage.getParticipantId(),
                                participantUpdateMessage.getParticipantNumber(),
                                participantUpdateMessage.getStatus(),
                                cimMessage.getSentTime()));
                    }
                    // The user's own QUIT ends the call locally, with an end time, a log entry and
                    // a return to idle, without waiting for a CLOSED update; the session entries
                    // are not updated for it.
                    if (getMyUserId().equals(participantUpdateMessage.getParticipantId())
                            && participantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                        RceLog.d(TAG, "myself quit callId " + participantUpdateMessage.getCallId());
                        callSession.setEndTime(cimMessage.getSentTime());
                        insertCallLog();
                        transitionTo(idleState);
                        return true;
                    }
                    // Other participants' QUIT is only logged extra; it is recorded like any other
                    // status below.
                    if (participantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                        RceLog.d(TAG, "someone  quit callId = " + participantUpdateMessage.getCallId() + " participant id=" + participantUpdateMessage.getParticipantId());
                    }
                    // 参与者状态变更
                    callSession.updateParticipantStatus(participantUpdateMessage.getParticipantId(),
                            participantUpdateMessage.getParticipantNumber(),
                            participantUpdateMessage.getStatus());
                    return true;
                }
                // The muted flag chooses between the mute and unmute requests; success does
                // nothing, and failures use the base handler.
                case EVENT_SET_MUTE: {
                    boolean mute = msg.getData().getBoolean("muted");
                    String id = msg.getData().getString("id");
                    String number = msg.getData().getString("number");
                    if (mute) {
                        httpClientHelper.mute(callSession.getCallId(), id, number, new ConferenceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean response) {

                            }
                        });
                    } else {
                        httpClientHelper.unmute(callSession.getCallId(), id, number, new ConferenceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean response) {

                            }
                        });
                    }
                    return true;
                }
            }
            return true;
        }
    }
}
