// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.graphics.Bitmap;

/** Sends one still image as its frames. */
public class ImageCapturer extends FrameCapturer {
    private final boolean screencast;

    public ImageCapturer(boolean screencast) {
        this.screencast = screencast;
    }

    public void setBitmap(Bitmap bitmap, int rotation) {
        deliver(toFrame(bitmap, rotation));
    }

    @Override
    public boolean isScreencast() {
        return screencast;
    }
}
