/*
 * Handles peer-to-peer signaling inside a conference. SDP offers, answers and ICE candidates
 * arrive as JSON with the peer in dstUserId and the payload in relayObj, and they are passed to
 * the RTC controller keyed by that user id. The handler also reacts to members entering, leaving
 * and accepting, and to camera switches, keeping PAManager state and the destination user list in
 * step and reporting each event through MultiCallbackDispatcher. dispatch lets the base handler
 * route every message first, then adds INROOM and CAMERASWITCHCHANGE.
 */
package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.signal.BaseSignalingHandler;
import com.pingan.pfmcwebrtclib.state.RoomState;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSignalingHandler extends BaseSignalingHandler {

    @Override
    public void dispatch(String type, String msgResponse) {
        // The base dispatch runs first for every type, so the two extra cases add to its routing
        // rather than replace it.
        super.dispatch(type, msgResponse);
        switch (type) {
            case "INROOM":
                handleInRoom(msgResponse);
                break;

            case "CAMERASWITCHCHANGE":
                handleCamerasWitchChange(msgResponse);
                break;
        }
    }

    /**
     * 在通话中，摄像头切换
     *
     * @param msgResponse
     */
    private void handleCamerasWitchChange(String msgResponse) {

        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            String userId = jsonObject.getString("dstUserId");
            String flag= jsonObject.getString("flag");
            // Any flag other than "open", for example "close", reports the camera as off.
            boolean open="open".equals(flag);
            MultiCallbackDispatcher.notifyCamerasWitchChange(userId,open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offer(String msgResponse) {
        try {
            JSONObject msgJsonObject = new JSONObject(msgResponse);
            String userId = msgJsonObject.getString("dstUserId");

            JSONObject jsonObject = msgJsonObject.getJSONObject("relayObj");

            try {
                if (msgResponse.contains("label")) {
                    msgJsonObject.getString("label");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // true marks the description as a remote offer, and answer passes false to the same
            // call. A missing relayObj, type or sdp throws, and nothing is applied.
            rtcController.setRemoteDescription(true, new RtcSessionDescription(jsonObject.getString("type"), jsonObject.getString("sdp")), userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void answer(String msgResponse) {
        try {
            JSONObject msgJsonObject = new JSONObject(msgResponse);
            String userId = msgJsonObject.getString("dstUserId");

            JSONObject jsonObject = msgJsonObject.getJSONObject("relayObj");

            try {
                if (msgResponse.contains("label")) {
                    msgJsonObject.getString("label");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            rtcController.setRemoteDescription(false, new RtcSessionDescription(jsonObject.getString("type"), jsonObject.getString("sdp")), userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iceCandidate(String msgResponse) {
        try {

            JSONObject jsonObject = new JSONObject(msgResponse);
            String userId = jsonObject.getString("dstUserId");
            JSONObject relayObj = jsonObject.getJSONObject("relayObj");

            // Index, mid and candidate text all come from relayObj. A missing field throws
            // JSONException, and the candidate is dropped.
            int sdpMLineIndex = relayObj.getInt("sdpMLineIndex");
            String sdpMid = relayObj.getString("sdpMid");

            String candidate = relayObj.getString("candidate");
            PAManager.addRemoteIceCandidate(new RtcIceCandidate(sdpMid, sdpMLineIndex, candidate), userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleInRoom(String msgResponse) {
        ConnectType type = PAManager.state().getConnectType();
        // In MCU_MIX mode no per-user offer is made, and the app is not told about the newcomer.
        if (type == ConnectType.MCU_MIX) return;
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            String userId = jsonObject.getString("dstUserId");
            MultiCallbackDispatcher.notifyInRoom(userId);
            // The member already in the room creates the offer toward the member who just entered,
            // after notifying the app.
            rtcController.createOffer(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void leaveRoom(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            String userId = jsonObject.getString("dstUserId");
            // The user is recorded with flag false before the app is notified and before that
            // user's peer connection is removed.
            PAManager.data().addDstUserIds(userId, false);
            MultiCallbackDispatcher.notifyLeaveRoom(userId);
            rtcController.removePeerConnection(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 会议邀请中通话的被邀请方接收accept
     * @param msgResponse
     */
    @Override
    public void acceptRoom(String msgResponse) {
        // Set before parsing, so a declined or malformed accept still moves the room state to
        // INTHEROOM.
        PAManager.state().setRoomState(RoomState.INTHEROOM);
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            String uid = jsonObject.getString("dstUserId");
            PAManager.state().setRemoteUid(uid);
            // Only "N" counts as a refusal, and any other accept value continues as accepted. A
            // refusal returns before any video is started.
            if ("N".equals(jsonObject.getString("accept"))) {
                MultiCallbackDispatcher.notifyAcceptRoom(uid, false);
                return;
            }
            if ("video".equals(jsonObject.getString("callType"))) {
                // The local video source starts only when callType is "video", and it starts
                // before the app hears of the acceptance.
                rtcController.startVideoSource();
            }
            MultiCallbackDispatcher.notifyAcceptRoom(uid, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(String msgResponse) {
        // Cancellation is reported only while an invitation is pending; in any other room state it
        // is ignored.
        if (PAManager.state().getRoomState() == RoomState.RECEIVEINVITATION) {
            MultiCallbackDispatcher.notifyCanceledInCall();

        }
    }
}
