/*
 * Builds JSON signaling commands for calls, rooms, meetings, WebRTC negotiation, telephone and
 * conference-bridge actions and recording, and hands each one to the socket layer as a string.
 * Each public method fills a data object through the null-skipping put helper, then calls
 * sendCommand with a command name and a sequence. sendCommand picks a fresh sequence when given
 * zero, logs the send, adds a routeId, wraps the data in an envelope with sessionId, command and
 * sequence, and passes it to sendToSocket. When the socket is down, sendToSocket drops the message
 * and fails the callback registered under that sequence. Several negotiation methods turn target
 * ids carrying a "_screenSharing" suffix or a "_super_" separator into a plain user id plus a
 * label. Some methods also write shared PAManager state before sending.
 */
package com.pingan.pfmcwebrtclib.signal;

import com.pingan.pfmc.callback.IDCodeCallback;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.SwitchMultitrack;
import com.pingan.pfmcbase.signaling.Signal;
import com.pingan.pfmcbase.signaling.Signaling;
import com.pingan.pfmcbase.signaling.Startrecord;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.callback.CallbackManager;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.state.RoomState;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;

/**
 * Per-call context comes from the method arguments and from the shared PAManager and PFMCBase
 * state objects, which several methods both read and write.
 */
public class SignalingSender implements Signal, Signaling {

    private boolean enabled = true;


    @Override
    public void webrtcup(String flag) {
        JSONObject jsonObject = new JSONObject();
        // A flag ending in "screenSharing" adds the label. The empty dstUserId is still sent,
        // because put skips only null values.
        if (flag.endsWith("screenSharing")) {
            put(jsonObject, "label", "screenSharing");
        }
        put(jsonObject, "dstUserId", "");
        sendCommand("WEBRTCUP", jsonObject, 0L);
    }

    @Override
    public void pstnHangup(List<String> ids, long sequence) {
        // A null list returns before sendCommand, so nothing is sent and the sequence is never
        // used. An empty list still sends an empty dstUserIds array.
        if (ids == null)
            return;
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < ids.size(); i++) {
            jsonArray.put(ids.get(i));
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserIds", jsonArray);
        sendCommand("PSTNHANGUP", jsonObject, sequence);
    }

    @Override
    public void pstnCall(List<String> phones, long sequence) {
        if (phones == null)
            return;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < phones.size(); i++) {
            jsonArray.put(phones.get(i));
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "phones", jsonArray);
        sendCommand("PSTNCALL", jsonObject, sequence);
    }

    @Override
    public void camerasWitchChange(boolean isOpen, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "flag", isOpen ? "open" : "close");
        sendCommand("CAMERASWITCHCHANGE", jsonObject, sequence);
    }

    @Override
    public void ordermeeting(String subject, String startTime, int duration, List<String> ids, long sequence) {
        JSONArray jsonArray = new JSONArray();
        // A null or empty ids list still sends the command, with an empty subUserIds array. The
        // duration goes out as a string, so 30 becomes "30".
        if (!TZContent.isEmpty(ids)) {
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put(ids.get(i));
            }
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "subject", subject);
        put(jsonObject, "startTime", startTime);
        put(jsonObject, "duration", duration + "");
        put(jsonObject, "subUserIds", jsonArray);
        sendCommand("ORDERMEETING", jsonObject, sequence);
    }

    @Override
    public void getRoomUserlist() {
        sendCommand("GETROOMUSERLIST", null, 0L);
    }

    @Override
    public void cancelMeeting(String roomNo, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "roomNo", roomNo);
        sendCommand("CANCELMEETING", jsonObject, sequence);
    }

    @Override
    public void changePresenter(String presenterUserId, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "presenterId", presenterUserId);
        sendCommand("CHANGEPRESENTER", jsonObject, sequence);
    }

    @Override
    public void lockMeeting(boolean lock, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "lock", lock ? "Y" : "N");
        sendCommand("LOCKMEETING", jsonObject, sequence);
    }

    @Override
    public void reject(CallInfo data, long sequence) {
        // A reject is sent as an ACCEPT command with accept "N". data and data.type must be
        // non-null, or this line or the callType line throws before anything is sent.
        String dstUserId = data.dstUserId;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "accept", "N");
        put(jsonObject, "callType", data.type.getCallTypeContent());
        sendCommand("ACCEPT", jsonObject, sequence);
    }

    @Override
    public void silence(boolean isSlience, List<String> dstUserIds, long sequence) {
        JSONArray jsonArray = new JSONArray();
        // An empty or null list still sends SILENCE, with an empty dstUserIds array. The overload
        // below omits the dstUserIds key entirely.
        if (!TZContent.isEmpty(dstUserIds)) {
            int size = dstUserIds.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put(dstUserIds.get(i));
            }
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "silence", isSlience ? "Y" : "N");
        put(jsonObject, "dstUserIds", jsonArray);
        sendCommand("SILENCE", jsonObject, sequence);
    }

    @Override
    public void silence(boolean isSlience, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "silence", isSlience ? "Y" : "N");
        sendCommand("SILENCE", jsonObject, sequence);
    }

    @Override
    public void silenceall(boolean isSlience, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "silence", isSlience ? "Y" : "N");
        sendCommand("SILENCEALL", jsonObject, sequence);
    }

    @Override
    public void removeattendee(List<String> dstUserIds, long sequence) {

        // Unlike pstnHangup, an empty list is also rejected here, so REMOVEATTENDEE never goes out
        // without targets.
        if (TZContent.isEmpty(dstUserIds))
            return;

        JSONArray jsonArray = new JSONArray();
        int size = dstUserIds.size();
        for (int i = 0; i < size; i++) {
            jsonArray.put(dstUserIds.get(i));
        }

        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserIds", jsonArray);
        sendCommand("REMOVEATTENDEE", jsonObject, sequence);
    }

    @Override
    public void getencoding(String dstUserId) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        // The client and needMcu values are fixed; only the target varies between calls.
        put(jsonObject, "client", "android");
        put(jsonObject, "needMcu", "N");
        sendCommand("GETENCODING", jsonObject, 0L);
    }

    @Override
    public void switchmultitrack(SwitchMultitrack switchMultitrack) {
        JSONObject jsonObject = new JSONObject();

        // Getter results pass through put, so any getter that returns null leaves its key out of
        // the message.
        put(jsonObject, "audio", switchMultitrack.isAudio());
        put(jsonObject, "video", switchMultitrack.isVideo());
        put(jsonObject, "dstLabel", switchMultitrack.getDstLabel());
        put(jsonObject, "trackIndex", switchMultitrack.getTrackIndex());
        put(jsonObject, "cancel", switchMultitrack.isCancel());
        put(jsonObject, "serialNo", switchMultitrack.getSerialNo());
        put(jsonObject, "dstUserId", switchMultitrack.getDstUserId());
        sendCommand("SWITCHMULTITRACK", jsonObject, 0L);
    }


    @Override
    public void sendDescription(boolean isRestartICE, final String description, boolean isOffer,
                                final String dstUserId, boolean isMultiTrack) {

        // A blank id, as judged by TZContent.isBlank, is logged through Lsdk and nothing is sent.
        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        // Multi and Ploycom connections pass the ICE-restart flag through offer(). Every other
        // connection goes through sendOfferWithFlag, which always sends restartICE "N". Answers
        // take the same path in both branches.
        if (PAManager.state().getConnectType().isMulti() || PAManager.state().getConnectType().isPloycom()) {
            if (isOffer) {
                offer(isRestartICE, dstUserId, description, isMultiTrack);
            } else {
                answer(dstUserId, description);
            }
        } else {
            if (isOffer) {
                sendOfferWithFlag(dstUserId, description, isMultiTrack);
            } else {
                answer(dstUserId, description);
            }
        }
    }

    /**
     * Sends a plain offer: no ICE restart, no ratio or bandwidth hint, and no multiTrack key.
     */
    public void sendOffer(String dstUserId, String offer) {
        buildOffer(false, dstUserId, offer, null, null, false);
    }

    public void sendOfferWithFlag(String dstUserId, String offer, boolean isMultiTrack) {
        buildOffer(false, dstUserId, offer, null, null, isMultiTrack);
    }

    @Override
    public void offer(boolean isRestartICE, String dstUserId, String offer, boolean isMultiTrack) {
        buildOffer(isRestartICE, dstUserId, offer, null, null, isMultiTrack);
    }

    /**
     * Common body for every offer. The outer object carries the routing fields, and an inner
     * object holding type and sdp is nested under the "relayObj" key.
     */
    public void buildOffer(boolean isRestartICE, String dstUserId, String offer, String ratio, String bandwidth, boolean isMultiTrack) {
        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "type", "offer");
        JSONObject relayObj = new JSONObject();

        if (ratio != null) {
            put(relayObj, "ratio", ratio);
        }

        if (bandwidth != null) {
            put(relayObj, "maxVideoRecvBandWidth", bandwidth);
        }

        // The multiTrack key is only added when it is true; a false value is left out rather than
        // sent as false.
        if (isMultiTrack) {
            put(relayObj, "multiTrack", isMultiTrack);
            Lsdk.writersdkpoint("multiTrack:true");
        }

        // For example, "u1_screenSharing" becomes dstUserId "u1" with label "screenSharing". An id
        // ending in "screenSharing" without the underscore gets the label but keeps its id
        // unchanged.
        if (dstUserId.endsWith("screenSharing")) {
            put(relayObj, "label", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        }
        put(relayObj, "dstUserId", dstUserId);
        put(relayObj, "relayObj", jsonObject);
        put(relayObj, "restartICE", isRestartICE ? "Y" : "N");

        // The sdp is added after the inner object has been nested. It still reaches the message
        // because the outer object holds a reference to that same inner instance.
        put(jsonObject, "sdp", offer);
        sendCommand("OFFER", relayObj, 0L);
    }

    @Override
    public void answer(String dstUserId, String answer) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        put(jsonObject, "sdp", answer);
        put(jsonObject, "type", "answer");

        JSONObject data = new JSONObject();
        // The screen-sharing test runs first, so an id matching both patterns is only treated as
        // screen sharing. For example, "u1_super_cam2" becomes dstUserId "u1" with label "cam2".
        if (dstUserId.endsWith("screenSharing")) {
            put(data, "label", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        } else if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            dstUserId = split[0];
            put(data, "label", split[1]);
        }
        put(data, "dstUserId", dstUserId);
        put(data, "relayObj", jsonObject);

        sendCommand("ANSWER", data, 0L);
    }

    @Override
    public void restartice(String dstUserId) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        // Uses the same id unpacking as answer, but the message carries no SDP, only the target
        // and its label.
        JSONObject jsonObject = new JSONObject();
        if (dstUserId.endsWith("screenSharing")) {
            put(jsonObject, "label", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        } else if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            dstUserId = split[0];
            put(jsonObject, "label", split[1]);
        }
        put(jsonObject, "dstUserId", dstUserId);
        sendCommand("RESTARTICE", jsonObject, 0L);
    }

    @Override
    public void transferice(String dstUserId) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        if (dstUserId.endsWith("screenSharing")) {
            put(jsonObject, "label", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        } else if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            dstUserId = split[0];
            put(jsonObject, "label", split[1]);
        }
        put(jsonObject, "dstUserId", dstUserId);
        // The state is always "failed"; callers cannot report any other ICE state through this
        // command.
        put(jsonObject, "state", "failed");
        sendCommand("TRANSFERICE", jsonObject, 0L);
    }

    @Override
    public void iceCandidate(String dstUserId, RtcIceCandidate iceCandidate) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The candidate line from RtcIceCandidate.sdp goes out under the "candidate" key. The
        // inner object is nested under relayObj, just as in offers and answers.
        put(jsonObject, "sdpMLineIndex", iceCandidate.sdpMLineIndex);
        put(jsonObject, "sdpMid", iceCandidate.sdpMid);
        put(jsonObject, "candidate", iceCandidate.sdp);

        JSONObject relayObj = new JSONObject();
        if (dstUserId.endsWith("screenSharing")) {
            put(relayObj, "label", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        } else if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            dstUserId = split[0];
            put(relayObj, "label", split[1]);
        }

        // This unpacked dstUserId is what sendCommand compares with the local uid to choose
        // between the two ICE timestamp calls.
        put(relayObj, "dstUserId", dstUserId);
        put(relayObj, "relayObj", jsonObject);
        sendCommand("ICECANDIDATE", relayObj, 0L);
    }

    @Override
    public void confirm() {
        // With null data, the envelope has no data key and no routeId.
        sendCommand("CONFIRM", null, 0L);
    }


    @Override
    public void message(String dstUserId, String content, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "content", content);
        sendCommand("MESSAGE", jsonObject, sequence);
    }

    @Override
    public void roommessage(String content, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "content", content);
        sendCommand("ROOMMESSAGE", jsonObject, sequence);
    }

    @Override
    public void remotePic(String dstUserId, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        sendCommand("REMOTEPIC", jsonObject, sequence);
    }

    @Override
    public void upLoadUrl(String dstUserId, String fileName) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "fileName", fileName);
        // The same dstUserId value is sent again as usersessionId.
        put(jsonObject, "usersessionId", dstUserId);
        sendCommand("UPLOADURL", jsonObject, 0L);
    }


    @Override
    public void createRoom() {
        // The empty subject is sent as "", while roomMaxSize 0 is omitted by the check in the
        // overload.
        createRoom("", 0, 0L);
    }

    @Override
    public void createRoom(String subject, int roomMaxSize, long sequence) {
        JSONObject jsonObject = new JSONObject();
        // The room type comes from the current connect type, so that type must be set before a
        // room is created.
        put(jsonObject, "roomType", PAManager.state().getConnectType().getRoomType().getContent());
        put(jsonObject, "subject", subject);
        if (roomMaxSize > 0) {
            put(jsonObject, "roomMaxSize", roomMaxSize);
        }
        sendCommand("CREATEROOM", jsonObject, sequence);
    }

    @Override
    public void callQueue() {
        JSONObject jsonObject = new JSONObject();
        // In queueMode 1 the queue number is sent under the agenNo key instead of queueNo.
        if (PAManager.state().queueMode == 1) {
            put(jsonObject, "agenNo", PAManager.state().queueNo);
        } else {
            put(jsonObject, "queueNo", PAManager.state().queueNo);
            put(jsonObject, "queueNo", "1");
        }
        sendCommand("CALLQUEUE", jsonObject, 0L);
    }

    @Override
    public void callOut() {
        sendCommand("CALLOUT", null, 0L);
    }

    @Override
    public void removeRoom(String dstUserId, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        sendCommand("REMOVEROOM", jsonObject, sequence);
    }


    @Override
    public void addRoom(String roomNo, long sequence) {
        // The caller's sequence is forwarded, so a callback registered under it is matched.
        addRoom(roomNo, null, sequence);
    }

    @Override
    public void addRoom(String roomNo, String polycom, long sequence) {
        // The room number is stored before sending, so it is recorded even if the socket is down
        // and the send fails.
        PAManager.data().setRoomNum(roomNo);
        JSONObject jsonObject = new JSONObject();
        if (polycom != null) {
            put(jsonObject, "polycomNo", polycom);
        }

        put(jsonObject, "roomNo", roomNo);

        // inRoom is "N" only for a single-PC connection. The roomType key is added only for
        // Ploycom connections.
        put(jsonObject, "inRoom", PAManager.state().getConnectType().isSinglePC() ? "N" : "Y");
        if (PAManager.state().getConnectType().isPloycom()) {
            put(jsonObject, "roomType", PAManager.state().getConnectType().getRoomType().getContent());
        }
        sendCommand("ADDROOM", jsonObject, sequence);
    }

    @Override
    public void addRoomID(String roomId) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "roomId", roomId);
        // Unlike addRoom, inRoom here depends on the room type being P2P, and the room number is
        // not stored.
        put(jsonObject, "inRoom", PAManager.state().getConnectType().getRoomType() == RoomType.P2P ? "N" : "Y");
        sendCommand("ADDROOM", jsonObject, 0L);
    }

    @Override
    public void inRoom(String dstUserId) {
        sendCommand("INROOM", null, 0L);
    }

    @Override
    public void leaveRoom(String roomNo, long sequence) {
        // Delegates with the normal hangup code from HangupCode.PFMCHangupNormal.
        leaveRoom(roomNo, HangupCode.PFMCHangupNormal.getCode(), sequence);
    }

    @Override
    public void leaveRoom(String roomNo, int code, long sequence) {
        JSONObject jsonObject = new JSONObject();
        // The room number is sent under the dstUserId key. A null roomNo omits it, but hangupCode
        // is always present.
        if (roomNo != null) {
            put(jsonObject, "dstUserId", roomNo);
        }
        put(jsonObject, "hangupCode", code);
        sendCommand("LEAVEROOM", jsonObject, sequence);

        try {
            // The room state is set even when the socket is down, because sendToSocket returns
            // normally in that case. Any exception here is swallowed, so this step never makes
            // leaveRoom throw.
            PAManager.state().setRoomState(RoomState.LEAVEROOM);
        } catch (Exception e){}

    }

    @Override
    public void inviteRoom(List<String> dstUserIdArray, long sequence) {

        // A null or empty list returns before the ids are recorded, so PAManager data only ever
        // gains targets that are actually invited.
        if (dstUserIdArray == null || dstUserIdArray.size() == 0) {
            return;
        }

        PAManager.data().addDstUserIdsAll(dstUserIdArray);

        JSONArray jsonArray = new JSONArray();

        int size = dstUserIdArray.size();
        for (int i = 0; i < size; i++) {
            jsonArray.put(dstUserIdArray.get(i));
        }

        JSONObject data = new JSONObject();
        // roomNo comes from shared state. If it is null, put leaves the key out instead of
        // failing.
        put(data, "roomNo", PAManager.state().roomNo);
        put(data, "dstUserId", jsonArray);
        put(data, "callType", PAManager.state().getConnectType().getCallTypeContent());
        sendCommand("INVITEROOM", data, sequence);

    }

    @Override
    public void inviteRoom(String dstUserId, long sequence) {
        // Unlike the list overload, this one does not add the invitee to PAManager data.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(dstUserId);
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "callType", PAManager.state().getConnectType().getCallTypeContent());
        put(jsonObject, "roomNo", PAManager.state().roomNo);
        put(jsonObject, "dstUserId", jsonArray);
        sendCommand("INVITEROOM", jsonObject, sequence);
    }

    @Override
    public void acceptRoom(String dstUserId, boolean isaccept, long sequence) {
        // The accepted flag is stored before sending, so it reflects the local choice even if the
        // send is dropped.
        PAManager.state().accepted = isaccept;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "accept", isaccept ? "Y" : "N");
        put(jsonObject, "callType", PAManager.state().getConnectType().getCallTypeContent());
        sendCommand("ACCEPT", jsonObject, sequence);
    }

    @Override
    public void switchCall(String dstUserId) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "callType", PAManager.state().getConnectType().getCallTypeContent());
        sendCommand("SWITCHCALL", jsonObject, 0L);
    }

    @Override
    public void cancel(String dstUserId) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        sendCommand("CANCEL", jsonObject, 0L);
    }

    @Override
    public void switchOnChat(String dstUserId, CallType callType, boolean isAsk, boolean isYYY) {
        // Both flags are stored whatever isAsk is, but answer "Y"/"N" is only sent in the answer
        // branch.
        PAManager.setSwitchCall(isAsk);
        PAManager.state().switchAnswer = isYYY;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);

        // Any call type other than video, including null, is sent as "audio".
        String type = callType == CallType.video ? "video" : "audio";

        put(jsonObject, "callType", type);
        if (isAsk) {

            put(jsonObject, "type", "ask");

        } else {

            put(jsonObject, "type", "answer");
            put(jsonObject, "answer", isYYY ? "Y" : "N");

        }
        sendCommand("SWITCHONCHAT", jsonObject, 0L);
    }

    /**
     * The ratio hint is sent with a self-generated sequence, so no caller callback can be matched
     * to it.
     */
    public void switchRatio(String dstUserId, String oldRatio, String newRatio) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "oldRatio", oldRatio);
        put(jsonObject, "newRatio", newRatio);
        sendCommand("SWITCHRATIO", jsonObject, 0L);
    }

    @Override
    public void screenShare(boolean isShare, long sequence) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "flag", isShare ? "open" : "close");
        sendCommand("SCREENSHARE", jsonObject, sequence);
    }

    @Override
    public void whiteBoard(boolean isOpen, String roomNo) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "roomNo", roomNo);
        put(jsonObject, "action", isOpen ? "open" : "close");
        // Any exception from sendCommand or the socket state dispatch is printed and dropped, so
        // whiteBoard never throws to its caller.
        try {
            sendCommand("WHITEBOARD", jsonObject, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mcucall(String mobile, String ploycoId) {
        JSONObject jsonObject = new JSONObject();
        // mobile is sent as thirdpart_id and ploycoId as thirdpart_type.
        put(jsonObject, "thirdpart_id", mobile);
        put(jsonObject, "thirdpart_type", ploycoId);
        sendCommand("MCUCALL", jsonObject, 0L);
    }

    @Override
    public void mcudigit(String dstUserId, String ploycomDigit) {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "dstUserId", dstUserId);
        put(jsonObject, "digit", ploycomDigit);
        sendCommand("MCUDIGIT", jsonObject, 0L);
    }

    @Override
    public void removePolycomAttendees(List<String> kickList, long sequence) {
        JSONArray jsonArray = new JSONArray();
        // kickList must be non-null, because there is no guard before size() is called. The
        // command sent is MCUHANGUP.
        for (int i = 0; i < kickList.size(); i++) {
            jsonArray.put(kickList.get(i));
        }
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "kick_list", jsonArray);
        sendCommand("MCUHANGUP", jsonObject, sequence);
    }

    @Override
    public void startrecord(Startrecord startrecord, long sequence) {
        try {
            // The Startrecord object is serialized with PFMCBase.zson and parsed back into a
            // JSONObject. If that output is not a JSON object, the constructor's exception is
            // logged and no command is sent.
            JSONObject data = new JSONObject(PFMCBase.zson(startrecord));
            Lsdk.writersdkpoint(data.toString());
            sendCommand("STARTRECORD", data, sequence);
        } catch (Exception e) {
            Lsdk.err(e);
            e.printStackTrace();
        }
    }


    @Override
    public void stoprecord(long sequence) {
        sendCommand("STOPRECORD", null, sequence);
    }

    @Override
    public void subscribe(String dstUserId, String dstLable, long sequence) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Screen sharing is reported under dstLabel here, not under label as in the negotiation
        // methods.
        if (dstUserId.endsWith("screenSharing")) {
            put(jsonObject, "dstLabel", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        }

        // The "_super_" check runs on the id after the screenSharing suffix is removed.
        if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            put(jsonObject, "dstUserId", split[0]);
            put(jsonObject, "dstLabel", split[1]);
        } else {
            put(jsonObject, "dstUserId", dstUserId);
        }

        // In a super meeting, "_super_" ids ask for audio only and other ids ask for video only.
        // For example, "u1_super_a" gives dstUserId "u1", dstLabel "a", video false and audio
        // true. Outside super meetings, neither key is sent.
        if (PFMCBase.data().getConnectType().isSuperMeeting()) {
            if (dstUserId.contains("_super_")) {
                put(jsonObject, "video", false);
                put(jsonObject, "audio", true);
            } else {
                put(jsonObject, "video", true);
                put(jsonObject, "audio", false);
            }
        }

        // A non-empty dstLable is sent as subUserId and leaves any dstLabel taken from the id
        // untouched.
        if (!TZContent.isEmpty(dstLable)) {
            put(jsonObject, "subUserId", dstLable);
        }

        sendCommand("SUBSCRIBE", jsonObject, sequence);
    }

    @Override
    public void unsubscribe(String dstUserId, String dstLable, long sequence) {

        if (TZContent.isBlank(dstUserId)) {
            Lsdk.returnSDKpoint("TZContent.isBlank(uid)");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        if (dstUserId.endsWith("screenSharing")) {
            put(jsonObject, "dstLabel", "screenSharing");
            dstUserId = dstUserId.replace("_screenSharing", "");
        }

        if (dstUserId.contains("_super_")) {
            String[] split = dstUserId.split("_super_");
            put(jsonObject, "dstUserId", split[0]);
            put(jsonObject, "dstLabel", split[1]);
        } else {
            put(jsonObject, "dstUserId", dstUserId);
        }

        // Here a non-empty dstLable overwrites the dstLabel taken from the id, unlike subscribe,
        // which sends it as subUserId.
        if (!TZContent.isEmpty(dstLable)) {
            put(jsonObject, "dstLabel", dstLable);
        }
        sendCommand("UNSUBSCRIBE", jsonObject, sequence);
    }

    @Override
    public void switchmodel(CallType type, long sequence) {
        JSONObject jsonObject = new JSONObject();
        // The mode string comes from CallType.getContent, not getCallTypeContent.
        put(jsonObject, "mode", type.getContent());
        sendCommand("SWITCHMODE", jsonObject, sequence);
    }


    private void sendCommand(String cmd, JSONObject data, long sequence) {
        // Zero means the caller gave no sequence. The value drawn here is the one sendToSocket
        // uses to look up callbacks, so a caller that wants a failure callback must pass its own
        // non-zero sequence.
        if (sequence == 0) {
            sequence = Lsdk.sequence();
        }
        // dstUserId may be a JSON array; strip the brackets for logging
        String dstUserId = null;
        // Null data or a missing key leaves dstUserId null. The exception is ignored because this
        // value only feeds logging and the ICE timestamps.
        try {
            dstUserId = data.getString("dstUserId").replace("[", "").replace("]", "");
        } catch (Exception e) {
        }

        RtcLogger.sendSignal(dstUserId, cmd, sequence + "");

        String sequenceString = sequence + "";

        // put skips a null data object, so commands sent without data carry no routeId.
        if (!TZContent.isEmpty(PFMCBase.data().getRoomID())) {
            put(data, "routeId", PFMCBase.data().getRoomID());
        }

        // The envelope has the form {"sessionId":…, "command":"CANCEL", "sequence":"42",
        // "data":{…}}, with the sequence sent as a string.
        JSONObject write = new JSONObject();
        put(write, "sessionId", PAManager.data().getSessionId());
        put(write, "command", cmd);
        put(write, "sequence", sequenceString);

        if (data != null) {
            put(write, "data", data);
        }

        // ICECANDIDATE messages start one of two timestamps keyed by the sequence string:
        // startSice when the target is the local uid, startXice otherwise.
        if ("ICECANDIDATE".equals(cmd)) {
            if (dstUserId != null) {
                if (dstUserId.equals(PFMCBase.data().getUid()))
                    TimeStamp.startSice(sequenceString);
                else
                    TimeStamp.startXice(sequenceString);
            }
        }

        sendToSocket(write.toString(), sequence);
    }

    @Override
    public void sendHeartbeat() {
        // The send time is recorded before the connection check, so it updates even when the
        // heartbeat is then dropped.
        SDKPoint.setSendHeartbeatTime();

        long sequence = Lsdk.sequence();
        JSONObject write = new JSONObject();
        // A heartbeat skips sendCommand, so it has no data, no routeId and no send log. Its
        // sessionId comes from PFMCBase rather than PAManager.
        put(write, "sessionId", PFMCBase.data().getSessionId());
        put(write, "command", "HEARTBEAT");
        put(write, "sequence", sequence + "");

        sendToSocket(write.toString(), sequence);
    }

    private void sendToSocket(String data, long sequence) {
        // When disconnected, the message is dropped, not queued. Removing the callback before
        // calling failure means it is reported once and cannot fire again for this sequence.
        if (!PFMCBase.isConnect()) {
            IDCodeCallback callback = CallbackManager.remove(sequence);
            if (callback != null) {
                callback.failure(State130.longdisconnect.code, State130.longdisconnect.getMsg());
            }
            return;
        }
        // When connected, the serialized envelope is handed on as a sendMessage socket state
        // event.
        StateManager.onSocketState(State110.sendMessage, new StateData().setData(data));
    }


    /**
     * Null object, name or value are skipped silently, so callers can pass optional fields without
     * checking them. A JSONException, such as one for a non-finite number, is rethrown unchecked.
     */
    private void put(JSONObject jsonObject, String name, Object value) {
        if (jsonObject == null)
            return;
        if (name == null)
            return;
        if (value == null)
            return;
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
