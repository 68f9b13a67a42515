// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk.audio;

public class WebRtcAudioTrack {
    /** Receives the played-out (remote) samples. */
    public interface b {
        void a(JavaAudioDeviceModule.AudioSamples samples);
    }
}
