// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
