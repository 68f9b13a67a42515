// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Context;
import android.graphics.Bitmap;

/** Common state of the capturers: the observers, the format, and the frame handed to them. */
public abstract class FrameCapturer implements VideoCapturer {
    protected CapturerObserver observer;
    protected CapturerObserver extraObserver;
    protected int width;
    protected int height;
    protected int framerate;
    private boolean initialized;
    private boolean capturing;
    protected VideoFrame lastFrame;

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer, CapturerObserver extraObserver) {
        this.observer = observer;
        this.extraObserver = extraObserver;
        initialized = true;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        if (observer != null) observer.onCapturerStarted(true);
        if (extraObserver != null) extraObserver.onCapturerStarted(true);
        if (lastFrame != null) {
            deliver(lastFrame);
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (observer != null) observer.onCapturerStopped();
        if (extraObserver != null) extraObserver.onCapturerStopped();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        capturing = false;
        initialized = false;
        observer = null;
        extraObserver = null;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public boolean isCapturing() {
        return capturing;
    }

    /** Keeps the frame and, while capturing, hands it to the observers. */
    protected void deliver(VideoFrame frame) {
        lastFrame = frame;
        if (!capturing) {
            return;
        }
        if (observer != null) observer.onFrameCaptured(frame);
        if (extraObserver != null) extraObserver.onFrameCaptured(new VideoFrame(frame.getBuffer(), frame.getRotation(), frame.getTimestampNs()));
    }

    protected static VideoFrame toFrame(Bitmap bitmap, int rotation) {
        int w = bitmap.getWidth() & ~1;
        int h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        byte[] u = new byte[w * h / 4];
        byte[] v = new byte[w * h / 4];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                y[j * w + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int k = (j / 2) * (w / 2) + i / 2;
                    u[k] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[k] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return new VideoFrame(new VideoFrame.I420(w, h, y, u, v), rotation, System.nanoTime());
    }
}
