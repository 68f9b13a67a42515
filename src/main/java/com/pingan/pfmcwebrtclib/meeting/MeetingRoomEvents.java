/*
 * Turns room-level signaling replies into shared meeting state and listener callbacks. Each
 * handler parses the JSON payload, writes fields such as subject, room number, room id and the
 * multi-track flag into PAManager.state() and PAManager.data(), and only then notifies
 * MeetingManager, so listeners reading that state see the new values. createRoom ends by starting
 * an offer through the inherited rtcController, while addRoom tells the signaling service the user
 * is in the room, seeds the destination user set and collects per-user media state.
 * getRoomUserlist and inviteRoom only maintain the destination user set.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.signal.SignalingEventAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRoomEvents extends SignalingEventAdapter {

    /**
     * Adds every listed userId as an active destination; an entry without userId throws, and
     * because the catch is outside the loop the later users are skipped while earlier ones stay
     * added.
     */
    @Override
    public void getRoomUserlist(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray users = object.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                String userId = user.getString("userId");
                PAManager.data().addDstUserIds(userId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 0000 keeps the user; any other code removes it from the destination set, so codes
     * 0000 for a and 0312 for b leave a alone and remove b.
     */
    @Override
    public void inviteRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray inviteResult = object.getJSONArray("inviteResult");
            for (int i = 0; i < inviteResult.length(); i++) {
                JSONObject detail = inviteResult.getJSONObject(i);
                String code = detail.getString("code");
                String userId = detail.getString("userId");
                switch (code) {
                    case "0000":
                        break;
                    default:
                        PAManager.data().addDstUserIds(userId, false);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that dstUserId is present; a missing key is printed and the offer has no other
     * effect here.
     */
    @Override
    public void offer(String message) {
        try {
            JSONObject object = new JSONObject(message);
            object.getString("dstUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subject and roomNo are required; if either is missing the handler throws before createOffer,
     * so no offer is made and no listener hears of the room.
     */
    @Override
    public void createRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            PAManager.state().subject = object.getString("subject");
            PAManager.state().roomNo = object.getString("roomNo");
            // Key presence is tested by substring search over the raw text, so the name appearing
            // anywhere in the message, even inside a value, counts as present and the typed read
            // that follows can throw.
            if (message.contains("roomId")) {
                PAManager.state().setRoomId(object.getString("roomId"));
            }
            PAManager.data().setRoomNum(PAManager.state().roomNo);
            // A missing multiTrack resets the flag to false rather than keeping the value from an
            // earlier room.
            if (message.contains("multiTrack")) {
                PAManager.data().setNewIce(object.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            RtcLogger.newLogFile("cl", "创建房间");

            // The offer starts only after all room fields above are stored; any parse failure
            // before this line skips it.
            rtcController.createOffer();

            MeetingManager.notifyCreateMeeting(PAManager.state().roomNo);
            // optString tolerates a missing initTime, so this last notification cannot abort the
            // handler.
            MeetingManager.notifyStartTime(object.optString("initTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * silence, roomNo, userIds and startTime are required; every other key is guarded by a
     * presence check.
     */
    @Override
    public void addRoom(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (message.contains("presenterId")) {
                PAManager.state().presenterId = object.getString("presenterId");
            }
            if (message.contains("subject")) {
                PAManager.state().subject = object.getString("subject");
            }
            if (message.contains("multiTrack")) {
                PAManager.data().setNewIce(object.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            // The value is discarded, but a missing silence key still aborts the whole join.
            object.getString("silence");
            PAManager.state().roomNo = object.getString("roomNo");
            // The whiteboard is reported only when the flag is true, which then also requires
            // wbRoomNo.
            if (message.contains("whiteboard")) {
                boolean whiteBoard = object.getBoolean("whiteboard");
                if (whiteBoard) {
                    String wbId = object.getString("wbRoomNo");
                    MeetingManager.notifyWhiteBoardState(whiteBoard, wbId);
                }
            }
            if (message.contains("roomId")) {
                PAManager.state().setRoomId(object.getString("roomId"));
            }
            PAManager.data().setRoomNum(PAManager.state().roomNo);
            RtcLogger.newLogFile("cl", "加入房间");
            JSONArray ids = object.getJSONArray("userIds");
            // inRoom is sent when the key is absent or equals N; any other value, such as Y, skips
            // it.
            if (message.contains("inRoom")) {
                String inRoom = object.getString("inRoom");
                if ("N".equals(inRoom)) {
                    PAManager.signalingService().inRoom(PAManager.state().roomNo);
                }
            } else {
                PAManager.signalingService().inRoom(PAManager.state().roomNo);
            }
            int size = ids.length();
            // All userIds become active destinations before the per-user details are read.
            for (int i = 0; i < size; i++) {
                PAManager.data().addDstUserIds(ids.getString(i), true);
            }
            ArrayList<UserState> list = new ArrayList<UserState>();
            if (message.contains("users")) {
                JSONArray users = object.getJSONArray("users");
                int userCount = users.length();
                // Each entry is read as text and parsed again; a bad entry is skipped by the inner
                // catch while the rest are still collected. The mute flags become true only for
                // the exact value Y.
                for (int i = 0; i < userCount; i++) {
                    try {
                        String detailStr = users.getString(i);
                        JSONObject detail = new JSONObject(detailStr);
                        UserStateInfo stateInfo = new UserStateInfo();
                        if (detailStr.contains("userId")) {
                            stateInfo.setUserId(detail.getString("userId"));
                        }
                        if (detailStr.contains("silence")) {
                            stateInfo.setSilence(detail.getString("silence"));
                        }
                        if (detailStr.contains("cameraState")) {
                            stateInfo.setCameraState(detail.getString("cameraState"));
                        }
                        if (detailStr.contains("pstnStatus")) {
                            stateInfo.setPstnStatus(detail.getString("pstnStatus"));
                        }
                        if (detailStr.contains("roomUserType")) {
                            stateInfo.setRoomUserType(detail.getString("roomUserType"));
                        }
                        if (detailStr.contains("videoMute")) {
                            stateInfo.setUserVideoMute("Y".equals(detail.getString("videoMute")));
                        }
                        if (detailStr.contains("audioMute")) {
                            stateInfo.setUserAudioMute("Y".equals(detail.getString("audioMute")));
                        }
                        list.add(stateInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The raw message goes to the RTC manager before listeners are told. presenterId and
            // subject are notified from state, so keys absent from this message report whatever
            // state already held. startTime is read between notifications: if it is missing,
            // presenter, subject and attendee list have already fired but users info and screen
            // share are skipped.
            PAManager.getOrCreateRtcManager().signalingAddRoomCallback(message);
            MeetingManager.notifyPresenterId(PAManager.state().presenterId);
            MeetingManager.notifySubject(PAManager.state().subject);
            MeetingManager.notifyAttendeeListInMeeting(PAManager.data().dstUserIds());
            MeetingManager.notifyStartTime(object.getString("startTime"));
            MeetingManager.notifyUsersInfo(list);
            // Screen share has its own catch, and only the flag value open means sharing is
            // active.
            try {
                if (message.contains("screenShareUserId")) {
                    String ssId = object.getString("screenShareUserId");
                    String ssFlag = object.getString("screenShareFlag");
                    MeetingManager.notifyScreenShare(ssId, "open".equals(ssFlag));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
