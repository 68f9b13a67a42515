/*
 * Handles room-flow signalling by overriding SignalingEventAdapter hooks. A room-creation reply
 * records the room number, room id and multiTrack flag into PAManager state and data, then invites
 * the remote uid. A join reply records the same id and flag and hands the message to the RTC
 * manager. An answer feeds the remote SDP to rtcController. When no call switch is in progress, a
 * chat switch toggles media to match the current connect type.
 */
package com.pingan.pfmcwebrtclib.p2p;

import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.signal.SignalingEventAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PRoomSignalHandler extends SignalingEventAdapter {

    @Override
    public void answer(String message) {
        if (rtcController == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(message);
            // The SDP sits under relayObj as type and sdp. A missing field throws JSONException,
            // which is printed, and the description is not set.
            JSONObject relayObj = object.getJSONObject("relayObj");
            rtcController.setRemoteDescription(
                    new RtcSessionDescription(relayObj.getString("type"),
                            relayObj.getString("sdp")), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            PAManager.state().roomNo = object.getString("roomNo");
            PAManager.data().setRoomNum(PAManager.state().roomNo);
            // Keys are tested on the raw message text. A missing roomId leaves the stored id
            // untouched, while a missing multiTrack resets the flag to false.
            if (message.contains("roomId")) {
                PAManager.state().setRoomId(object.getString("roomId"));
            }
            if (message.contains("multiTrack")) {
                PAManager.data().setNewIce(object.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            RtcLogger.newLogFile("cl","创建房间");//创建房间，新建日志
            PAManager.signalingService().inviteRoom(PAManager.state().getRemoteUid(), 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRoom(String message) {
        if (message.contains("roomId")) {
            try {
                JSONObject object = new JSONObject(message);
                PAManager.state().setRoomId(object.getString("roomId"));
                if (message.contains("multiTrack")) {
                    PAManager.data().setNewIce(object.getBoolean("multiTrack"));
                } else {
                    PAManager.data().setNewIce(false);
                }
                RtcLogger.newLogFile("cl","加入房间");//加入房间,新建日志
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call runs even when roomId is absent or parsing failed, so the RTC manager receives
        // every join reply.
        PAManager.getOrCreateRtcManager().signalingAddRoomCallback(message);
    }

    @Override
    public void switchOnChat(String message) {
        if (!PAManager.isCallSwitching()) {
            if (PAManager.state().getConnectType().isVideo()) {
                rtcController.changeAudioToVideo();
            } else {
                rtcController.changeVideoToAudio();
            }
        }
    }
}
