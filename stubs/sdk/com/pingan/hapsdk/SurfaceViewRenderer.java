// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

/** A view that takes frames once init has run: it tells its events of the first frame and of size changes; it draws none. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private boolean initialized;
    private boolean firstFrame;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private boolean mirror;
    private boolean hardwareScaler;
    private Object scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        this.events = events;
        initialized = true;
        firstFrame = true;
        frameWidth = frameHeight = frameRotation = 0;
    }

    public void release() {
        initialized = false;
        events = null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        RendererCommon.RendererEvents e = events;
        if (firstFrame) {
            firstFrame = false;
            if (e != null) e.onFirstFrameRendered();
        }
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight || frame.getRotation() != frameRotation) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            if (e != null) e.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frameRotation);
        }
    }

    public void setBackgroundColor(int a, int r, int g, int b) {
        setBackgroundColor(Color.argb(a, r, g, b));
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    /**
     * Scaling type, mirror and hardware scaler are only stored and never read here; WebRTC's
     * renderer applies them when laying out and drawing.
     */
    public void setScalingType(RendererCommon.ScalingType type) {
        scalingType = type;
    }

    public void setScalingType(EglRenderer.ScalingType type) {
        scalingType = type;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
