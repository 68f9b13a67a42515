/*
 * Keeps a single static screen-share callback, so the last setCallback wins. notifyLocalClose
 * forwards to it and does nothing before setCallback or after clearCallback.
 */
package com.pingan.pfmcwebrtclib.screenshare;

public class ScreenShareCallbackHolder {

    private static ScreenShareCallback callback;

    public static void setCallback(ScreenShareCallback ScreenShareCallback) {
        callback = ScreenShareCallback;
    }

    public static void clearCallback() {
        callback = null;
    }

    public static void notifyLocalClose() {
        if (callback != null) {
            callback.onLocalClose();
        }
    }
}
