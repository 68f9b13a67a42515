/*
 * Listener told only the track string, with no image attached.
 */
package com.pingan.pfmcwebrtclib.callback;

public interface SnapCaptrueCallback {
    void onSnapCaptrue(String track);
}
