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
    /**
     * Every callback is a no-op. Subclasses override only the events they need and can ignore the
     * rest.
     */
    @Override
    public void onSdpSet(PeerConnectionController controller) {

    }

    @Override
    public void onDataChannel2(PeerConnectionController controller, DataChannel dataChannel) {

    }

    @Override
    public void onIceCandidate2(PeerConnectionController controller, IceCandidate iceCandidate) {

    }

    @Override
    public void onAddStream2(PeerConnectionController controller, MediaStream mediaStream) {

    }

    @Override
    public void onIceConnectionChange2(PeerConnectionController controller, PeerConnection.IceConnectionState iceConnectionState) {

    }

    @Override
    public void onIceGatheringChange2(PeerConnectionController controller, PeerConnection.IceGatheringState iceGatheringState) {

    }

    @Override
    public void onSignalingChange2(PeerConnectionController controller, PeerConnection.SignalingState signalingState) {

    }

    @Override
    public void onAddTrack2(PeerConnectionController controller, RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }

    @Override
    public void onLocalSdpCreated(PeerConnectionController controller, SessionDescription sessionDescription) {

    }

    /**
     * Like the other callbacks, failures are dropped here. A subclass that does not override
     * onSetFailure2 and onCreateFailure2 gets no signal of SDP errors.
     */
    @Override
    public void onSetFailure2(PeerConnectionController controller, String error) {

    }

    @Override
    public void onIceConnectionReceivingChange2(PeerConnectionController controller, boolean b) {

    }

    @Override
    public void onIceCandidatesRemoved2(PeerConnectionController controller, IceCandidate[] iceCandidates) {

    }

    @Override
    public void onRenegotiationNeeded2(PeerConnectionController controller) {

    }

    @Override
    public void onRemoveStream2(PeerConnectionController controller, MediaStream mediaStream) {

    }

    /**
     * Remote SDP arrives here too and is ignored unless overridden.
     */
    @Override
    public void onRemoteSdpCreated(PeerConnectionController controller, SessionDescription remoteSdp) {

    }

    @Override
    public void onCreateFailure2(PeerConnectionController controller, String error) {

    }

}
