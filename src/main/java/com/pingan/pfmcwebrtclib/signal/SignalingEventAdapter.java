/*
 * Base SignalingEvents implementation whose handlers are empty, so subclasses override only the
 * events they need. dispatch maps an event-name string to one handler. Several names, such as
 * ANSWER, ICECANDIDATE, CANCEL and MESSAGE, are matched but call nothing, so overriding answer or
 * message has no effect through dispatch. Screen-share and accept are the only events with
 * built-in behavior, and both reach the shared manager through PAManager static accessors.
 */
package com.pingan.pfmcwebrtclib.signal;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcwebrtclib.PAManager;

import org.json.JSONObject;

public abstract class SignalingEventAdapter implements SignalingEvents {

    /**
     * Stays null until setPeerConnectionClient is called.
     */
    protected RTCController rtcController;
    protected boolean enabled = true;

    @Override
    public void setPeerConnectionClient(RTCController client) {
        this.rtcController = client;
    }



    /**
     * Event names must match exactly and case-sensitively. An unknown name falls to default and is
     * ignored, and a null event throws NullPointerException from the string switch.
     */
    public void dispatch(String event, String msg) {

        switch (event) {
            case "CLOSEWS":

                closeWs(msg);

                break;
            case "OFFER":
                offer(msg);
                break;
            // This case and the other empty cases match a name but call no handler, so answer,
            // iceCandidate, cancel and similar methods are never reached from here.
            case "ANSWER":
                break;
            case "ICECANDIDATE":
                break;
            case "CONFIRM":
                confirm(msg);
                break;
            case "CANCEL":
                break;
            case "MESSAGE":
                break;
            case "REMOTEPIC":
                break;
            case "CREATEROOM":
                createRoom(msg);
                break;
            case "ADDROOM":
                addRoom(msg);
                break;
            case "REMOVEROOM":
                break;
            case "INVITEROOM":
                inviteRoom(msg);
                break;
            case "ACCEPT":
                acceptRoom(msg);
                break;
            case "LEAVEROOM":
                break;
            case "SWITCHCALL":
                break;
            case "GETUSERLIST":
                getUserList(msg);
                break;
            case "SWITCHONCHAT":
                switchOnChat(msg);
                break;
            case "TRANSFERICE":
                transferIce(msg);
                break;
            case "NOTIFYCUSTOMER":
                notifyCustomer(msg);
                break;
            case "GETROOMUSERLIST":
                getRoomUserlist(msg);
                break;
            // This handler carries no @Override, so it belongs to this class rather than
            // SignalingEvents.
            case "SCREENSHARE":
                this.handleScreenShare(msg);
                break;
            case "CALLQUEUE":
                break;
            case "UPLOADURL":
                break;
            default:
                break;
        }
    }


    /**
     * Expects msg as JSON with a string field "flag". For example, {"flag":"open"} calls
     * enableScreenShare(true), "close" calls enableScreenShare(false), and any other value does
     * nothing. Malformed JSON, a missing flag or a failure anywhere in the manager chain is
     * caught, after the raw message and the local uid have already been logged.
     */
    protected void handleScreenShare(String msg) {
        Lsdk.writersdkpoint(msg);
        Lsdk.writersdkpoint(PFMCBase.data().getUid());
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String flag = jsonObject.getString("flag");
            if ("open".equals(flag)) {
                PAManager.getOrCreateRtcManager().getPeerConnectionClient().enableScreenShare(true);
            } else if ("close".equals(flag)) {
                PAManager.getOrCreateRtcManager().getPeerConnectionClient().enableScreenShare(false);
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void offer(String msg) {
    }

    @Override
    public void answer(String msg) {
    }

    @Override
    public void iceCandidate(String msg) {
    }

    @Override
    public void message(String msg) {
    }


    @Override
    public void closeWs(String msg) {
    }

    @Override
    public void confirm(String msg) {

    }

    @Override
    public void cancel(String msg) {
    }


    @Override
    public void remotePic(String msg) {
    }

    @Override
    public void createRoom(String msg) {

    }

    @Override
    public void removeRoom(String msg) {
    }

    @Override
    public void inviteRoom(String msg) {

    }

    /**
     * Only while state() reports inRoom does accepting re-send addRoom for the current room;
     * otherwise nothing is sent.
     */
    @Override
    public void acceptRoom(String msg) {
        if (PAManager.state().inRoom) {
            PAManager.signalingService().addRoom(PAManager.state().getRoomId(), 0L);

        }
    }

    @Override
    public void leaveRoom(String msg) {
    }

    @Override
    public void switchCall(String msg) {
    }

    @Override
    public void onChannelError(String ws) {

    }

    @Override
    public void getRoomUserlist(String msg) {

    }

    @Override
    public void getUserList(String msg) {

    }

    @Override
    public void switchOnChat(String msg) {

    }


    public void transferIce(String msg) {

    }

    public void notifyCustomer(String msg) {
    }

    @Override
    public void upLoadUrl(String msg) {

    }

}
