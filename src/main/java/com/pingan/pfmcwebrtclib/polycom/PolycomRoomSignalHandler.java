/*
 * Handles the room-join signal for Polycom calls. It copies the room id, room number and
 * multiTrack flag into PAManager's shared state and data, opens a new log file, then hands the raw
 * payload to the RTC manager.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.signal.SignalingEventAdapter;

import org.json.JSONObject;

public class PolycomRoomSignalHandler extends SignalingEventAdapter {

    @Override
    public void addRoom(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Key checks run on the raw text, so a key found there but not as a top-level field
            // makes getString throw, and the catch skips every later step, including the RTC
            // manager callback.
            if (data.contains("roomId")) {
                PAManager.state().setRoomId(json.getString("roomId"));
            }
            if (data.contains("roomNo")) {
                PAManager.state().roomNo = json.getString("roomNo");
                PAManager.data().setRoomNum(PAManager.state().roomNo);
            }
            if (data.contains("multiTrack")) {
                PAManager.data().setNewIce(json.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            RtcLogger.newLogFile("cl", "加入房间");
            PAManager.getOrCreateRtcManager().signalingAddRoomCallback(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
