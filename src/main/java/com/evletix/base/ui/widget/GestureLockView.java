package com.evletix.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 手势密码中的一个圆点：按状态画内圆、外圈和指向下一个点的箭头
 */
public class GestureLockView extends View {

    public enum Mode {
        STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP, STATUS_FINGER_UP_ERROR
    }

    private Mode mMode = Mode.STATUS_NO_FINGER;

    private final int mNoFingerInnerCircleColor;
    private final int mNoFingerOuterCircleColor;
    private final int mFingerOnColor;
    private final int mFingerUpColor;
    private final int mFingerOnColorFill;
    private final int mFingerUpColorFill;
    private final int mFingerUpColorError;

    /** 箭头方向（度，0 向上，顺时针），-1 表示不画箭头 */
    private int mArrowDegree = -1;
    private boolean mOutterFill;
    private boolean mDrawOutter = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrowPath = new Path();

    public GestureLockView(Context context, int noFingerInnerCircleColor, int noFingerOuterCircleColor,
                           int fingerOnColor, int fingerUpColor, int fingerOnColorFill, int fingerUpColorFill,
                           int fingerUpColorError) {
        super(context);
        mNoFingerInnerCircleColor = noFingerInnerCircleColor;
        mNoFingerOuterCircleColor = noFingerOuterCircleColor;
        mFingerOnColor = fingerOnColor;
        mFingerUpColor = fingerUpColor;
        mFingerOnColorFill = fingerOnColorFill;
        mFingerUpColorFill = fingerUpColorFill;
        mFingerUpColorError = fingerUpColorError;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        invalidate();
    }

    public void setArrowDegree(int degree) {
        mArrowDegree = degree;
        invalidate();
    }

    /**
     * Unlike setMode and setArrowDegree, this and setDrawOutter do not invalidate. The change
     * appears on the next redraw.
     */
    public void setOutterFill(boolean outterFill) {
        mOutterFill = outterFill;
    }

    public void setDrawOutter(boolean drawOutter) {
        mDrawOutter = drawOutter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 100x120 view gives radius 45, inner radius 15 and stroke 2.7. The 0.9 factor
        // keeps the outer circle inside the view.
        float radius = Math.min(cx, cy) * 0.9f;
        float innerRadius = radius / 3;
        // The stroke is at least 2px so the ring stays visible on small views.
        float stroke = Math.max(2, radius * 0.06f);

        int lineColor;
        int fillColor;
        switch (mMode) {
            case STATUS_FINGER_ON:
                lineColor = mFingerOnColor;
                fillColor = mFingerOnColorFill;
                break;
            case STATUS_FINGER_UP:
                lineColor = mFingerUpColor;
                fillColor = mFingerUpColorFill;
                break;
            case STATUS_FINGER_UP_ERROR:
                lineColor = mFingerUpColorError;
                // The error state keeps the normal finger-up fill and changes only the line
                // colour.
                fillColor = mFingerUpColorFill;
                break;
            case STATUS_NO_FINGER:
            default:
                // The idle state draws filled circles only and returns early, so no ring or arrow
                // is drawn here even when mArrowDegree is set.
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawOutter) {
                    mPaint.setColor(mNoFingerOuterCircleColor);
                    canvas.drawCircle(cx, cy, radius, mPaint);
                }
                mPaint.setColor(mNoFingerInnerCircleColor);
                canvas.drawCircle(cx, cy, innerRadius, mPaint);
                return;
        }

        if (mDrawOutter) {
            if (mOutterFill) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(fillColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(lineColor);
            // The ring is inset by half the stroke so its outer edge lies on radius.
            canvas.drawCircle(cx, cy, radius - stroke / 2, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(lineColor);
        canvas.drawCircle(cx, cy, innerRadius, mPaint);

        // Only -1 means "no arrow"; any other value, including other negatives, is used as a
        // rotation.
        if (mArrowDegree != -1) {
            // 在内圆与外圈之间画一个指向 mArrowDegree 的小三角
            float tip = innerRadius * 2.2f;
            float base = innerRadius * 1.5f;
            float half = innerRadius * 0.6f;
            mArrowPath.reset();
            mArrowPath.moveTo(cx, cy - tip);
            mArrowPath.lineTo(cx - half, cy - base);
            mArrowPath.lineTo(cx + half, cy - base);
            mArrowPath.close();
            canvas.save();
            // The rotation is clockwise about the centre, so 90 points right. save/restore keeps
            // it from affecting later draws.
            canvas.rotate(mArrowDegree, cx, cy);
            canvas.drawPath(mArrowPath, mPaint);
            canvas.restore();
        }
    }
}
