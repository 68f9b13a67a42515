package com.garsadex.sandbox.business.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 加在非FrameLayout根视图的ViewOverlay上的水印, 大小随视图变化
 */
final class WatermarkOverlayDrawable extends Drawable implements View.OnLayoutChangeListener {

    private final WatermarkDrawer drawer;
    private final View view;

    WatermarkOverlayDrawable(WatermarkDrawer drawer, View view) {
        this.drawer = drawer;
        this.view = view;
        // Starts from the view's current size, which is zero before the first layout. The layout
        // listener then corrects it.
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Bounds are local to the view, so only the width and height matter, not the position in
        // the parent.
        setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawer != null) {
            drawer.draw(view, canvas);
        }
    }

    /**
     * Alpha and colour filter are ignored; the watermark colour comes from the drawer.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
