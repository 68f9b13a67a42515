// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

/** DTMF on an audio sender: a() = can insert, a(tones, duration, gap) = insert. */
public class DtmfSender {
    private final RtpSender sender;
    private final StringBuilder sent = new StringBuilder();

    DtmfSender(RtpSender sender) {
        this.sender = sender;
    }

    public boolean a() {
        return sender.isNegotiated();
    }

    public boolean a(String tones, int duration, int interToneGap) {
        if (!a() || tones == null || !tones.matches("[0-9A-Da-d#*,]*")) {
            return false;
        }
        sent.append(tones);
        return true;
    }

    public String tones() {
        return sent.toString();
    }
}
