// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;

    public AudioTrack(String id, AudioSource source) {
        super(id, "audio");
        this.source = source;
    }

    public AudioSource getSource() {
        return source;
    }
}
