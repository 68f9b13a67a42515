/*
 * Immutable ICE candidate holder; its only constructor always sets serverUrl to an empty string.
 */
package com.pingan.pfmcbase.mode;

public class RtcIceCandidate{

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public final String serverUrl;

    public RtcIceCandidate( String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
        this.serverUrl = "";
    }

}
