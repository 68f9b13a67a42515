/*
 * Handles meeting-specific signaling on top of the base handler: membership changes, silence
 * commands, presenter, lock and screen-share state, and the SDP and ICE exchange with each peer.
 * dispatch lets the base class see every topic first and then routes extra meeting topics to the
 * handlers below. Peer connections are keyed by user id, and a user's shared screen uses a
 * separate key formed by appending _screenSharing; offer, answer and iceCandidate add that suffix
 * when the message label is screenSharing, and handleScreenShare removes that connection when
 * sharing stops. Joining users are added to the destination set and offered to, while leaving or
 * removed users are dropped from it and their connection removed.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.signal.BaseSignalingHandler;
import com.pingan.pfmcwebrtclib.state.RoomState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingSignalingHandler extends BaseSignalingHandler {

    /**
     * The base dispatch runs first, so a topic it also handles gets both treatments; the topics
     * below are matched exactly and anything else is left to the base.
     */
    @Override
    public void dispatch(String topic, String message) {
        super.dispatch(topic, message);
        switch (topic) {
            case "INROOM":
                handleInRoom(message);
                break;
            case "SILENCE":
                handleSilence(message);
                break;
            case "REMOVEATTENDEE":
                handleRemoveAttendee(message);
                break;
            case "CHANGEPRESENTER":
                handlePresenterChange(message);
                break;
            case "LOCKMEETING":
                handleLockMeeting(message);
                break;
            case "SCREENSHARE":
                handleScreenShare(message);
                break;
            case "MEDIAMUTESTATUS":
                handleMediaMuteStatus(message);
                break;
            case "CAMERASWITCHCHANGE":
                handleCameraSwitchChange(message);
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact flag open counts as on; missing keys are printed and no listener is told.
     */
    private void handleCameraSwitchChange(String message){
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            String flag = object.getString("flag");
            MeetingManager.notifyCamerasWitchChange(userId,"open".equals(flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing removes the screen connection before listeners hear of it, while opening only
     * notifies. For example dstUserId u1 with flag close removes u1_screenSharing and reports u1
     * as not sharing.
     */
    public void handleScreenShare(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            String flag = object.getString("flag");
            // the shared screen has its own peer connection under this suffixed id
            String ssuserId = userId + "_screenSharing";
            boolean isOpen = "open".equals(flag);
            if (!isOpen) {
                rtcController.removePeerConnection(ssuserId);
            }
            MeetingManager.notifyScreenShare(userId, isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The meeting counts as locked only for the exact value Y.
     */
    private void handleLockMeeting(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            String flag = object.getString("lock");
            MeetingManager.notifyLockMeeting(userId, "Y".equals(flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new presenter is stored in state before notifying, and listeners receive it together
     * with the sending dstUserId.
     */
    private void handlePresenterChange(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            PAManager.state().presenterId = object.getString("presenterId");
            MeetingManager.notifyChangePresenter(PAManager.state().presenterId, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dstUserId is required although its value is unused; a missing removeUserIds array throws, so
     * nothing is removed or notified.
     */
    private void handleRemoveAttendee(String message) {
        try {
            JSONObject object = new JSONObject(message);
            object.getString("dstUserId");
            JSONArray ids = object.getJSONArray("removeUserIds");
            if (ids == null) return;
            ArrayList<String> attendee = new ArrayList<String>();
            // Walks backwards, so listeners get ids in reverse: [a, b, c] is reported as [c, b,
            // a]. Each id is turned to text, dropped from the destination set and its peer
            // connection removed.
            for (int i = ids.length() - 1; i >= 0; i--) {
                Object o = ids.get(i);
                String s = o.toString();
                attendee.add(s);
                PAManager.data().addDstUserIds(s, false);
                rtcController.removePeerConnection(s);
            }
            MeetingManager.notifyRemoveAttendee(attendee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * dstUserId, silence and silenceAction are required even when a dstUserIds list is given;
     * silence Y means silenced.
     */
    private void handleSilence(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            boolean isSilence = "Y".equals(object.getString("silence"));
            String silenceAction = object.getString("silenceAction");
            if (message.contains("dstUserIds")) {
                JSONArray ids = object.getJSONArray("dstUserIds");
                if (ids == null) return;
                for (int i = ids.length() - 1; i >= 0; i--) {
                    Object o = ids.get(i);
                    String s = o.toString();
                    // One notification is sent per listed id other than the local user, naming
                    // that listed id. For example, ids [a, b, self] give notifications for a and b.
                    if (!PAManager.state().getLocalUid().equals(s)) {
                        MeetingManager.notifySilence(s, silenceAction, isSilence);
                    }
                }
            } else {
                // Without a list, only the sender dstUserId is reported, and not when it is the
                // local user.
                String currentId = PAManager.state().getLocalUid();
                if (!currentId.equals(userId)) {
                    MeetingManager.notifySilence(userId, silenceAction, isSilence);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleInRoom(String message) {
        // Under MCU_MIX a joining participant is ignored entirely: no notification, destination
        // entry or offer.
        if (PAManager.state().getConnectType() == ConnectType.MCU_MIX) {
            return;
        }
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            // Stays normal when roomUserType is absent.
            PFMCUserType type = PFMCUserType.PFMCUserTypeNormal;
            if (message.contains("roomUserType")) {
                type = PFMCUserType.getPFMCUserType(object.getString("roomUserType"));
            }
            // The newcomer is announced and recorded as a destination, then the local side creates
            // the offer addressed to that user.
            MeetingManager.notifyInMeeting(userId, type);
            PAManager.data().addDstUserIds(userId, true);
            rtcController.createOffer(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offer(String message) {
        try {
            // Expects dstUserId and a relayObj holding type and sdp.
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            JSONObject relayObj = object.getJSONObject("relayObj");
            try {
                // label is read only when the raw text contains screenSharing, and its errors are
                // caught on their own so the plain id is kept; u1 with label screenSharing becomes
                // u1_screenSharing.
                if (message.contains("screenSharing")) {
                    String label = object.getString("label");
                    if ("screenSharing".equals(label)) {
                        userId = userId + "_screenSharing";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RtcSessionDescription des = new RtcSessionDescription(relayObj.getString("type"), relayObj.getString("sdp"));
            // The first argument is true here and false in answer, which otherwise follows the
            // same id rule.
            rtcController.setRemoteDescription(true, des, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void answer(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            JSONObject relayObj = object.getJSONObject("relayObj");
            try {
                if (message.contains("screenSharing")) {
                    String label = object.getString("label");
                    if ("screenSharing".equals(label)) {
                        userId = userId + "_screenSharing";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RtcSessionDescription des = new RtcSessionDescription(relayObj.getString("type"), relayObj.getString("sdp"));
            rtcController.setRemoteDescription(false, des, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iceCandidate(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            JSONObject relayObj = object.getJSONObject("relayObj");
            int sdpMLineIndex = relayObj.getInt("sdpMLineIndex");
            String sdpMid = relayObj.getString("sdpMid");
            String sdp = relayObj.getString("candidate");
            // The candidate is built before the id is decided; sdpMLineIndex must be an integer,
            // and sdpMid and candidate are required.
            RtcIceCandidate candidate = new RtcIceCandidate(sdpMid, sdpMLineIndex, sdp);
            try {
                if (message.contains("screenSharing")) {
                    String label = object.getString("label");
                    if ("screenSharing".equals(label)) {
                        userId = userId + "_screenSharing";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PAManager.addRemoteIceCandidate(candidate, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeRoom(String message) {
        // Any error inside reason is swallowed, yet notifyRemoveMeeting still fires as long as the
        // message parses and has dstUserId.
        try {
            JSONObject object = new JSONObject(message);
            object.getString("dstUserId");
            if (message.contains("reason")) {
                try {
                    JSONObject reason = object.getJSONObject("reason");
                    String code = reason.getString("code");
                    // reason.message is read only as a check: if it is missing, the closed
                    // notification is skipped.
                    reason.getString("message");
                    // Code 0815 maps to PFMCMeetingClosedByMC and any other code to
                    // PFMCMeetingClosedUnknown.
                    if ("0815".equals(code)) {
                        MeetingManager.notifyMeetingClosed(PFMCMeetingClosedCode.PFMCMeetingClosedByMC);
                    } else {
                        MeetingManager.notifyMeetingClosed(PFMCMeetingClosedCode.PFMCMeetingClosedUnknown);
                    }
                } catch (Exception e) {
                }
            }
            MeetingManager.notifyRemoveMeeting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            // Defaults to a normal hangup; a bad hangupCode is printed and the default kept.
            HangupCode code = HangupCode.PFMCHangupNormal;
            try {
                if (message.contains("hangupCode")) {
                    String hangupCode = object.getString("hangupCode");
                    code = HangupCode.getHangupCode(hangupCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The user is dropped from the destinations and its connection removed before
            // listeners are told.
            PAManager.data().addDstUserIds(userId, false);
            rtcController.removePeerConnection(userId);
            MeetingManager.notifyLeaveMeeting(userId, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each detail needs status, objId, mediaType and opType; a bad entry is skipped silently while
     * the rest still notify, and an unparseable message yields nothing.
     */
    public void handleMediaMuteStatus(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray details = object.getJSONArray("details");
            int size = details.length();
            for (int i = 0; i < size; i++) {
                try {
                    PFMCAttendeeMCMediaStateModel mediaStateModel = new PFMCAttendeeMCMediaStateModel();
                    JSONObject detail = details.getJSONObject(i);
                    String status = detail.getString("status");
                    String objId = detail.getString("objId");
                    String mediaType = detail.getString("mediaType");
                    String opType = detail.getString("opType");
                    mediaStateModel.setClosed(status);
                    mediaStateModel.setId(objId);
                    mediaStateModel.setMcMediaType(mediaType);
                    mediaStateModel.setModelType(opType);
                    MeetingManager.notifyAttendeeMediaState(mediaStateModel);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void acceptRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String userId = object.getString("dstUserId");
            // The remote uid is set first, whatever the answer.
            PAManager.state().setRemoteUid(userId);
            String accept = object.getString("accept");
            // Only N is a refusal; any other accept value counts as accepted.
            if ("N".equals(accept)) {
                MeetingManager.notifyAcceptMeeting(userId, false);
                MeetingManager.notifyMeetingErrorCode(userId, -1102);
            } else {
                // The room state changes before callType is read, so a missing callType leaves the
                // state INTHEROOM with no accept notification.
                PAManager.state().setRoomState(RoomState.INTHEROOM);
                String callType = object.getString("callType");
                // The video source starts only for callType video, and before listeners are told.
                if ("video".equals(callType)) {
                    rtcController.startVideoSource();
                }
                MeetingManager.notifyAcceptMeeting(userId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(String message) {
        // The message is ignored; cancellation is reported only when the room state is
        // RECEIVEINVITATION.
        RoomState state = PAManager.state().getRoomState();
        if (RoomState.RECEIVEINVITATION == state) {
            MeetingManager.notifyCanceledMeeting();
        }
    }

}
