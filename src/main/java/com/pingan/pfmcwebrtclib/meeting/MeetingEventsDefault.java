/*
 * Acts as a fallback signaling handler that answers most room events by reporting a fixed negative
 * error code against the local user instead of acting on them. dispatchEvent routes a topic name
 * to the matching callback, and several interface callbacks are left empty. The one handler that
 * parses its payload, handleInviteResult, reads per-user invitation results, records each user as
 * the remote uid and, for two result codes, drops the user from the destination set and reports
 * errors. All shared state is reached through PAManager.state() and PAManager.data().
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcwebrtclib.PAManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingEventsDefault implements SignalingEvents {
    private boolean active = true;

    private RTCController rtcController;

    @Override
    public void setPeerConnectionClient(RTCController rtcController) {
        this.rtcController = rtcController;
    }

    @Override
    public void onChannelError(String message) {
    }

    /**
     * Matching is exact and case-sensitive, and a null topic makes the String switch throw
     * NullPointerException. Only CREATEROOM, ADDROOM, INVITEROOM and ACCEPT reach a handler;
     * OFFER, ANSWER, ICECANDIDATE, LEAVEROOM, CANCEL and unknown topics are dropped, so
     * leaveRoom's code is reported only when leaveRoom is called directly.
     */
    public void dispatchEvent(String topic, String message) {
        switch (topic) {
            case "CREATEROOM":
                createRoom(message);
                break;
            case "ADDROOM":
                addRoom(message);
                break;
            case "INVITEROOM":
                handleInviteResult(message);
                break;
            case "ACCEPT":
                acceptRoom(message);
                break;
            case "OFFER":
                break;
            case "ANSWER":
                break;
            case "ICECANDIDATE":
                break;
            case "LEAVEROOM":
                break;
            case "CANCEL":
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserList(String message) {
    }

    /**
     * Expects an object whose inviteResult array holds entries with code and userId, both
     * required. The catch sits outside the loop, so a malformed entry stops every later entry
     * while earlier ones stay applied.
     */
    public void handleInviteResult(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray inviteResult = object.getJSONArray("inviteResult");
            for (int i = 0; i < inviteResult.length(); i++) {
                JSONObject detail = inviteResult.getJSONObject(i);
                String code = detail.getString("code");
                String userId = detail.getString("userId");
                // The remote uid is overwritten on every entry, so after entries for users a then
                // b it holds b.
                PAManager.state().setRemoteUid(userId);
                // Code 0000 leaves the user untouched; 0312 and 0313 both remove the user from the
                // destination set and report 109, differing only in the error code; any other code
                // only updates the remote uid.
                switch (code) {
                    case "0000":
                        break;
                    case "0312":
                        PAManager.data().addDstUserIds(userId, false);
                        MeetingManager.notifyMeetingErrorCode(userId, -1101);
                        MeetingManager.notifyMeetingError(userId, 109);
                        break;
                    case "0313":
                        PAManager.data().addDstUserIds(userId, false);
                        MeetingManager.notifyMeetingErrorCode(userId, -1103);
                        MeetingManager.notifyMeetingError(userId, 109);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * offer, answer, iceCandidate, createRoom, addRoom, leaveRoom and acceptRoom all ignore the
     * message and each report their own fixed code against the local uid.
     */
    @Override
    public void offer(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1401);
    }

    @Override
    public void answer(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1501);
    }

    @Override
    public void iceCandidate(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1601);
    }

    @Override
    public void upLoadUrl(String message) {

    }

    @Override
    public void remotePic(String message) {

    }

    @Override
    public void createRoom(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1001);
    }

    @Override
    public void removeRoom(String message) {

    }

    @Override
    public void switchCall(String message) {

    }

    @Override
    public void addRoom(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1301);
    }

    @Override
    public void leaveRoom(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1701);
    }

    @Override
    public void cancel(String message) {
    }

    @Override
    public void confirm(String message) {
    }

    @Override
    public void acceptRoom(String message) {
        MeetingManager.notifyMeetingErrorCode(PAManager.state().getLocalUid(), -1201);
    }

    @Override
    public void switchOnChat(String message) {
    }

    @Override
    public void closeWs(String message) {
    }

    @Override
    public void inviteRoom(String message) {
    }

    @Override
    public void getRoomUserlist(String message) {
    }

    @Override
    public void message(String message) {
    }
}
