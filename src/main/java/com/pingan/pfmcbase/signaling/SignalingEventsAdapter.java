/*
 * Gives an empty body for every SignalingEvents callback, so a subclass overrides only the events
 * it handles and inherits no-op handling for the rest. Each method here returns at once without
 * reading its argument.
 */
package com.pingan.pfmcbase.signaling;

import com.pingan.pfmcbase.rtc.RTCController;

public class SignalingEventsAdapter implements SignalingEvents {

    @Override
    public void cancel(String from) {

    }

    @Override
    public void confirm(String to) {

    }

    @Override
    public void answer(String to) {

    }

    @Override
    public void offer(String to) {

    }

    @Override
    public void message(String to) {

    }

    @Override
    public void remotePic(String to) {

    }

    @Override
    public void iceCandidate(String to) {

    }

    @Override
    public void getUserList(String to) {

    }

    @Override
    public void getRoomUserlist(String to) {

    }

    @Override
    public void createRoom(String to) {

    }

    @Override
    public void removeRoom(String to) {

    }

    @Override
    public void leaveRoom(String to) {

    }

    @Override
    public void inviteRoom(String to) {

    }

    @Override
    public void acceptRoom(String to) {

    }

    @Override
    public void closeWs(String to) {

    }

    @Override
    public void switchCall(String to) {

    }

    @Override
    public void upLoadUrl(String to) {

    }

    @Override
    public void switchOnChat(String to) {

    }

    @Override
    public void addRoom(String to) {

    }

    /**
     * Channel errors are dropped here; a subclass must override this to react to them.
     */
    @Override
    public void onChannelError(String to) {

    }

    /**
     * The controller passed in is not kept here, so a subclass that needs the RTCController must
     * override this and store the reference itself.
     */
    @Override
    public void setPeerConnectionClient(RTCController peerConnectionClient) {

    }
}
