/*
 * Adapter that implements every ControllerListener callback with an empty body, so a subclass
 * overrides only the events it cares about and the rest are dropped.
 */
package com.pingan.pfmcrtc.remote;

import com.pingan.hapsdk.DataChannel;
import com.pingan.hapsdk.IceCandidate;
import com.pingan.hapsdk.MediaStream;
import com.pingan.hapsdk.PeerConnection;
import com.pingan.hapsdk.RtpReceiver;
import com.pingan.hapsdk.SessionDescription;

/**
 * PeerControllerObserver
 * Purpose: ControllerListener 的空实现
 */
public class PeerControllerObserver implements PeerConnectionController.ControllerListener {
    @Override
    public void onSdpSet(PeerConnectionController controller) {

    }

    /**
     * Empty; a subclass that needs incoming data channels must override this.
     */
    @Override
    public void onDataChannel(PeerConnectionController controller, DataChannel dataChannel) {

    }

    /**
     * Local ICE candidates are dropped here unless a subclass forwards them.
     */
    @Override
    public void onIceCandidate(PeerConnectionController controller, IceCandidate iceCandidate) {

    }

    @Override
    public void onAddStream(PeerConnectionController controller, MediaStream mediaStream) {

    }

    @Override
    public void onIceConnectionChange(PeerConnectionController controller, PeerConnection.IceConnectionState iceConnectionState) {

    }

    @Override
    public void onIceGatheringChange(PeerConnectionController controller, PeerConnection.IceGatheringState iceGatheringState) {

    }

    @Override
    public void onSignalingChange(PeerConnectionController controller, PeerConnection.SignalingState signalingState) {

    }

    /**
     * Empty; received tracks and their streams are ignored unless overridden.
     */
    @Override
    public void onAddTrack(PeerConnectionController controller, RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }

    /**
     * The created local description is ignored here unless a subclass handles it.
     */
    @Override
    public void onLocalSdpCreated(PeerConnectionController controller, SessionDescription sessionDescription) {

    }

    /**
     * Like the other callbacks, failures are dropped here. A subclass that does not override
     * onSetFailure and onCreateFailure gets no signal of SDP errors.
     */
    @Override
    public void onSetFailure(PeerConnectionController controller, String error) {

    }

    @Override
    public void onIceConnectionReceivingChange(PeerConnectionController controller, boolean b) {

    }

    @Override
    public void onIceCandidatesRemoved(PeerConnectionController controller, IceCandidate[] iceCandidates) {

    }

    @Override
    public void onRenegotiationNeeded(PeerConnectionController controller) {

    }

    @Override
    public void onRemoveStream(PeerConnectionController controller, MediaStream mediaStream) {

    }

    /**
     * Empty, like onLocalSdpCreated, for the remote description.
     */
    @Override
    public void onRemoteSdpCreated(PeerConnectionController controller, SessionDescription remoteSdp) {

    }

    @Override
    public void onCreateFailure(PeerConnectionController controller, String error) {

    }

}
