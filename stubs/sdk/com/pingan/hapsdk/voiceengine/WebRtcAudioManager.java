// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk.voiceengine;

public class WebRtcAudioManager {
    private static boolean useWebRtcBasedAec;

    public static synchronized void setUseWebRtcBasedAec(boolean enable) {
        useWebRtcBasedAec = enable;
    }

    public static synchronized boolean useWebRtcBasedAec() {
        return useWebRtcBasedAec;
    }
}
