/*
 * Interface through which the RTC layer reports back to its owner: ICE candidates and session
 * descriptions to send for a given peer id, connection and error events, and changes to remote
 * renderers.
 */
package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcrtc.remote.PeerConnectionController;

/**
 * Callbacks from the RTC layer: ICE candidates, SDP, errors and remote renderers.
 */
public interface RTCrtcCallback {
    void setPeerConnectionClient(RTCController peerConnectionClient);

    void sendIceCandidates(RtcIceCandidate candidate, String peerId);

    void sendDescription(boolean isV3, RtcSessionDescription description, boolean isSender, String peerId);

    void onConnect();

    void onTransferice(String peerId);

    void onMeetingErrorCode(String peerId, int errorCode);

    void restartice(String peerId);

    void webrtcup(String peerId);

    /**
     * Keyed by peer id; removeRemoteRenderer takes one peer id, while clearRemoteRenderer takes
     * none.
     */
    void addRemoteRenderer(String peerId, PeerConnectionController peerConnectionController);

    void removeRemoteRenderer(String peerId);

    void clearRemoteRenderer();

    void screenShare(boolean bStartShare, long delayTime);
}
