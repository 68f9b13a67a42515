// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Context;

public interface VideoCapturer {
    /** observer receives the frames (the source's); extraObserver, when given, is told too. */
    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer, CapturerObserver extraObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();

    boolean isInitialized();
}
