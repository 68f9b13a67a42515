/*
 * Pairs an SDP type with its text; pstn and multiTrack default to false, and their setters return
 * this so calls chain, e.g. new RtcSessionDescription(t, d).setPstn(true).
 */
package com.pingan.pfmcbase.mode;

public class RtcSessionDescription{
    public final String type;
    public final String description;
    private boolean pstn;
    private boolean multiTrack;

    public RtcSessionDescription(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public boolean isPstn() {
        return pstn;
    }

    public RtcSessionDescription setPstn(boolean pstn) {
        this.pstn = pstn;
        return this;
    }

    public boolean getMultiTrack() {
        return multiTrack;
    }

    public RtcSessionDescription setMultiTrack(boolean multiTrack) {
        this.multiTrack = multiTrack;
        return this;
    }
}
