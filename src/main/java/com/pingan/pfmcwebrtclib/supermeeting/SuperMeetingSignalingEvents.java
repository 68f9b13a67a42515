/*
 * Handles super-meeting commands that arrive as a command name plus a JSON payload.
 * dispatchCommand routes a few names to handler methods. The only handler with a body here is
 * handleInviteResult, which updates the subscribed users and destination users held by PAManager.
 * The other SignalingEvents methods do nothing in this class.
 */
package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcwebrtclib.PAManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperMeetingSignalingEvents implements SignalingEvents {
    private boolean active = true;
    private RTCController rtcController;

    @Override
    public void setPeerConnectionClient(RTCController rtcController) {
        this.rtcController = rtcController;
    }

    //消息下发分发
    public void dispatchCommand(String command, String messageData) {
        // Names not listed, and those grouped with default, are ignored. CREATEROOM, ADDROOM and
        // ACCEPT reach methods whose bodies are empty here.
        switch (command) {
            case "CREATEROOM":
                createRoom(messageData);
                break;
            case "ADDROOM":
                addRoom(messageData);
                break;
            case "INVITEROOM":
                handleInviteResult(messageData);
                break;
            case "ACCEPT":
                acceptRoom(messageData);
                break;
            case "LEAVEROOM":
            case "OFFER":
            case "ANSWER":
            case "ICECANDIDATE":
            case "CONFIRM":
            case "MESSAGE":
            case "REMOTEPIC":
            case "SWITCHONCHAT":
            case "UPLOADURL":
            case "GETUSERLIST":
            case "CANCEL":
            case "CLOSEWS":
            case "REMOVEROOM":
            case "SWITCHCALL":
            default:
                break;
        }
    }


    /**
     * Expects a payload with an "inviteResult" array of objects that each carry "code" and
     * "userId".
     */
    public void handleInviteResult(String messageData) {
        try {
            JSONObject json = new JSONObject(messageData);
            // A missing key makes org.json throw JSONException, which ends the loop. Entries after
            // a bad one are skipped, while those before it keep their effects.
            JSONArray inviteResults = json.getJSONArray("inviteResult");
            for (int i = 0; i < inviteResults.length(); i++) {
                JSONObject inviteResult = inviteResults.getJSONObject(i);
                String code = inviteResult.getString("code");
                String userId = inviteResult.getString("userId");
                // Every answered invitee leaves the subscribed set, whatever its code.
                PAManager.state().removeSubscribedUser(userId);
                // Codes 0312 and 0313 both add the user to the destination ids with false; 0000
                // and any other code change nothing more.
                switch (code) {
                    case "0000":
                        break;
                    case "0312":
                        PAManager.data().addDstUserIds(userId, false);
                        break;
                    case "0313":
                        PAManager.data().addDstUserIds(userId, false);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remotePic(String messageData) {

    }

    @Override
    public void onChannelError(String description) {

    }

    @Override
    public void closeWs(String messageData) {

    }

    @Override
    public void createRoom(String messageData) {

    }

    @Override
    public void addRoom(String messageData) {
    }

    @Override
    public void inviteRoom(String messageData) {

    }

    @Override
    public void removeRoom(String messageData) {

    }

    @Override
    public void leaveRoom(String messageData) {

    }

    @Override
    public void acceptRoom(String messageData) {

    }

    @Override
    public void cancel(String messageData) {

    }

    @Override
    public void confirm(String messageData) {

    }

    @Override
    public void message(String messageData) {

    }

    @Override
    public void upLoadUrl(String messageData) {

    }

    @Override
    public void switchOnChat(String messageData) {

    }

    @Override
    public void offer(String messageData) {

    }

    @Override
    public void answer(String messageData) {

    }

    @Override
    public void iceCandidate(String messageData) {

    }

    @Override
    public void switchCall(String messageData) {

    }

    @Override
    public void getUserList(String messageData) {

    }

    @Override
    public void getRoomUserlist(String messageData) {

    }

}
