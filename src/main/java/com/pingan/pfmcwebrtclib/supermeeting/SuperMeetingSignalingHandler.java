/*
 * Handles the signaling messages of a super meeting. dispatch first passes every message to
 * BaseSignalingHandler and then routes the meeting-specific names to parsers below. SDP, ICE,
 * join, leave, accept and cancel messages arrive through the overridden base callbacks. Each
 * parser reads the JSON payload and updates shared state: the user count and csrc list in
 * PFMCBase/PAManager data, the subscribed users and room state in PAManager.state(), and the peer
 * connections of the RTC manager. It then reports the event through SuperMeetingDispatcher.
 * Offers, answers and ICE candidates are keyed per peer by a uid with a suffix built from the
 * message label.
 */
package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.signal.BaseSignalingHandler;
import com.pingan.pfmcwebrtclib.state.RoomState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperMeetingSignalingHandler extends BaseSignalingHandler {

    @Override
    public void dispatch(String msg, String messageData) {
        // The base handler sees each message before the meeting-specific routing. Names such as
        // REMOVEATTENDEE, CHANGEPRESENTER and LOCKMEETING get no extra handling here.
        super.dispatch(msg, messageData);
        switch (msg) {
            case "INROOM":
                onInRoom(messageData);
                break;
            case "SILENCE":
                onSilence(messageData);
                break;
            case "SCREENSHARE":
                onScreenShare(messageData);
                break;
            case "CAMERASWITCHCHANGE":
                onCameraSwitchChange(messageData);
                break;
            case "SILENCEALL":
                onSilenceAll(messageData);
                break;
            case "PUBLISHSUCCESSFULLY":
                onPublishSuccess(messageData);
                break;
            case "MEDIAMUTESTATUS": //mc或内部通话控制显示，变更通知状态
                onMediaMuteStatus(messageData);
                break;
            case "REMOVEATTENDEE":
            case "CHANGEPRESENTER":
            case "LOCKMEETING":
            default:
                break;

        }
    }

    /**
     * Each entry of "details" becomes one attendee media-state model built from status, objId,
     * mediaType and opType, and is sent to the dispatcher. The inner try skips only a malformed
     * entry, so the others are still reported. The outer try silently drops a payload that has no
     * "details" array.
     */
    public void onMediaMuteStatus(String messageData) {
        try {
            JSONObject json = new JSONObject(messageData);
            JSONArray details = json.getJSONArray("details");
            int size = details.length();
            for (int i = 0; i < size; i++) {
                try {
                    PFMCAttendeeMCMediaStateModel m = new PFMCAttendeeMCMediaStateModel();
                    JSONObject details2 = details.getJSONObject(i);
                    m.setClosed(details2.getString("status"));
                    String user = details2.getString("objId");
                    m.setId(user);
                    String mediaType = details2.getString("mediaType");
                    m.setMcMediaType(mediaType);
                    String opType = details2.getString("opType");
                    m.setModelType(opType);
                    SuperMeetingDispatcher.notifyAttendeeMediaState(m);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one publisher model per "subscribeResult" entry from dstUserId, dstLabel and
     * roomUserType, then notifies once with the whole list. A missing field in any entry throws,
     * so nothing is notified and the error is only logged.
     */
    private void onPublishSuccess(String messageData) {
        try {
            JSONObject json = new JSONObject(messageData);
            JSONArray subscribeResults = json.getJSONArray("subscribeResult");
            ArrayList<PFMCPublisherModel> list = new ArrayList<>();
            for (int i = 0; i < subscribeResults.length(); i++) {
                JSONObject subResult = subscribeResults.getJSONObject(i);
                String uid = subResult.getString("dstUserId");
                String label = subResult.getString("dstLabel");
                String type = subResult.getString("roomUserType");
                if (uid != null) {
                    list.add(new PFMCPublisherModel(uid, label, type));
                } else {
                    Lsdk.writersdkpoint("dstUserId==null");
                }
            }
            SuperMeetingDispatcher.notifyPublishSuccessfully(list);
        } catch (Exception e) {
            Lsdk.err(e);
        }
    }

    @Override
    public void removeRoom(String messageData) {
        // The base handler runs first and the raw message is logged. A closure is reported only
        // when the text contains "reason".
        super.removeRoom(messageData);
        Lsdk.writersdkpoint(messageData);
        String dstUserId;
        try {
            JSONObject json = new JSONObject(messageData);
            dstUserId = json.getString("dstUserId");
            // This is a substring test on the raw text, not a key check. If the word appears but
            // there is no "reason" object, getJSONObject throws and the exception is swallowed, so
            // no closure is reported.
            if (messageData.contains("reason")) {
                JSONObject reason = json.getJSONObject("reason");
                String code = reason.getString("code");
                String message = reason.getString("message");
                // Code 0815 maps to closed by MC, 0816 to closed by another client, and any other
                // code to unknown.
                if ("0815".equals(code)) {
                    SuperMeetingDispatcher.notifyMeetingClosed(dstUserId, PFMCMeetingClosedCode.PFMCMeetingClosedByMC);
                } else if ("0816".equals(code)) {
                    SuperMeetingDispatcher.notifyMeetingClosed(dstUserId, PFMCMeetingClosedCode.PFMCMeetingClosedByOtherClient);
                } else {
                    SuperMeetingDispatcher.notifyMeetingClosed(dstUserId, PFMCMeetingClosedCode.PFMCMeetingClosedUnknown);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exactly "Y" in "silence" means silenced; any other value, including "y", is reported as
     * false.
     */
    private void onSilenceAll(String message) {
        try {
            JSONObject json = new JSONObject(message);
            SuperMeetingDispatcher.notifySilenceAll(
                json.getString("dstUserId"),"Y".equals(json.getString("silence")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly "open" in "flag" means on; every other value is reported as off. onScreenShare below
     * uses the same rule.
     */
    private void onCameraSwitchChange(String message) {
        try {
            /**
             * uid open close
             */
            JSONObject json = new JSONObject(message);
            SuperMeetingDispatcher.notifyCamerasWitchChange(
                json.getString("dstUserId"),"open".equals(json.getString("flag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onScreenShare(String message) {
        try {
            JSONObject json = new JSONObject(message);
            SuperMeetingDispatcher.notifyScreenShare(
                json.getString("dstUserId"),"open".equals(json.getString("flag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSilence(String message) {
        JSONObject json;
        String from;
        boolean silence;
        String silenceAction;
        // dstUserId, silence and silenceAction are read before the branch. A missing one aborts
        // both paths, including a message that lists dstUserIds.
        try {
            json = new JSONObject(message);
            from = json.getString("dstUserId");
            silence = "Y".equals(json.getString("silence"));
            silenceAction = json.getString("silenceAction");
            // A raw-text substring test chooses between the list and the single sender. When the
            // list path is taken, the notices go out from the last array element to the first.
            if (message.contains("dstUserIds")) {
                JSONArray jsonArray = json.getJSONArray("dstUserIds");
                if (jsonArray == null) {
                    return;
                }
                // Reports the notice once for every listed uid other than the local user, so it
                // can fire several times, once per silenced user.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    String localUid = PAManager.state().getLocalUid();
                    String silUid = jsonArray.get(i).toString();
                    if (!localUid.toString().equals(silUid)) {
                        SuperMeetingDispatcher.notifySilence(silUid, silenceAction, silence);
                    }
                }
            } else {
                // The sender's own silence notice is dropped when the sender is the local user.
                String localUid = PAManager.state().getLocalUid();
                if (!localUid.toString().equals(from)) {
                    SuperMeetingDispatcher.notifySilence(from, silenceAction, silence);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param message 超级会议有字段roomUserSize,不可直接从本地累加人数
     */
    public void onInRoom(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String dstUserId = json.getString("dstUserId");
            // The server's roomUserSize overrides the local count. If that value cannot be read,
            // the count is left as it was, but the csrc entry and the notice below still happen.
            // Without the field the count grows by one per INROOM.
            if (message.contains("roomUserSize")) {
                try {
                    PFMCBase.data().setUserNum(json.getInt("roomUserSize"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
            PFMCBase.data().addUserNum();
            }
            PAManager.data().addCsrc(dstUserId);
            SuperMeetingDispatcher.notifyInRoom(dstUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*在房间中呼叫用户响应*/
    @Override
    public void offer(String messageData) {
        String dstUserId;
        JSONObject relayObj;
        try {
            JSONObject json = new JSONObject(messageData);
            dstUserId = json.getString("dstUserId");
            relayObj = json.getJSONObject("relayObj");
            try {
                // Builds the peer key. Example: dstUserId "u1" with label "screenSharing" gives
                // "u1_screenSharing". Label "cam", in a message without the word screenSharing,
                // gives "u1_super_cam". An empty label gives "u1". If "screenSharing" appears in
                // the text but the label is different, no suffix is added. If the label is
                // missing, the exception is caught and the plain uid is used.
                if (messageData.contains("screenSharing")) {
                    if ("screenSharing".equals(json.getString("label"))) {
                        dstUserId += "_screenSharing";
                    }
                } else {
                    String label = json.getString("label");
                    if (label != null && label.length() > 0) {
                        dstUserId += "_super_" + label;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes true for an offer; answer() passes false. The same peer key must be built in
            // offer, answer and iceCandidate, or the descriptions and candidates land on different
            // peers.
            PAManager.getOrCreateRtcManager().getPeerConnectionClient().setRemoteDescription(true,
                new RtcSessionDescription(relayObj.getString("type"), relayObj.getString("sdp")),
                    dstUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void answer(String messageData) {
        String dstUserId;
        JSONObject relayObj;
        try {
            JSONObject json = new JSONObject(messageData);
            dstUserId = json.getString("dstUserId");
            relayObj = json.getJSONObject("relayObj");
            try {
                if (messageData.contains("screenSharing")) {
                    if ("screenSharing".equals(json.getString("label"))) {
                        dstUserId += "_screenSharing";
                    }
                } else {
                    String label = json.getString("label");
                    if (label != null && label.length() > 0) {
                        dstUserId += "_super_" + label;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PAManager.getOrCreateRtcManager().getPeerConnectionClient().setRemoteDescription(false,
                new RtcSessionDescription(relayObj.getString("type"), relayObj.getString("sdp")),
                    dstUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iceCandidate(String messageData) {
        JSONObject relayObj;
        String dstUserId;
        try {
            JSONObject json = new JSONObject(messageData);
            dstUserId = json.getString("dstUserId");
            relayObj = json.getJSONObject("relayObj");

            //RtcIceCandidate
            int sdpMLineIndex = relayObj.getInt("sdpMLineIndex");
            String sdpMid = relayObj.getString("sdpMid");
            String candidate = relayObj.getString("candidate");
            RtcIceCandidate iceCandidate =
                new RtcIceCandidate(sdpMid, sdpMLineIndex, candidate);
            try {
                if (messageData.contains("screenSharing")) {
                    if ("screenSharing".equals(json.getString("label"))) {
                        dstUserId += "_screenSharing";
                    }
                } else {
                    String label = json.getString("label");
                    if (label != null && label.length() > 0) {
                        dstUserId += "_super_" + label;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PAManager.addRemoteIceCandidate(iceCandidate, dstUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveRoom(String messageData) {
        String Uid2;
        try {
            JSONObject json = new JSONObject(messageData);
            Uid2 = json.getString("dstUserId");
            // Defaults to a normal hangup. The code in the message is used only if "hangupCode" is
            // present and can be read.
            HangupCode code = HangupCode.PFMCHangupNormal;
            PFMCBase.data().removeCsrc(Uid2);
            if (messageData.contains("hangupCode")) {
                try {
                    String hangupCode = json.getString("hangupCode");
                    code = HangupCode.getHangupCode(hangupCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // As in onInRoom, the server's roomUserSize wins. Without it the local count drops by
            // one.
            if (messageData.contains("roomUserSize")) {
                try {
                    PFMCBase.data().setUserNum(json.getInt("roomUserSize"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PFMCBase.data().removeUserNum();
            }
            PAManager.data().addDstUserIds(Uid2, false);
            // The connection is removed under the plain uid. Suffixed keys such as
            // "uid_screenSharing" or "uid_super_<label>" are not derived here.
            PAManager.getOrCreateRtcManager().getPeerConnectionClient().removePeerConnection(Uid2);
            SuperMeetingDispatcher.notifyLeaveMeeting(Uid2, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void acceptRoom(String messageData) {
        try {
            // The invitee leaves the subscribed set whether or not it accepted.
            JSONObject json = new JSONObject(messageData);
            String dstUserId = json.getString("dstUserId");
            PAManager.state().removeSubscribedUser(dstUserId);
            // Only "N" counts as a decline. Any other value moves the room to INTHEROOM before the
            // acceptance is reported.
            if ("N".equals(json.getString("accept"))) {
                SuperMeetingDispatcher.notifyAnswerSuperMeetingInvitation(dstUserId, false);
            } else {
                PAManager.state().setRoomState(RoomState.INTHEROOM);
                SuperMeetingDispatcher.notifyAnswerSuperMeetingInvitation(dstUserId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(String messageData) {
        // A cancel matters only while an invitation is pending; the payload is not read, and in
        // any other room state the message is ignored.
        if (PAManager.state().getRoomState() == RoomState.RECEIVEINVITATION) {
            SuperMeetingDispatcher.notifyCanceledSuperMeeting();
        }
    }

}
