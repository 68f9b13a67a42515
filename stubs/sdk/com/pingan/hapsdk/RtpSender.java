// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public class RtpSender {
    private final MediaStreamTrack track;
    private final RtpParameters parameters = new RtpParameters();
    private final DtmfSender dtmf;
    private boolean negotiated;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        this.dtmf = "audio".equals(track.kind()) ? new DtmfSender(this) : null;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public DtmfSender dtmf() {
        return dtmf;
    }

    /** Encodings exist once a description has been negotiated. */
    public RtpParameters getParameters() {
        // The Encoding objects are shared, so editing one changes this sender without
        // setParameters; WebRTC returns new objects.
        RtpParameters copy = new RtpParameters();
        copy.encodings.addAll(parameters.encodings);
        return copy;
    }

    public boolean setParameters(RtpParameters p) {
        if (!negotiated || p.encodings.size() != parameters.encodings.size()) {
            return false;
        }
        parameters.encodings.clear();
        parameters.encodings.addAll(p.encodings);
        return true;
    }

    boolean isNegotiated() {
        return negotiated;
    }

    void negotiated() {
        if (!negotiated) {
            negotiated = true;
            parameters.encodings.add(new RtpParameters.Encoding());
        }
    }
}
