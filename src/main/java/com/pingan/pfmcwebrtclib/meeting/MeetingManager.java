/*
 * Process-wide static hub that holds the app's meeting, error, whiteboard and meeting-control
 * listeners in class fields and turns engine events into calls on them. Setters replace the stored
 * listener, and reset clears all but the whiteboard listener. Most notify methods log through
 * logCall and then post the call, meeting and error events with PAManager.post and whiteboard open
 * or close with PFMCBase.post. Meeting-control events are not posted and run at once. Incoming
 * whiteboard JSON enters through setWhiteBoardData, which either fires the whiteboard open or
 * close event or forwards the message to the whiteboard controller.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.MeetingErrorCode;
import com.pingan.pfmcbase.whiteboard.WhiteboardViewListener;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;

import java.util.List;

import org.json.JSONObject;

public class MeetingManager {

    /**
     * Listener for notifyMeetingErrorCode only. meetingCallback gets its own error event through
     * notifyMeetingError.
     */
    private static MeetingErrorCode meetingErrorCode;

    /**
     * A single listener shared by every meeting notifier. Setting a new one replaces the old, and
     * null turns all meeting notifications into no-ops.
     */
    private static MeetingCallback meetingCallback;

    /**
     * reset never clears this field, so the whiteboard listener stays in place until
     * setWhiteBoardCallback replaces it.
     */
    private static WhiteBoardCallback whiteBoardCallback;

    /**
     * Called directly rather than posted; see notifyMeetingClosed.
     */
    private static MeetingControlCallback meetingControlCallback;

    /**
     * Nulling the listeners makes runnables that are already posted find null at run time and skip
     * their call. After that, the whiteboard is left if a controller exists.
     */
    public static void reset() {
        Lsdk.methodPoint("MeetingManager", "reset");
        meetingErrorCode = null;
        meetingCallback = null;
        meetingControlCallback = null;
        // With no controller there is no whiteboard session to leave, so this step is skipped.
        if (PFMCBase.getWhiteBoardController() != null) {
            PFMCBase.getWhiteBoardController().leaveWhiteboard();
        }
    }

    /**
     * Asks the whiteboard controller to sync. Does nothing when PFMCBase has no controller.
     */
    public static void syncWhiteboard() {
        logCall("syncWhiteboard");
        if (PFMCBase.getWhiteBoardController() != null) {
            PFMCBase.getWhiteBoardController().syncWhiteboard();
        }
    }

    /**
     * Stores the listener that notifyMeetingErrorCode reports to. Null disables those reports.
     */
    public static void setMeetingErrorCode(MeetingErrorCode meetingErrorCode2) {
        logCall("setMeetingErrorCode", meetingErrorCode2);
        meetingErrorCode = meetingErrorCode2;
    }

    /**
     * Replaces the listener read by every notify method except the whiteboard and control ones.
     * Passing null silences all of them.
     */
    public static void setMeetingCallback(MeetingCallback meetingCallback2) {
        logCall("setCallback", meetingCallback2);
        meetingCallback = meetingCallback2;
    }

    /**
     * Stores the whiteboard listener and registers with PFMCBase a WhiteboardViewListener whose
     * onWhiteBoardPaint does nothing with the JSON it gets.
     */
    public static void setWhiteBoardCallback(final WhiteBoardCallback whiteBoardCallback2) {
        logCall("setCallback", whiteBoardCallback2);
        whiteBoardCallback = whiteBoardCallback2;
        PFMCBase.baseObject().setWhiteboardViewListener(new WhiteboardViewListener() {
            @Override
            public void onWhiteBoardPaint(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Routes one whiteboard message by its action field. Open and close notify the whiteboard
     * listener, with roomNo as the url argument. Any other action goes to the controller along
     * with the raw text. Example: {"action":"open","roomNo":"88"} posts onOpen("88"), while
     * {"action":"draw"} calls setWhiteBoardData("draw", raw).
     */
    public static void setWhiteBoardData(String whiteBoardData2) {
        logCall("setWhiteBoardData", whiteBoardData2);
        try {
            JSONObject jsonObject = new JSONObject(whiteBoardData2);
            // getString throws when action is missing. That lands in the catch below and drops the
            // message without notifying anyone.
            String type = jsonObject.getString("action");
            String roomNo = null;
            // A substring test on the raw text. If it fails, roomNo stays null and an open message
            // passes null to onOpen. If the text contains roomNo but the JSON has no such key,
            // getString throws and the message is dropped.
            if (whiteBoardData2.contains("roomNo")) {
                roomNo = jsonObject.getString("roomNo");
            }
            if ("open".equals(type)) {
                notifyWhiteBoardState(true, roomNo);
            } else if ("close".equals(type)) {
                notifyWhiteBoardState(false, roomNo);
            } else if (PFMCBase.getWhiteBoardController() != null) {
                PFMCBase.getWhiteBoardController().setWhiteBoardData(type, whiteBoardData2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Whiteboard state goes through PFMCBase.post, while meeting events use PAManager.post. url
     * carries the roomNo taken from setWhiteBoardData, or null when the message had none.
     */
    public static void notifyWhiteBoardState(final boolean isOpen, final String url) {
        logCall("isOpenWhiteBoard", isOpen, url);
        // Skips posting entirely when no whiteboard listener is set.
        if (whiteBoardCallback == null) {
            return;
        }
        PFMCBase.post(new Runnable() {
            @Override
            public void run() {
                if (isOpen) {
                    whiteBoardCallback.onOpen(url);
                } else {
                    whiteBoardCallback.onClose();
                }
            }
        });
    }

    /**
     * This pattern is shared by every notifier down to notifyUsersInfo. It checks the listener,
     * posts a runnable, and checks again inside that runnable. reset or a setter can null the
     * field between posting and running, and the second check turns that late call into a no-op
     * instead of a NullPointerException.
     */
    public static void notifyConnect() {
        logCall("onConnect");
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onConnect();
            }
        });
    }

    /**
     * Goes to meetingErrorCode, not meetingCallback. A caller wanting both listeners told must
     * also call notifyMeetingError with the same arguments.
     */
    public static void notifyMeetingErrorCode(final String resId, final int errorCode) {
        logCall("onMeetingErrorCode", resId, errorCode);
        if (meetingErrorCode == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingErrorCode == null) {
                    return;
                }
                meetingErrorCode.onMeetingErrorCode(resId, errorCode);
            }
        });
    }

    public static void notifyCreateMeeting(final String meetId) {
        logCall("onCreateMeeting", meetId);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onCreateMeeting(meetId);
            }
        });
    }

    /**
     * from becomes the roomNo argument of onInMeeting, and userType becomes the local user type.
     */
    public static void notifyInMeeting(final String from, final PFMCUserType userType) {
        logCall("onInMeeting", from, userType);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onInMeeting(from, userType);
            }
        });
    }

    public static void notifyRemoveMeeting() {
        logCall("onRemoveMeeting");
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onRemoveMeeting();
            }
        });
    }

    /**
     * from is passed on as the userId of the attendee who left, together with the hangup code.
     */
    public static void notifyLeaveMeeting(final String from, final HangupCode hangupCode) {
        logCall("onLeaveMeeting", from, hangupCode);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onLeaveMeeting(from, hangupCode);
            }
        });
    }

    /**
     * Not logged, unlike most notifiers. The list goes over by reference, so changes made to it
     * before the runnable runs are what the listener sees.
     */
    public static void notifyRemoveAttendee(final List<String> removeList) {
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onRemoveAttendee(removeList);
            }
        });
    }

    /**
     * from becomes the userId, and accept tells whether that user accepted.
     */
    public static void notifyAcceptMeeting(final String from, final boolean accept) {
        logCall("onAcceptMeeting", from, accept);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onAcceptMeeting(from, accept);
            }
        });
    }

    /**
     * Not logged. The listener receives the same list object, so edits made before the post runs
     * show up there.
     */
    public static void notifyAttendeeListInMeeting(final List<String> attendee) {
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onAttendeeListInMeeting(attendee);
            }
        });
    }

    public static void notifyPresenterId(final String id) {
        logCall("onPresenterId", id);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onPresenterId(id);
            }
        });
    }

    public static void notifyCanceledMeeting() {
        logCall("onCanceledMeeting");
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onCanceledMeeting();
            }
        });
    }

    /**
     * The order (silenced user, operator, flag) matches onSilence(silenceId, operatorId, marked).
     */
    public static void notifySilence(final String silenceUserId, final String operatorUserId, final boolean isSilence) {
        logCall("onSilence", silenceUserId, operatorUserId, isSilence);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onSilence(silenceUserId, operatorUserId, isSilence);
            }
        });
    }

    public static void notifySubject(final String subject) {
        logCall("onSubject", subject);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onSubject(subject);
            }
        });
    }

    /**
     * Targets meetingCallback.onMeetingError. The same pair sent to notifyMeetingErrorCode reaches
     * meetingErrorCode instead.
     */
    public static void notifyMeetingError(final String resId, final int errorCode) {
        logCall("onMeetingError", resId, errorCode);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onMeetingError(resId, errorCode);
            }
        });
    }

    /**
     * leaveId and newId map to fromId and toId of onChangepresenter.
     */
    public static void notifyChangePresenter(final String leaveId, final String newId) {
        logCall("onChangepresenter", leaveId, newId);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onChangepresenter(leaveId, newId);
            }
        });
    }

    /**
     * lockState becomes the marked flag of onLockmeeting, and from becomes its userId.
     */
    public static void notifyLockMeeting(final String from, final boolean lockState) {
        logCall("onLockmeeting", from, lockState);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onLockmeeting(from, lockState);
            }
        });
    }

    /**
     * timeDuration is handed on unchanged as the startTime string and is not parsed here.
     */
    public static void notifyStartTime(final String timeDuration) {
        logCall("startTime", timeDuration);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.startTime(timeDuration);
            }
        });
    }

    /**
     * isOpen becomes the marked flag and identity becomes the userId of onScreenShare.
     */
    public static void notifyScreenShare(final String identity, final boolean isOpen) {
        logCall("onScreenShare", identity, isOpen);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onScreenShare(identity, isOpen);
            }
        });
    }

    /**
     * Same mapping as notifyScreenShare, delivered to onCamerasWitchChange.
     */
    public static void notifyCamerasWitchChange(final String identity, final boolean isOpen) {
        logCall("onCamerasWitchChange", identity, isOpen);
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onCamerasWitchChange(identity, isOpen);
            }
        });
    }

    /**
     * Not logged. Like the other list notifiers, it hands over the caller's list object.
     */
    public static void notifyUsersInfo(final List<UserState> info) {
        if (meetingCallback == null) {
            return;
        }
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallback == null) {
                    return;
                }
                meetingCallback.onUsersInfo(info);
            }
        });
    }

    /**
     * Logs under the fixed tag MeetingManager with an event name and its arguments. reset calls
     * Lsdk directly with the same tag.
     */
    private static void logCall(String methodName, Object... params) {
        Lsdk.methodPoint("MeetingManager", methodName, params);
    }

    /**
     * Runs synchronously on the caller's thread, with no posting and no log. The listener
     * therefore sees the event on the thread that raised it.
     */
    public static void notifyMeetingClosed(PFMCMeetingClosedCode closedCode) {
        if (null != meetingControlCallback) {
            meetingControlCallback.didReceiveMeetingClosedFromMC(closedCode);
        }
    }

    /**
     * Same direct delivery as notifyMeetingClosed. The model object is passed on as is.
     */
    public static void notifyAttendeeMediaState(PFMCAttendeeMCMediaStateModel attendeeMCMediaStateModel) {
        if (null != meetingControlCallback) {
            meetingControlCallback.didReceiveAttendeeMediaStateChangeFromMC(attendeeMCMediaStateModel);
        }
    }

    /**
     * Not logged, unlike the other setters. reset also clears this field.
     */
    public static void setMeetingControlCallback(MeetingControlCallback meetingControlCallback2) {
        meetingControlCallback = meetingControlCallback2;
    }
}
