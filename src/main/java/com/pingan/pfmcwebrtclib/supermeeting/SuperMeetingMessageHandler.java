/*
 * Handles signaling responses for a super meeting. It parses their JSON, updates shared session
 * state in PAManager.state(), PAManager.data() and PFMCBase.data(), and then reports results
 * through SuperMeetingDispatcher. It extends SignalingEventAdapter, overriding its per-response
 * hooks, and adds handling for the SWITCHMULTITRACK event after the adapter's own dispatch.
 * Create-room and add-room responses first set the room number, subject, multi-track and new-ICE
 * flags and room id, then start media, and only then notify listeners, so listeners see the
 * updated state. Parse failures are caught and printed, and any fields set before the failure are
 * left in place.
 */
package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.remote.MultiTrackManager;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.meeting.UserStateInfo;
import com.pingan.pfmcwebrtclib.signal.SignalingEventAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;

public class SuperMeetingMessageHandler extends SignalingEventAdapter {


    @Override
    public void dispatch(String evt, String message) {
        // The base adapter sees every event first; only SWITCHMULTITRACK gets extra handling here,
        // and other events fall through.
        super.dispatch(evt, message);
        switch (evt) {
            case "SWITCHMULTITRACK":
                switchMultiTrack(message);
                break;
        }
    }

    /**
     * 主动切换多路流
     */
    private void switchMultiTrack(String message) {
        // Builds the key userId_label, so dstUserId "u1" and dstLabel "cam" give "u1_cam". A blank
        // label skips the notification, and a missing field throws into the catch.
        try {
            JSONObject jsonObject = new JSONObject(message);
            String userId = jsonObject.getString("dstUserId");
            String label = jsonObject.getString("dstLabel");
            if (!TZContent.isBlank(label)) {
                MultiTrackManager.notifySubscribeSuccess(userId + "_" + label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getRoomUserlist(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.getJSONArray("users");
            // Adds one to the number of listed users, so a users array of 3 records a count of 4.
            int userSize = array.length() + 1;
            PFMCBase.data().setUserNum(userSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inviteRoom(String response) {
        try {
            // Each result whose code is not "0000" adds that user to the destination list with
            // flag false. Results with code "0000" are not recorded here.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("inviteResult");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String code = object.getString("code");
                String userId = object.getString("userId");
                if (!"0000".equals(code)) {
                    PAManager.data().addDstUserIds(userId, false);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offer(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String srcUserId = obj.getString("dstUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRoom(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // subject and roomNo are required; if either is missing, a JSONException ends the
            // handler before createOffer and before any notification.
            PAManager.state().subject = obj.getString("subject");
            PAManager.state().roomNo = obj.getString("roomNo");
            PAManager.data().setRoomNum(PAManager.state().roomNo);

            // Presence is tested on the raw response text. When the key is present, one boolean
            // sets both the new-ICE and multi-track flags. When it is absent, both are reset to
            // false, so no value carries over from an earlier room.
            if (response.contains("multiTrack")) {
                boolean newICE = obj.getBoolean("multiTrack");
                PAManager.data().setNewIce(newICE);
                PAManager.data().setMultiTrack(newICE);
            } else {
                PAManager.data().setMultiTrack(false);
                PAManager.data().setNewIce(false);
            }

            if (response.contains("roomId")) {
                PAManager.state().setRoomId(obj.getString("roomId"));
            }
            RtcLogger.newLogFile("cl", "创建房间");

            // The offer is started before listeners hear that the room was created.
            rtcController.createOffer();

            // Listeners get the room number and then the start time. initTime is read with
            // optString, so a missing value does not abort the handler.
            SuperMeetingDispatcher.notifyCreateSuperMeeting(PAManager.state().roomNo);

            //通知会议开始时间
            SuperMeetingDispatcher.notifyStartTime(obj.optString("initTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRoom(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // presenterId and subject are overwritten only when present; otherwise the values from
            // earlier responses stay.
            if (response.contains("presenterId")) {
                PAManager.state().presenterId = obj.getString("presenterId");
            }
            if (response.contains("subject")) {
                PAManager.state().subject = obj.getString("subject");
            }
            if (response.contains("multiTrack")) {
                boolean newICE = obj.getBoolean("multiTrack");
                PAManager.data().setNewIce(newICE);
                PAManager.data().setMultiTrack(newICE);
            } else {
                PAManager.data().setMultiTrack(false);
                PAManager.data().setNewIce(false);
            }
            // silence, roomNo and userIds are required. A missing one throws and ends processing
            // before inRoom, the user lists or any notification.
            String silence = obj.getString("silence");
            PAManager.state().roomNo = obj.getString("roomNo");

            if (response.contains("roomId")) {
                PAManager.state().setRoomId(obj.getString("roomId"));
            }
            RtcLogger.newLogFile("cl", "加入房间");

            JSONArray array = obj.getJSONArray("userIds");
            // inRoom 为 "N" 或未下发时通知进入房间
            if (response.contains("inRoom")) {
                if ("N".equals(obj.getString("inRoom"))) {
                    PAManager.signalingService().inRoom(PAManager.state().roomNo);
                }
            } else {
                PAManager.signalingService().inRoom(PAManager.state().roomNo);
            }
            // Each listed id is added to the destination list with flag true and also to the CSRC
            // list.
            int len = array.length();
            for (int i = 0; i < len; i++) {
                PAManager.data().addDstUserIds(array.getString(i), true);
                PAManager.data().addCsrc(array.getString(i));
            }
            ArrayList<UserState> list = new ArrayList<>();
            int userSize = 0;
            if (response.contains("users")) {
                JSONArray userArray = obj.getJSONArray("users");
                len = userArray.length();
                for (int i = 0; i < len; i++) {
                    // Each user entry is parsed in its own try, so a malformed entry is skipped
                    // without stopping the rest. An optional field is set only when its key text
                    // appears in that entry.
                    try {
                        String objStr = userArray.getString(i);
                        JSONObject userObj = new JSONObject(objStr);
                        UserStateInfo state = new UserStateInfo();
                        if (objStr.contains("userId")) {
                            state.setUserId(userObj.getString("userId"));
                        }
                        if (objStr.contains("silence")) {
                            state.setSilence(userObj.getString("silence"));
                        }
                        if (objStr.contains("cameraState")) {
                            state.setCameraState(userObj.getString("cameraState"));
                        }
                        if (objStr.contains("pstnStatus")) {
                            state.setPstnStatus(userObj.getString("pstnStatus"));
                        }
                        if (objStr.contains("roomUserType")) {
                            state.setRoomUserType(userObj.getString("roomUserType"));
                        }
                        list.add(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // userSize is the array length and counts entries that failed to parse.
                userSize = len;
            }
            // roomUserSize takes precedence. Otherwise the count is the users length plus one, so
            // 4 users give 5, and 1 when users is absent.
            if (response.contains("roomUserSize")) {
                try {
                    PFMCBase.data().setUserNum(obj.getInt("roomUserSize"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PFMCBase.data().setUserNum(userSize + 1);
            }
            // The RTC manager gets the raw response before any listener is notified.
            PAManager.getOrCreateRtcManager().signalingAddRoomCallback(response);
            // Notifications go out in this order: subject, attendee list, start time, user info.
            // startTime is read with getString, so if it is missing the first two are still sent
            // but user info never is.
            SuperMeetingDispatcher.notifySubject(PAManager.state().subject);
            // Sends the whole destination list held in PAManager.data(), not only this response's
            // userIds.
            SuperMeetingDispatcher.notifyAttendeeListInMeeting(PAManager.data().dstUserIds());

            //通知会议开始时间
            SuperMeetingDispatcher.notifyStartTime(obj.getString("startTime"));
            //通知用户信息
            SuperMeetingDispatcher.notifyUsersInfo(list);

        } catch (

                Exception e) {
            e.printStackTrace();
        }

    }
}
