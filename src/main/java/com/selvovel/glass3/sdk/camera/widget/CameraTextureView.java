/*
 * A TextureView that wraps its SurfaceTexture in a Surface, tracks whether one exists, and
 * forwards create, resize, update and destroy events to an optional SurfaceCallback. It can also
 * shrink its measured size to match a requested width-to-height ratio.
 */
package com.selvovel.glass3.sdk.camera.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener, AspectRatioViewInterface {

    private SurfaceCallback mSurfaceCallback;
    /**
     * -1 means no ratio requested; onMeasure only applies values above 0, so 0 also leaves
     * measurement unchanged.
     */
    private double mRequestedAspect = -1.0;

    private Surface mSurface;
    private boolean mHasSurface;

    public CameraTextureView(Context context) {
        this(context, null, 0);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * A callback set after the texture became available misses onSurfaceCreated; hasSurface and
     * getSurface cover that case.
     */
    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.mSurfaceCallback = surfaceCallback;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public Surface getSurface() {
        return mSurface;
    }

    public boolean hasSurface() {
        return mHasSurface;
    }

    @Override
    public void setAspectRatio(final double aspectRatio) {
        // Negative ratios are rejected; setting the same value again skips the relayout.
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }
        if (mRequestedAspect != aspectRatio) {
            mRequestedAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRequestedAspect > 0) {
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            final int horizPadding = getPaddingLeft() + getPaddingRight();
            final int vertPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizPadding;
            initialHeight -= vertPadding;

            // Example: 1000x500 after padding gives 2.0. Requesting 4/3 gives 1.333/2 - 1 =
            // -0.333, so width becomes 500 * 1.333 = 666. Requesting 4.0 gives 4/2 - 1 = 1, so
            // height becomes 1000 / 4 = 250. Differences within 1% are ignored.
            final double viewAspectRatio = (double) initialWidth / initialHeight;
            final double aspectDifference = mRequestedAspect / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) > 0.01) {
                if (aspectDifference > 0) {
                    initialHeight = (int) (initialWidth / mRequestedAspect);
                } else {
                    initialWidth = (int) (initialHeight * mRequestedAspect);
                }
                // Padding is added back and both specs made EXACTLY so the superclass measures the
                // corrected size.
                initialWidth += horizPadding;
                initialHeight += vertPadding;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        mHasSurface = true;
        if (mSurfaceCallback != null) {
            mSurfaceCallback.onSurfaceCreated(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mSurfaceCallback != null) {
            mSurfaceCallback.onSurfaceChanged(mSurface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The callback is notified before the Surface is released, so it still holds a valid
        // Surface while stopping.
        if (mSurfaceCallback != null) {
            mSurfaceCallback.onSurfaceDestroy(mSurface);
        }
        mHasSurface = false;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // After destruction mSurface is null, so any update arriving then passes null to the
        // callback.
        if (mSurfaceCallback != null) {
            mSurfaceCallback.onSurfaceUpdate(mSurface);
        }
    }

}
