package ouzd.system.screen.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Everything TouchGestureDetector reports: taps, flings, scale, and scrolls with their begin and
 * end.
 */
public interface IOnTouchGestureListener extends GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

    void onUpOrCancel(MotionEvent e);

    void onScrollBegin(MotionEvent e);

    void onScrollEnd(MotionEvent e);
}
