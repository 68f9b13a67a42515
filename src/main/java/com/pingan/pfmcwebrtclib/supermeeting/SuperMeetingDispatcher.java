/*
 * Relays super-meeting events to two optional listeners held in static fields shared by every
 * caller: an engine callback for most events and a control callback for attendee media-state
 * changes. Most notify methods first log the event name and arguments, then call the matching
 * engine callback method only if one is registered, so an event with no listener is logged and
 * dropped. Registering the engine callback also installs a controller on PFMCBase whose audio and
 * CSRC events loop back into notifyAudioChange and notifyReceivedRtpCsrcArray. clearCallbacks
 * removes both listeners and that controller.
 */
package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.supermeeting.SuperMeetingController;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.meeting.UserState;

import java.util.ArrayList;
import java.util.List;

public class SuperMeetingDispatcher {
    /**
     * Null until setEngineCallback runs; every notify method except notifyAttendeeMediaState
     * checks it and skips delivery when it is null.
     */
    private static SuperMeetingEngineCallback engineCallback;
    /**
     * Receives only attendee media-state changes; it is set apart from the engine callback and is
     * cleared by clearCallbacks.
     */
    private static SuperMeetingControlCallback controlCallback;

    /**
     * Also removes the controller from PFMCBase, so the base layer's audio and CSRC events stop
     * reaching this class.
     */
    public static void clearCallbacks() {
        engineCallback = null;
        controlCallback = null;
        PFMCBase.baseObject().setSuperMeetingController(null);
    }

    /**
     * Each call replaces both the stored callback and the PFMCBase controller with a new one. The
     * controller calls the static notify methods rather than capturing the callback, so it always
     * reaches whatever engineCallback holds when the event arrives.
     */
    public static void setEngineCallback(SuperMeetingEngineCallback callback) {
        engineCallback = callback;
        PFMCBase.baseObject().setSuperMeetingController(new SuperMeetingController() {
            @Override
            public void onAudioChange(String userId, String status) {

                SuperMeetingDispatcher.notifyAudioChange(userId, status);
            }

            @Override
            public void OnReceivedRtpCsrcArray(List<String> UserIdArray) {
                SuperMeetingDispatcher.notifyReceivedRtpCsrcArray(UserIdArray);
            }
        });
    }

    public static void notifyCreateSuperMeeting(String roomNo) {
        logCall("onCreateSuperMeeting", roomNo);
        if (engineCallback != null) {
            engineCallback.onCreateSuperMeeting(roomNo);
        }
    }

    public static void notifyAnswerSuperMeetingInvitation(String result, boolean agree) {
        logCall("onAnswerSuperMeetingInvitation", result, agree);
        if (engineCallback != null) {
            engineCallback.onAnswerSuperMeetingInvitation(result, agree);
        }
    }

    public static void notifyConnect() {
        logCall("onConnect");
        if (engineCallback != null) {
            engineCallback.onConnect();
        }
    }

    public static void notifyCanceledSuperMeeting() {
        logCall("onCanceledSuperMeeting");
        if (engineCallback != null) {
            engineCallback.onCanceledSuperMeeting();
        }
    }

    public static void notifyAudioChange(String userId, String status) {
        logCall("onAudioChange", userId, status);
        if (engineCallback != null) {
            engineCallback.onAudioChange(userId, status);
        }
    }

    /**
     * Unlike the other engine events, this one is not logged.
     */
    public static void notifyReceivedRtpCsrcArray(List<String> UserIdArray) {
        if (engineCallback != null) {
            engineCallback.OnReceivedRtpCsrcArray(UserIdArray);
        }
    }

    /**
     * The participant count is read from PFMCBase.data() at call time rather than passed in;
     * SuperMeetingMessageHandler keeps it up to date from room responses.
     */
    public static void notifyLeaveMeeting(String roomNo, HangupCode code) {
        logCall("onLeaveMeeting", roomNo, code, code, PFMCBase.data().getUserNum());
        if (engineCallback != null) {
            engineCallback.onLeaveMeeting(roomNo, code, PFMCBase.data().getUserNum());
        }
    }

    public static void notifyCamerasWitchChange(String userId, boolean front) {
        logCall("onCamerasWitchChange", userId, front);
        if (engineCallback != null) {
            engineCallback.onCamerasWitchChange(userId, front);
        }
    }

    public static void notifySubject(String Subject) {
        logCall("onSubject", Subject);
        if (engineCallback != null) {
            engineCallback.onSubject(Subject);
        }
    }

    /**
     * Only the event name is logged, not the id list.
     */
    public static void notifyAttendeeListInMeeting(List<String> userIds) {
        logCall("onAttendeeListInMeeting");
        if (engineCallback != null) {
            engineCallback.onAttendeeListInMeeting(userIds);
        }
    }

    //通知开始时间
    public static void notifyStartTime(String time) {
        logCall("startTime", time);
        if (engineCallback != null) {
            engineCallback.startTime(time);
        }
    }

    //返回用户信息
    public static void notifyUsersInfo(ArrayList<UserState> roomUsers) {
        logCall("onUsersInfo");
        if (engineCallback != null) {
            engineCallback.onUsersInfo(roomUsers);
        }
    }

    /**
     * 进入房间的通知，附带当前会议人数
     */
    public static void notifyInRoom(String roomNo) {
        // The count is read twice, once for the log and once for the callback, both from
        // PFMCBase.data() at call time.
        logCall("inRoom", roomNo, PFMCBase.data().getUserNum());
        if (engineCallback != null) {
            engineCallback.inRoom(roomNo, PFMCBase.data().getUserNum());
        }
    }

    /**
     * 接收到对方禁言通知
     */
    public static void notifySilence(String userId, String status, boolean bSilence) {
        logCall("onSilence", userId, status, bSilence);
        if (engineCallback == null) {
            return;
        }
        engineCallback.onSilence(userId, status, bSilence);
    }

    /**
     * Every event is logged under the tag "SuperMeetingManager". Callers log before checking the
     * callback, so events are recorded even when no listener is registered.
     */
    private static void logCall(String methodName, Object... params) {
        Lsdk.methodPoint("SuperMeetingManager", methodName, params);
    }

    /**
     * 全体静音通知
     */
    public static void notifySilenceAll(String presenterId, boolean bSilence) {
        // Logged as "onSilenceall" but delivered to the listener as didReceiveAllSilence.
        logCall("onSilenceall", presenterId, bSilence);
        if (engineCallback == null) {
            return;
        }
        engineCallback.didReceiveAllSilence(presenterId, bSilence);
    }

    /**
     * 会议被关闭的通知
     */
    public static void notifyMeetingClosed(String roomNum, PFMCMeetingClosedCode closedCode) {
        // Only the closed code is logged; the room number goes to the callback but not to the log.
        logCall("didReceiveSuperMeetingBeClosed", closedCode);
        if (engineCallback == null) {
            return;
        }
        engineCallback.didReceiveSuperMeetingBeClosed(roomNum, closedCode);
    }

    /**
     * 会议内推流成功的通知
     */
    public static void notifyPublishSuccessfully(List<PFMCPublisherModel> publishers) {
        // publishers must not be null, because its size is read for the log before the callback
        // check.
        logCall(" didReceivePublishSuccessfullyInSuperMeeting", publishers.size());
        if (engineCallback == null) {
            return;
        }
        engineCallback.didReceivePublishSuccessfullyInSuperMeeting(publishers);
    }

    /**
     * 屏幕共享结果
     */
    public static void notifyScreenShare(String userId, boolean share) {
        logCall(" onScreenShare", userId, share);
        if (engineCallback == null) {
            return;
        }
        engineCallback.onScreenShare(userId, share);
    }

    /**
     * 会议用户状态变化后的后台通知
     */

    public static void notifyAttendeeMediaState(PFMCAttendeeMCMediaStateModel model) {
        // Goes to the control callback, not the engine callback, and is not logged.
        if (controlCallback != null) {
            controlCallback.didReceiveAttendeeMediaStateChangeFromMC(model);
        }
    }

    /**
     * Replaces any earlier control callback; passing null stops media-state delivery.
     */
    public static void setControlCallback(SuperMeetingControlCallback callback) {
        controlCallback = callback;
    }
}
