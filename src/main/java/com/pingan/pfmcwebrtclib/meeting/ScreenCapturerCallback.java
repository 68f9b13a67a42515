/*
 * Listener with two no-argument events, one for open and one for stop.
 */
package com.pingan.pfmcwebrtclib.meeting;

public interface ScreenCapturerCallback {

    void onStop();

    void onOpen();
}
