// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk.voiceengine;

public class WebRtcAudioConfig {
    private static boolean hardwareAecSupported;
    private static boolean cpuOveruseDetection;
    private static boolean webRtcLogEnabled;

    public static void setHardwareAecSupported(boolean supported) {
        hardwareAecSupported = supported;
    }

    public static void setCpuOveruseDetection(boolean enabled) {
        cpuOveruseDetection = enabled;
    }

    public static void setWebRtcLogEnabled(boolean enabled) {
        webRtcLogEnabled = enabled;
    }

    public static boolean isHardwareAecSupported() {
        return hardwareAecSupported;
    }
}
