/*
 * Draws an optional line of green status text near the top of the view, then lets a
 * CameraStatusCallback draw on the same canvas. Text set through updateInfo triggers a redraw, and
 * the callback set with setRender runs on every draw.
 */
package com.evletix.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RenderView extends View {

    public RenderView(Context context) {
        super(context);
        init();
    }

    public RenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        paint = new Paint();
        // 绘制文本颜色
        paint.setColor(Color.GREEN);
        // 绘制空心圆 或 空心矩形
        paint.setStyle(Paint.Style.STROKE);
        // 文本大小
        paint.setTextSize(32);
    }

    public void updateInfo(String infoStr) {
        this.infoStr = infoStr;
        // postInvalidate lets this be called from a thread other than the UI thread, such as a
        // camera callback thread.
        this.postInvalidate();
    }

    Paint paint;
    String infoStr;
    boolean showDebugInfo = true;
    CameraStatusCallback mCallback;

    public void showDebugInfo() {
        this.showDebugInfo = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (infoStr != null) {
            paint.setColor(Color.GREEN);
            // Color and style are reset on each draw because init leaves the paint in STROKE style
            // while the text needs a filled style. The text baseline sits 100 px down, at x 0.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawText(infoStr, 0, 100, paint);
        }
        if (mCallback != null) {
            mCallback.onRender(canvas);
        }
    }

    public void setRender(CameraStatusCallback callback) {
        mCallback = callback;
    }
}
