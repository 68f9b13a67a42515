/*
 * Handles conference signaling replies by parsing their JSON text, updating shared state in
 * PAManager and then telling the app through MultiCallbackDispatcher. Creating a room stores the
 * room number and the multiTrack flag, starts an offer and, via notifyCreateRoom, sends the stored
 * invitations. Joining a room stores the room details, records every listed user, reports entry
 * with inRoom when needed and hands the raw message to the RTC manager. Invite results are
 * reported per user, and failures are also passed to StateManager.
 */
package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.signal.SignalingEventAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRoomHandler extends SignalingEventAdapter {

    @Override
    public void getRoomUserlist(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject user = jsonArray.getJSONObject(i);
                String userId = user.getString("userId");
                PAManager.synchPeer(userId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void inviteRoom(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            JSONArray inviteResults = jsonObject.getJSONArray("inviteResult");
            for (int i = 0; i < inviteResults.length(); i++) {
                JSONObject object = inviteResults.getJSONObject(i);
                String code = object.getString("code");
                String userId = object.getString("userId");
                String msg = object.getString("msg");
                // Only code "0000" counts as success. Any other code records the user with flag
                // false and passes code, user and message to StateManager. The callback fires for
                // every entry, with isSuccess true only for "0000".
                if (!"0000".equals(code)) {
                    PAManager.data().addDstUserIds(userId, false);
                    StateManager.state(code, userId, msg);
                }
                MultiCallbackDispatcher.notifyInviteRoom(userId, "0000".equals(code), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offer(String msgResponse) {
        try {
            JSONObject object = new JSONObject(msgResponse);
            object.getString("dstUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRoom(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            PAManager.state().roomNo = jsonObject.getString("roomNo");
            // The key is searched for in the raw text; when it is absent, multiTrack defaults to
            // false.
            if (msgResponse.contains("multiTrack")) {
                PAManager.data().setNewIce(jsonObject.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            if (msgResponse.contains("roomId")) {
                String roomId = jsonObject.getString("roomId");
                PAManager.state().setRoomId(roomId);
            }
            // roomNo is stored in state first because both setRoomNum and notifyCreateRoom read it
            // from there.
            PAManager.data().setRoomNum(PAManager.state().roomNo);
            RtcLogger.newLogFile("cl", "创建房间");
            // The offer is created before notifyCreateRoom, and that call is what sends the
            // invitations stored in MultiParams.
            rtcController.createOffer();
            MultiCallbackDispatcher.notifyCreateRoom(PAManager.state().roomNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(String msgResponse) {
        // Reports cancellation whatever the room state, while MultiSignalingHandler reports it
        // only while an invitation is pending.
        MultiCallbackDispatcher.notifyCanceledInCall();

    }

    @Override
    public void addRoom(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            JSONArray array = jsonObject.getJSONArray("userIds");
            if (msgResponse.contains("roomId")) {
                String roomId = jsonObject.getString("roomId");
                PAManager.state().setRoomId(roomId);
            }
            if (msgResponse.contains("roomNo")) {
                PAManager.state().roomNo = jsonObject.getString("roomNo");
                PAManager.data().setRoomNum(PAManager.state().roomNo);
            }
            if (msgResponse.contains("multiTrack")) {
                PAManager.data().setNewIce(jsonObject.getBoolean("multiTrack"));
            } else {
                PAManager.data().setNewIce(false);
            }
            RtcLogger.newLogFile("cl", "加入房间");
            // inRoom is sent when the field is missing or equals "N". For example, inRoom "Y"
            // skips the call, as does any other value.
            if (msgResponse.contains("inRoom")) {
                String roomStatus = jsonObject.getString("inRoom");
                if ("N".equals(roomStatus)) {
                    PAManager.signalingService().inRoom(PAManager.state().roomNo);
                }
            } else {
                PAManager.signalingService().inRoom(PAManager.state().roomNo);
            }
            int nums = array.length();
            for (int i = 0; i < nums; i++) {
                String userId = array.getString(i);
                PAManager.data().addDstUserIds(userId, true);
            }
            // Both this call and the notification run after the loop, so they see every id from
            // userIds.
            PAManager.getOrCreateRtcManager().signalingAddRoomCallback(msgResponse);
            MultiCallbackDispatcher.notifyUserIdListInRoom(PAManager.data().dstUserIds());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
