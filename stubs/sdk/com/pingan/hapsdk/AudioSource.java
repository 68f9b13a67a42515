// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public class AudioSource {
    private final MediaConstraints constraints;
    private boolean disposed;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
