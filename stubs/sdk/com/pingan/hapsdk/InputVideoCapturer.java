// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.graphics.Bitmap;

/** Frames pushed by the app (I420 bytes or a bitmap). */
public class InputVideoCapturer extends FrameCapturer {

    public void pushFrame(byte[] data, int width, int height, int rotation) {
        int ySize = width * height;
        int cSize = ySize / 4;
        byte[] y = new byte[ySize];
        byte[] u = new byte[cSize];
        byte[] v = new byte[cSize];
        System.arraycopy(data, 0, y, 0, Math.min(ySize, data.length));
        if (data.length >= ySize + 2 * cSize) {
            System.arraycopy(data, ySize, u, 0, cSize);
            System.arraycopy(data, ySize + cSize, v, 0, cSize);
        }
        deliver(new VideoFrame(new VideoFrame.I420(width, height, y, u, v), rotation, System.nanoTime()));
    }

    public void pushBitmap(Bitmap bitmap) {
        deliver(toFrame(bitmap, 0));
    }
}
