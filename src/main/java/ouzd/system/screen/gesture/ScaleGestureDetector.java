package ouzd.system.screen.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger scale detection whose start thresholds can be set: a gesture begins once the span
 * (twice the mean distance of the fingers from their focus) is at least minSpan and has moved
 * more than spanSlop; the scale factor of each step is the current span over the last one.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    private final OnScaleGestureListener listener;
    private int spanSlop;
    private int minSpan;
    private boolean inProgress;
    private float focusX, focusY;
    private float initialSpan, previousSpan, currentSpan;

    public ScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        this.spanSlop = (int) (8 * density);
        this.minSpan = (int) (27 * density);
    }

    public void setSpanSlop(int spanSlop) {
        this.spanSlop = spanSlop;
    }

    public void setMinSpan(int minSpan) {
        this.minSpan = minSpan;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        boolean changed = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
        if ((end || changed) && inProgress) {
            listener.onScaleEnd(this);
            inProgress = false;
        }
        if (end) {
            initialSpan = 0;
            return true;
        }
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count < 2) {
            initialSpan = 0;
            return true;
        }
        focusX = sumX / count;
        focusY = sumY / count;
        float devX = 0, devY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            devX += Math.abs(event.getX(i) - focusX);
            devY += Math.abs(event.getY(i) - focusY);
        }
        float span = (float) Math.hypot(devX / count * 2, devY / count * 2);
        if (changed || initialSpan == 0) {
            initialSpan = previousSpan = currentSpan = span;
            return true;
        }
        currentSpan = span;
        if (!inProgress) {
            if (span >= minSpan && Math.abs(span - initialSpan) > spanSlop) {
                previousSpan = span;
                inProgress = listener.onScaleBegin(this);
            }
            return true;
        }
        if (listener.onScale(this)) previousSpan = currentSpan;
        return true;
    }
}
