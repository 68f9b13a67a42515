/*
 * Routes incoming signaling messages to handler methods by message ID, leaving most handlers as
 * no-ops for subclasses to override. `dispatch` does an exact string match on the ID and passes
 * the raw JSON payload to the matching method. A few handlers act directly: ICE restart and
 * Polycom status go through the shared `rtcController`, plain messages go to the `PAManager`
 * callback, and encoding requests go to its signaling service. `setPeerConnectionClient` must run
 * before any handler that uses `rtcController`.
 */
package com.pingan.pfmcwebrtclib.signal;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.polycom.PolycomManager;
import com.pingan.pfmcwebrtclib.polycom.PolycomState;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSignalingHandler implements SignalingEvents {
    /**
     * Null until `setPeerConnectionClient` is called; `restartIce` and a Polycom status of 1
     * dereference it.
     */
    protected RTCController rtcController;
    protected boolean enabled;

    /**
     * Protected because the class is abstract; it only sets the flag to true.
     */
    protected BaseSignalingHandler() {
        enabled = true;
    }

    @Override
    public void setPeerConnectionClient(RTCController peerConnectionClient) {
        rtcController = peerConnectionClient;
    }

    @Override
    public void onChannelError(String msg) {

    }

    /**
     * Matching is exact and case-sensitive, and any unlisted ID is dropped silently. A null
     * `msgId` throws a NullPointerException from the string switch. Each handler gets the payload
     * string unparsed.
     */
    public void dispatch(String msgId, String messageData) {

        switch (msgId) {
            case "OFFER":
                offer(messageData);
                break;
            case "ANSWER":
                answer(messageData);
                break;
            case "ICECANDIDATE":
                iceCandidate(messageData);
                break;
            case "MESSAGE":
                message(messageData);
                break;
            case "REMOTEPIC":
                remotePic(messageData);
                break;
            case "UPLOADURL":
                upLoadUrl(messageData);
                break;
            case "REMOVEROOM":
                removeRoom(messageData);
                break;
            case "LEAVEROOM":
                leaveRoom(messageData);
                break;
            case "INVITEROOM":
                inviteRoom(messageData);
                break;
            case "ACCEPT":
                acceptRoom(messageData);
                break;
            case "SWITCHCALL":
                switchCall(messageData);
                break;
            case "CANCEL":
                cancel(messageData);
                break;
            case "SWITCHONCHAT":
                switchOnChat(messageData);
                break;
            // `TRANSFERICE` triggers an ICE restart; its payload is not read.
            case "TRANSFERICE":
                restartIce(messageData);
                break;

            case "GETENCODING":
                requestEncoding(messageData);
                break;
            case "NOTIFYCUSTOMER":
                notifyCustomer(messageData);
                break;
            case "POLYCOMSTATUS":
                handlePolycomStatus(messageData);
                break;
            // These messages are recognised but not dispatched.
            case "CLOSEWS":
            case "CONFIRM":
            case "CREATEROOM":
            case "ADDROOM":
            case "GETUSERLIST":
            case "CALLQUEUE":
            default:
                break;
        }
    }

    /**
     * Default no-op; like the other empty handlers here, a subclass overrides it to act on the
     * message.
     */
    @Override
    public void confirm(String confirm) {

    }

    @Override
    public void closeWs(String closeWs) {

    }

    @Override
    public void createRoom(String createRoom) {

    }

    @Override
    public void getUserList(String userList) {

    }

    @Override
    public void getRoomUserlist(String roomUserlist) {

    }

    @Override
    public void removeRoom(String leaveRoomSelf) {

    }

    @Override
    public void addRoom(String userJoinRoom) {

    }

    @Override
    public void inviteRoom(String userInviteRoom) {

    }

    @Override
    public void leaveRoom(String messageData) {

    }

    @Override
    public void acceptRoom(String messageData) {

    }

    @Override
    public void offer(String offer) {

    }

    @Override
    public void remotePic(String remotePic) {

    }

    @Override
    public void upLoadUrl(String upLoadUrl) {
        // A missing `dstUserId` or `fileName`, or malformed JSON, throws an exception that is
        // caught and printed.
        try {
            JSONObject jsonObject = new JSONObject(upLoadUrl);
            jsonObject.getString("dstUserId");
            jsonObject.getString("fileName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void switchCall(String initiativeOnCall) {

    }

    @Override
    public void cancel(String cancel) {

    }

    @Override
    public void switchOnChat(String switchOnChat) {

    }

    public void notifyCustomer(String notifyCustomer) {

    }

    /**
     * Ignores `messageData`; throws NullPointerException if no controller has been set.
     */
    public void restartIce(String messageData) {
        rtcController.reStarIce();
    }

    @Override
    public void message(String messageData) {
        // The payload is forwarded as-is; when no callback is registered, the message is dropped.
        if (PAManager.getMessageCallback() != null) {
            PAManager.getMessageCallback().onMessage(messageData);
        }
    }

    public void requestEncoding(String messageData) {
        // Any exception, not just JSON errors, is caught and printed, so a bad payload sends no
        // request.
        try {
            JSONObject jsonObject = new JSONObject(messageData);
            String dstUserId = jsonObject.getString("dstUserId");
            PAManager.signalingService().getencoding(dstUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the numeric status to both a `StateManager` state and a `PolycomState`, then posts the
     * latter tagged with the user. For example, {"dstUserId":"u1","status":1} records
     * `polycomHangup`, removes the peer connection for `u1` and posts `HANGUP` with uid `u1`. Only
     * JSONException is caught, so a null controller in case 1 propagates.
     */
    protected void handlePolycomStatus(String messageData) {
        try {
            JSONObject jsonObject = new JSONObject(messageData);
            String dstUserId = jsonObject.getString("dstUserId");
            int status = jsonObject.getInt("status");
            // Every switch branch reassigns this, so the initial value only matters to the
            // compiler.
            PolycomState state = PolycomState.FAILD;
            // 0 local hangup, 1 remote hangup, 2 busy, 3 no number; anything else (including 30) is a failure
            switch (status) {
                case 0:
                    StateManager.state(State140.polycomLocal_hangup);
                    state = PolycomState.LOCAL_HANGUP;
                    break;
                case 1:
                    StateManager.state(State140.polycomHangup);
                    // Only a remote hangup tears down the peer connection here; the other statuses
                    // leave it in place.
                    rtcController.removePeerConnection(dstUserId);
                    state = PolycomState.HANGUP;
                    break;
                case 2:
                    StateManager.state(State140.polycomBusy);
                    state = PolycomState.BUSY;
                    break;
                case 3:
                    StateManager.state(State140.polycomLocal_noNum);
                    state = PolycomState.NONUM;
                    break;
                default:
                    StateManager.state(State140.polycomFaild);
                    state = PolycomState.FAILD;
                    break;
            }
            // The uid is set after the switch so that every branch, including the failure default,
            // reports which user it concerns.
            state.setUid(dstUserId);
            PolycomManager.postPolycomState(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
