// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk.voiceengine;

public class WebRtcAudioTrack {
    public enum AudioTrackStartErrorCode { INIT_STATE_MISMATCH, START_STATE_MISMATCH }

    public interface ErrorCallback {
        void onInitError(String errorMessage);

        void onStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onError(String errorMessage);
    }

    private static ErrorCallback errorCallback;

    public static void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public static ErrorCallback getErrorCallback() {
        return errorCallback;
    }
}
