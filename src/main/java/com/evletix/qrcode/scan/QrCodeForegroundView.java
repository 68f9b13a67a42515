package com.evletix.qrcode.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.IQrCodeForegroundView;
import com.google.zxing.camera.CameraManager;

/**
 * 扫描框前景：扫描框外的遮罩、边框和四角，以及框下方的提示文字；颜色和尺寸由子类给出
 */
public abstract class QrCodeForegroundView extends View implements IQrCodeForegroundView {

    protected Resources resources;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public QrCodeForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Only schedules a redraw. postInvalidate may be called from a non-UI thread.
     */
    @Override
    public void drawViewfinder() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a camera manager is set and it reports a framing rect.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getMaskColor());
        // Four mask rectangles surround the frame without overlapping. The top and bottom bands
        // span the full width, and the side bands cover only the frame's height.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float density = resources.getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        // getCornerWidth is in dp and sets the frame line width. With 2 at density 3, the stroke
        // is 6 px.
        paint.setStrokeWidth(getCornerWidth() * density);
        paint.setColor(getFrameLineColor());
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getCornerColor());
        // setAlpha must follow setColor, because setColor replaces the alpha with the color's own.
        paint.setAlpha(getOpaque());
        // Each corner is two bars, 20 dp long and 4 dp thick. At density 2 that is 40 × 8 px.
        int len = (int) (20 * density);
        int thick = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        String text = getScanText();
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(getScanTextColor());
            paint.setTextSize(getScanTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centered on x = getScanTextLeft, with its baseline 20 dp above the frame
            // top.
            canvas.drawText(text, getScanTextLeft(), frame.top - 20 * density, paint);
        }
        // The text color is set with setColor, so the text uses its color's own alpha, not
        // getOpaque.
        paint.setAlpha(255);
        // 定时重绘，提示文字的变化随之显示
        postInvalidateDelayed(getInvaliteTime());
    }

    public abstract int getMaskColor();

    public abstract int getResultColor();

    public abstract int getFrameLineColor();

    public abstract int getPointColor();

    public abstract int getCornerColor();

    public abstract boolean isSupportResultPoint();

    /**
     * Value in dp for the frame line width. The corner bars keep a fixed 4 dp thickness.
     */
    public abstract int getCornerWidth();

    /**
     * Delay in milliseconds between redraws.
     */
    public abstract long getInvaliteTime();

    /**
     * Alpha from 0 to 255 for the corner bars.
     */
    public abstract int getOpaque();

    public abstract int getScanTextColor();

    public abstract String getScanText();

    /**
     * X coordinate, in pixels, of the center of the text.
     */
    public abstract int getScanTextLeft();

    /**
     * Text size in pixels.
     */
    public abstract int getScanTextSize();

    public abstract String getScanTip();

    public abstract String getScanType();
}
