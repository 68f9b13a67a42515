// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

/** Settings the native engine reads; kept here as values. */
public class NativeSettings {
    public static class Version {
        public static String getBuildId() {
            return PeerConnectionFactory.getNativeVersion();
        }
    }

    public static class AudioPhase {
        private static float phase = 1.0F;
        private static float phaseRight = 1.0F;

        public static void setPhase(float value) {
            phase = value;
        }

        public static void setPhaseRight(float value) {
            phaseRight = value;
        }
    }

    public static class AudioProcessing {
        private static boolean denoise;
        private static boolean echoCancel;

        public static void setDenoise(boolean value) {
            denoise = value;
        }

        public static void setEchoCancel(boolean value) {
            echoCancel = value;
        }
    }
}
