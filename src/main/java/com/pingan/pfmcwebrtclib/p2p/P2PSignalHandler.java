/*
 * Interprets P2P call signalling messages, each a JSON string, and turns them into PAManager state
 * changes, rtcController media actions and P2PManager callbacks. An agent-assignment notice
 * triggers room creation. Offer, answer and ICE candidate messages pass their relayObj payload to
 * rtcController. Accept, leave, cancel and switch messages adjust room state, connect type or
 * media as needed, then post the matching P2PManager event. Parse errors are caught and printed,
 * so handling stops at the first missing or malformed field.
 */
package com.pingan.pfmcwebrtclib.p2p;

import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.mode.CallParams;
import com.pingan.pfmcwebrtclib.signal.BaseSignalingHandler;
import com.pingan.pfmcwebrtclib.state.RoomState;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PSignalHandler extends BaseSignalingHandler {

    @Override
    public void notifyCustomer(String message) {
        try {
            JSONObject msgObj = new JSONObject(message);
            // Status 0205, while the room is not yet in INVITEROOM, makes the remote staff the
            // peer and creates a room. The state is set to INVITEROOM before createRoom, so a
            // repeated notice does not create a second room.
            if (msgObj.getString("status").equals("0205") &&
                    PAManager.state().getRoomState() != RoomState.INVITEROOM) {
                String staffId = msgObj.getString("staffId");
                String agentNo = msgObj.getString("agentNo");
                rtcController.setCallSeatNo(staffId);
                PAManager.state().setRemoteUid(staffId);
                PAManager.state().agentNo = agentNo;
                PAManager.state().setRoomState(RoomState.INVITEROOM);
                PAManager.signalingService().createRoom();
            }
            // The customer callback receives every parsed message, whether or not the room branch
            // ran. A missing status field throws first and skips it.
            P2PManager.notifyCustomer(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offer(String message) {
        if (rtcController == null) {
            return;
        }
        try {
            JSONObject msgObj = new JSONObject(message);
            JSONObject object = msgObj.getJSONObject("relayObj");
            // Offer passes true and answer passes false as the second argument of
            // setRemoteDescription; otherwise both read type and sdp from relayObj.
            rtcController.setRemoteDescription(
                    new RtcSessionDescription(object.getString("type"),
                            object.getString("sdp")), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void answer(String message) {
        if (rtcController == null) {
            return;
        }
        try {
            JSONObject msgObj = new JSONObject(message);
            JSONObject object = msgObj.getJSONObject("relayObj");
            rtcController.setRemoteDescription(
                    new RtcSessionDescription(object.getString("type"),
                            object.getString("sdp")), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iceCandidate(String message) {
        if (rtcController == null) {
            return;
        }
        try {
            JSONObject msgObj = new JSONObject(message);
            JSONObject object = msgObj.getJSONObject("relayObj");
            // All three candidate fields are required. If any is missing, the candidate is dropped
            // without reaching rtcController.
            int sdpMLineIndex = object.getInt("sdpMLineIndex");
            String sdpMid = object.getString("sdpMid");
            String candidateDescription = object.getString("candidate");
            RtcIceCandidate iceCandidate =
                    new RtcIceCandidate(sdpMid, sdpMLineIndex,
                            candidateDescription);

            rtcController.addRemoteIceCandidate(iceCandidate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户挂断
     */
    @Override
    public void leaveRoom(String message) {
        // The message content is ignored. The hang-up is reported with whatever call mode the
        // state currently holds.
        P2PManager.onHangedUp(PAManager.state().getCallMode());
    }


    /**
     * 用户是否接通
     */
    @Override
    public void acceptRoom(String message) {
        try {
            PAManager.state().setRemoteUid(PAManager.state().getRemoteUid());
            JSONObject msgObj = new JSONObject(message);
            // Only the exact value N counts as a refusal: the room is left and a cancel is
            // reported. Any other accept value is treated as accepted.
            if ("N".equals(msgObj.getString("accept"))) {
                PAManager.signalingService().leaveRoom(null, 0L);
                P2PManager.onCanceledInCall();
            } else {
                PAManager.state().setRoomState(RoomState.INTHEROOM);
                // Only the exact value video selects video; any other callType falls to the audio
                // branch.
                if ("video".equals(msgObj.getString("callType"))) {
                    PAManager.state().setConnectType(ConnectType.P2P_VIDEO);
                    if (rtcController != null) {
                        rtcController.startVideoSource();
                    }
                } else {
                    // The video track is removed only when the current connect type is video; the
                    // type is set to audio afterwards, so this check sees the previous
                    // value.
                    if (PAManager.state().getConnectType().isVideo() && rtcController != null) {
                        rtcController.removeVideoTrack();
                    }
                    PAManager.state().setConnectType(ConnectType.P2P_AUDIO);
                }
                P2PManager.onAcceptedInCall(PAManager.state().getCallMode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchCall(String message) {
        // The video track is removed for every switch message, before the initiator check, so it
        // is removed on the initiating side too. Only the other side updates its connect type and
        // gets the success callback.
        if (rtcController != null) {
            rtcController.removeVideoTrack();
        }

        if (PAManager.state().switchInitiator) {

            return;
        }
        try {
            JSONObject msgObj = new JSONObject(message);
            msgObj.getString("callType");
            PAManager.state().setConnectTypeValue(msgObj.getString("callType"), "p2p");
            P2PManager.onSwitchCallInCallSuccessed(PAManager.state().getCallMode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(String message) {
        // A cancel arriving in any other room state is ignored.
        if (PAManager.state().getRoomState() == RoomState.RECEIVEINVITATION) {
            P2PManager.onCanceledInCall();
        }
    }

    @Override
    public void switchOnChat(String message) {
        try {
            JSONObject msgObj = new JSONObject(message);
            String callType = msgObj.getString("callType");
            String type = msgObj.getString("type");
            // Only type ask clears the switch flag; any other type sets it. The branch below
            // follows PAManager.isCallSwitching(), read right after the flag is set.
            if ("ask".equals(type)) {
                PAManager.setSwitchCall(false);
            } else {
                PAManager.setSwitchCall(true);
            }

            if (PAManager.isCallSwitching()) {
                CallParams param = new CallParams();
                param.roomNo = type;

                // Media and connect type change only when answer is Y. Otherwise only the callback
                // fires, still carrying the current call mode.
                if ("Y".equals(msgObj.getString("answer"))) {
                    if ("audio".equals(callType)) {
                        PAManager.state().setConnectType(ConnectType.P2P_AUDIO);
                        if (rtcController != null) {
                            rtcController.changeVideoToAudio();
                        }
                    } else {
                        PAManager.state().setConnectType(ConnectType.P2P_VIDEO);
                        if (rtcController != null) {
                            rtcController.changeAudioToVideo();
                        }
                    }
                }
                P2PManager.onSwitchCallInChat(PAManager.state().getCallMode());
            } else {
                // When no switch is in progress, the request's callType maps video to
                // CallType.video and every other string to CallType.audio.
                P2PManager.onReceiveSwitchCallInChat("video".equals(callType) ? CallType.video : CallType.audio);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
