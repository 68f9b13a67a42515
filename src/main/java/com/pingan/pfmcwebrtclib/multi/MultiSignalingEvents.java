/*
 * Implements SignalingEvents for conferences, with most callbacks left empty. Work is done through
 * dispatch, handleInviteResult, offer, addRoom and cancel. Invite results and room entry are
 * parsed from JSON, update the destination user list held by PAManager.data() and are reported
 * through MultiCallbackDispatcher. The RTCController set through setPeerConnectionClient is
 * stored, but no method here calls it; room entry goes through PAManager.getOrCreateRtcManager()
 * instead.
 */
package com.pingan.pfmcwebrtclib.multi;

import android.text.TextUtils;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcwebrtclib.PAManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiSignalingEvents implements SignalingEvents {
    private RTCController rtcController;
    private boolean active = true;

    @Override
    public void setPeerConnectionClient(RTCController rtcController) {
        this.rtcController = rtcController;
    }

    /**
     * Only INVITEROOM, ADDROOM and OFFER do any work. The other named cases and unknown types end
     * with no action, and the CANCEL case does not call cancel.
     */
    public void dispatch(String type, String msgResponse) {
        switch (type) {

            //邀请房间
            case "INVITEROOM":
                handleInviteResult(msgResponse);
                break;

            case "CLOSEWS":
                break;

            //加入房间
            case "ADDROOM":
                addRoom(msgResponse);
                break;

            case "ANSWER":

                break;

            case "OFFER":
                offer(msgResponse);
                break;
            case "ICECANDIDATE":
                break;
            case "CONFIRM":
                break;
            case "MESSAGE":
                break;
            case "CANCEL":

                break;
            case "REMOTEPIC":
                break;
            case "UPLOADURL":
                break;
            case "CREATEROOM":

                break;
            case "REMOVEROOM":

                break;
            case "LEAVEROOM":

                break;
            case "ACCEPT":

                break;
            case "GETUSERLIST":

                break;
            case "SWITCHCALL":

                break;

            case "SWITCHONCHAT":

                break;
        }



    }

    @Override
    public void remotePic(String message) {

    }

    @Override
    public void upLoadUrl(String message) {

    }

    @Override
    public void removeRoom(String message) {

    }

    @Override
    public void onChannelError(String description) {

    }

    @Override
    public void closeWs(String msgResponse) {

    }

    @Override
    public void inviteRoom(String msgResponse) {

    }

    @Override
    public void getRoomUserlist(String msgResponse) {

    }

    @Override
    public void getUserList(String msgResponse) {

    }

    @Override
    public void switchCall(String msgResponse) {

    }

    @Override
    public void switchOnChat(String msgResponse) {

    }

    /**
     * Reports cancellation without checking the room state.
     */
    @Override
    public void cancel(String msgResponse) {
        MultiCallbackDispatcher.notifyCanceledInCall();
    }

    @Override
    public void confirm(String msgResponse) {

    }

    @Override
    public void leaveRoom(String msgResponse) {

    }

    @Override
    public void answer(String msgResponse) {
    }

    @Override
    public void acceptRoom(String msgResponse) {

    }

    @Override
    public void iceCandidate(String msgResponse) {

    }

    @Override
    public void message(String message) {

    }

    /**
     * Follows the same rule as MultiRoomHandler.inviteRoom. Only code "0000" is success, and any
     * other code records the user with flag false and goes to StateManager before the callback. A
     * JSON error stops at the failing entry, after earlier entries have already been reported.
     */
    public void handleInviteResult(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            JSONArray inviteResults = jsonObject.getJSONArray("inviteResult");
            for (int i = 0; i < inviteResults.length(); i++) {
                JSONObject object = inviteResults.getJSONObject(i);
                String code = object.getString("code");
                String userId = object.getString("userId");
                String msg = object.getString("msg");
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
            String userId = object.getString("dstUserId");
            // An empty dstUserId returns early. A missing key throws and is caught below, so no
            // state is reported.
            if (TextUtils.isEmpty(userId)) return;
            // When the message names the current remote user, SendOfferFailure tagged with that
            // uid goes to StateManager; offers naming any other user are ignored.
            if (PAManager.state().getRemoteUid().equals(userId)) {
                StateManager.state(State140.SendOfferFailure.setUid(userId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRoom(String msgResponse) {
        try {
            JSONObject jsonObject = new JSONObject(msgResponse);
            JSONArray array = jsonObject.getJSONArray("userIds");
            // Unlike MultiRoomHandler.addRoom, inRoom is always sent, using the room number
            // already in state. This method reads no roomNo, roomId or multiTrack from the
            // message.
            PAManager.signalingService().inRoom(PAManager.state().roomNo);
            int nums = array.length();
            for (int i = 0; i < nums; i++) {
                String userId = array.getString(i);
                PAManager.data().addDstUserIds(userId, true);
            }
            // Runs after the loop, so the RTC manager and the user-list callback both see every id
            // from userIds. Any exception before this point skips both.
            PAManager.getOrCreateRtcManager().signalingAddRoomCallback(msgResponse);
            MultiCallbackDispatcher.notifyUserIdListInRoom(PAManager.data().dstUserIds());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRoom(String msgResponse) {
    }
}
