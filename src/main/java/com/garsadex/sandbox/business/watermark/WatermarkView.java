package com.garsadex.sandbox.business.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 铺满窗口根布局的透明视图, 只绘制水印, 不接收触摸
 */
final class WatermarkView extends View {

    private final WatermarkDrawer drawer;

    WatermarkView(Context context, WatermarkDrawer drawer) {
        super(context);
        this.drawer = drawer;
        // Uses FrameLayout params so it fills the whole root it is added to.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Neither clickable nor focusable, so touches and focus go to the views underneath.
        setClickable(false);
        setFocusable(false);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer != null) {
            drawer.draw(this, canvas);
        }
    }
}
