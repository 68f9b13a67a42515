/*
 * Turns raw touch, scroll and pinch callbacks into stroke input for a zoomable drawing surface.
 * Each screen point is mapped into content coordinates through the shared scale and
 * offsetX/offsetY, clamped to the draw border, stored on a Detector constant and passed to
 * notifyDetector, which feeds the current Graffito and then the listener. The graffitoing flag
 * picks the mode: while it is true, a scroll starts a stroke (newGraffito, then moveTo, then
 * quadToBezier), and the stroke is dropped on scroll end. A pinch clears the flag so later scrolls
 * pan instead, and a double tap sets it again. Every change to scale or offsets is reported
 * through invalidate to onInvalidate.
 */
package ouzd.view.graffito;

import android.view.MotionEvent;

import ouzd.content.TZContent;
import ouzd.log.L;
import ouzd.system.screen.gesture.IOnTouchGestureListener;
import ouzd.system.screen.gesture.ScaleGestureDetector;
import ouzd.util.TZScreen;

import static ouzd.view.graffito.Detector.*;

public class GraffitoDetector implements IOnTouchGestureListener {

    ///////////////////////////////////////////////////////////////////////////
    // variable
    ///////////////////////////////////////////////////////////////////////////
    private Graffito graffito;
    /**
     * Supplies new strokes and receives every event and redraw request; each use is null-checked,
     * so without a listener gestures still update scale and offsets silently.
     */
    private GraffitoDetectorListener listener;

    /**
     * True means scrolls draw; false means scrolls pan when enableMove is on. Any pinch step
     * clears it, and onDoubleTap or setGraffitoing sets it again.
     */
    private boolean graffitoing = true;

    //<editor-fold description="缩放和移动变量">
    private float scale = 1F;                   /** 引擎缩放的值 */

    private float offsetX;                      /** 当前X轴偏移 */

    private float offsetY;                      /** 当前Y轴偏移 */

    private float lastFocusX;                   /** 上一次的缩放焦点X值 */

    private float lastFocusY;                   /** 上一次的缩放焦点Y值 */

    private float focusX;                       /** 当前缩放焦点X值 */

    private float focusY;                       /** 当前缩放焦点Y值 */

    private float maxScaleValue = 3F;           /** 最大缩放值 */

    private float minScaleValue = .5F;          /** 最小缩放值 */

    private boolean enabledScale;               /** 是否启用缩放 */

    private boolean enableMove;                 /** 是否启用移动 */
    //</editor-fold>

    //<editor-fold description="边框变量">
    private int borderTop;              /** 边框绘画top */

    private int borderBottom;           /** 边框绘画bottom */

    private int borderLeft;             /** 边框绘画left */

    private int borderRight;            /** 边框绘画right */

    /**
     * Used as the right edge, not a width: clampX caps x at borderWidth + drawRight, and setBorder
     * stores its right argument here.
     */
    private int borderWidth             /** 边框宽度 */
            = TZScreen.getDisplayWidth();

    /**
     * Likewise used as the bottom edge; setBorder stores its bottom argument here, replacing the
     * screen height minus the status bar.
     */
    private int borderHeight            /** 边框高度 */
            = TZScreen.getDisplayHeight() - TZScreen.getStatusBarHeight();
    //</editor-fold>

    //<editor-fold description="绘画边框变量">
    private int drawTop;                /** 开启边框后，绘画可以超出此边框的top距离 */

    private int drawBottom;             /** 开启边框后，绘画可以超出此边框的bottom距离 */

    private int drawLeft;               /** 开启边框后，绘画可以超出此边框的left距离 */

    private int drawRight;              /** 开启边框后，绘画可以超出此边框的right距离 */
    //</editor-fold>

    //<editor-fold description="移动边框变量">
    private int moveTop;                /** 开启边框后，移动可以超出此边框边框的top距离 */

    private int moveBottom;             /** 开启边框后，移动可以超出此边框边框的bottom距离 */

    private int moveLeft;               /** 开启边框后，移动可以超出此边框边框的left距离 */

    private int moveRight;              /** 开启边框后，移动可以超出此边框边框的right距离 */
    //</editor-fold>

    private boolean checkDrawOutside = true; /** 是否开启绘画区域检查 */

    private boolean checkBorder = true; /** 是否开启移动区域检查 */

    ///////////////////////////////////////////////////////////////////////////
    // implements
    ///////////////////////////////////////////////////////////////////////////

    //<editor-fold desc="触摸listener的实现">
    @Override
    public boolean onDown(MotionEvent e) {
        // Every touch handler converts with the current scale and offsets first; notifyDetector
        // then clamps the result.
        notifyDetector(DOWN.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
        return false;
    }

    @Override
    public void onUpOrCancel(MotionEvent e) {
        notifyDetector(UP.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the end point e2 of the fling is reported; the velocities are not passed on.
        notifyDetector(FLING.setX(toContentX(e2.getX())).setY(toContentY(e2.getY())));
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        notifyDetector(LONG_PRESS.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
    }

    @Override
    public void onShowPress(MotionEvent e) {
        notifyDetector(SHOW_PRESS.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        notifyDetector(SINGLE_TAP_UP.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        notifyDetector(DOUBLE_TAP_EVENT.setX(toContentX(e.getX())).setY(toContentY(e.getY())));
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        notifyDetector(SINGLE_TAP_CONFIRMED.setX(toContentX(e.getX()))
                .setY(toContentY(e.getY())));
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="缩放listener的实现">
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // With scaling off, the pinch leaves focus, offsets and scale untouched.
        if (!enabledScale) {
            return true;
        }

        // Seeds the focus so that the first onScale computes its pan delta from where the pinch
        // began.
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!enabledScale) {
            return true;
        }

        // Any pinch step ends drawing mode, so later scrolls pan (if enableMove) instead of
        // starting strokes until drawing is re-enabled.
        graffitoing = false;
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        // The content is panned by how far the pinch focus moved, and scale is multiplied by the
        // step factor, e.g. scale 1.5 with factor 1.2 gives 1.8; no limit applies until
        // onScaleEnd.
        float deltaX = focusX - lastFocusX;
        float deltaY = focusY - lastFocusY;
        offsetX = offsetX + deltaX;
        offsetY = offsetY + deltaY;
        scale = scale * detector.getScaleFactor();
        lastFocusX = focusX;
        lastFocusY = focusY;

        invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (!enabledScale) {
            return;
        }

        // Scale is clamped before offsets because clampOffsets picks its bounds from the scale
        // value.
        clampScale();
        clampOffsets();
        invalidate();
    }
    //</editor-fold>

    //<editor-fold desc="滚动和移动listener实现">
    @Override
    public void onScrollBegin(MotionEvent e) {
        float x = toContentX(e.getX());
        float y = toContentY(e.getY());

        // Only in drawing mode does a scroll start a stroke. The new Graffito must be set before
        // notifyDetector so that SCROLL_BEGIN reaches moveTo. In pan mode graffito stays null and
        // no begin event is sent.
        if (graffitoing) {

            if (listener != null) {
                graffito = listener.newGraffito();
            }

            notifyDetector(SCROLL_BEGIN.setX(x).setY(y));
        }

        invalidate();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = toContentX(e2.getX());
        float y = toContentY(e2.getY());

        // SCROLL is reported in both modes; in pan mode graffito is null, so only the listener
        // sees it. x and y were computed with the offsets from before this step's pan.
        notifyDetector(SCROLL.setX(x).setY(y));

        // Panning shifts the offsets by the negated scroll distances, left unclamped until
        // onScrollEnd.
        if (!graffitoing && enableMove) {
            offsetX = offsetX - distanceX;
            offsetY = offsetY - distanceY;
        }

        invalidate();
        return true;
    }

    @Override
    public void onScrollEnd(MotionEvent e) {
        float x = toContentX(e.getX());
        float y = toContentY(e.getY());

        // The final point is added via quadToBezier before graffito is cleared, so the next scroll
        // must request a new stroke.
        notifyDetector(SCROLL_END.setX(x).setY(y));
        graffito = null;

        // Offsets may drift past their bounds while panning and are pulled back here once.
        clampOffsets();
        invalidate();
    }
    //</editor-fold>

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Restores drawing mode after a pinch; sends no event and returns false.
        graffitoing = true;
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public
    ///////////////////////////////////////////////////////////////////////////

    //<editor-fold desc="调整位置和缩放相关的方法">
    public void moveToCenter() {
        // Resets the view to identity, with zero offsets and scale 1, without running any bound
        // checks.
        offsetX = 0;
        offsetY = 0;
        scale = 1;

        invalidate();
    }

    public void maxScale() {
        // Jumps to the limit without clamping the offsets, which stay as they are until a later
        // clampOffsets.
        scale = maxScaleValue;
        invalidate();
    }

    public void minScale() {
        scale = minScaleValue;
        invalidate();
    }

    public void setCurrentScale(float currentScale) {

        // Out-of-range values are pinned, e.g. 5 with a max of 3 gives 3.
        if (currentScale > maxScaleValue) {
            currentScale = maxScaleValue;
        } else if (currentScale < minScaleValue) {
            currentScale = minScaleValue;
        }

        this.scale = currentScale;
        invalidate();
    }

    public void setMaxScale(float maxScale) {

        // Keeps the max within 1 to 10; the current scale is not re-clamped here.
        if (maxScale < 1f) {
            maxScale = 1f;
        } else if (maxScale > 10f) {
            maxScale = 10f;
        }

        this.maxScaleValue = maxScale;
    }

    public void setMinScale(float minScale) {

        // Keeps the min within 0.1 to 1, so the min never exceeds a max, which is always at least
        // 1.
        if (minScale < .1) {
            minScale = .1f;
        } else if (minScale > 1f) {
            minScale = 1f;
        }

        this.minScaleValue = minScale;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////////////////////////////
    // private
    ///////////////////////////////////////////////////////////////////////////

    //<editor-fold desc="通知回调方法">
    private void notifyDetector(Detector detector) {
        // Clamping mutates the shared enum constant in place, so the graffito and the listener
        // both see the clamped point.
        detector = transformDetector(detector);

        if (graffito != null) {
            // SCROLL_BEGIN starts a path, and SCROLL and SCROLL_END extend it with quadToBezier;
            // other event types never touch the graffito.
            if (detector == SCROLL_BEGIN) {
                graffito.moveTo(detector.getX(), detector.getY());
            } else if (detector == SCROLL || detector == SCROLL_END) {
                graffito.quadToBezier(detector.getX(), detector.getY());
            }
        }

        if (listener != null) {
            // The listener gets every event, with graffito null whenever no stroke is in progress.
            listener.onDetector(graffito, detector);
        }
    }

    private Detector transformDetector(Detector detector) {
        detector.setX(clampX(detector.getX()));
        detector.setY(clampY(detector.getY()));

        return detector;
    }
    //</editor-fold>

    //<editor-fold desc="检查点范围限制">

    private float clampX(float pointX) {

        // With the check off, points pass through unchanged.
        if (!checkDrawOutside) {
            return pointX;
        }

        // x is kept within [borderLeft - drawLeft, borderWidth + drawRight]; e.g. borderLeft 0,
        // drawLeft 20, borderWidth 1080 and drawRight 0 turn -50 into -20 and 1200 into 1080.
        if (pointX < borderLeft - drawLeft) {
            pointX = borderLeft - drawLeft;
        }

        if (pointX > borderWidth + drawRight) {
            pointX = borderWidth + drawRight;
        }

        return pointX;
    }

    private float clampY(float pointY) {

        if (!checkDrawOutside) {
            return pointY;
        }

        // Same rule on the vertical axis, between borderTop - drawTop and borderHeight +
        // drawBottom.
        if (pointY < borderTop - drawTop) {
            pointY = borderTop - drawTop;
        }

        if (pointY > borderHeight + drawBottom) {
            pointY = borderHeight + drawBottom;
        }

        return pointY;
    }

    private void clampScale() {

        if (scale > maxScaleValue) {
            scale = maxScaleValue;
        } else if (scale < minScaleValue) {
            scale = minScaleValue;
        }
    }

    private void clampOffsets() {

        if (!checkBorder) {
            return;
        }

        // When zoomed out, the content is smaller than the border, so the offset is kept inside
        // it: with borderHeight 1000 and scale 0.5, offsetY stays between borderTop and 500.
        if (scale < 1) {
            if (offsetY < borderTop) {
                offsetY = borderTop;
            }

            if (offsetY > borderHeight * (1 - scale)) {
                offsetY = borderHeight * (1 - scale);
            }

            if (offsetX < borderLeft) {
                offsetX = borderLeft;
            }

            if (offsetX > borderWidth * (1 - scale)) {
                offsetX = borderWidth * (1 - scale);
            }
        } else {
            // When zoomed in, the content overhangs the border, so the offset may only go negative
            // far enough to keep the far edge in view, plus the move margins. With borderHeight
            // 1000, scale 2 and moveBottom 0, offsetY stays between -1000 and borderTop + moveTop.
            if (offsetY > borderTop + moveTop) {
                offsetY = borderTop + moveTop;
            }

            if (offsetY < borderHeight * (1 - scale) - moveBottom) {
                offsetY = borderHeight * (1 - scale) - moveBottom;
            }

            if (offsetX > borderLeft + moveLeft) {
                offsetX = borderLeft + moveLeft;
            }

            if (offsetX < borderWidth * (1 - scale) - moveRight) {
                offsetX = borderWidth * (1 - scale) - moveRight;
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="set get方法">
    public GraffitoDetector setListener(GraffitoDetectorListener listener) {
        this.listener = listener;
        return this;
    }

    public void setEnabledScale(boolean enabledScale) {
        this.enabledScale = enabledScale;
    }

    public void setEnableMove(boolean enableMove) {
        this.enableMove = enableMove;
    }

    public boolean isCheckDrawOutside() {
        return checkDrawOutside;
    }

    public void setCheckDrawOutside(boolean checkDrawOutside) {
        this.checkDrawOutside = checkDrawOutside;
    }

    public void setGraffitoing(boolean graffitoing) {
        this.graffitoing = graffitoing;
    }
    //</editor-fold>

    //<editor-fold desc="适配位置相关的方法">
    private final float toContentX(float x) {
        // Inverse of the view transform: screen x 300 with offsetX 100 and scale 2 maps to content
        // x 100.
        return (x - offsetX) / scale;
    }

    private final float toContentY(float y) {
        return (y - offsetY) / scale;
    }
    //</editor-fold>

    //<editor-fold desc="设置边框方法">
    public void setDrawOutside(int top, int bottom, int left, int right) {
        // Each check compares against the current border, so setBorder and setDrawOutside validate
        // against each other and call order matters. Any failure logs every message with a stack
        // trace and leaves all four margins unchanged.
        StringBuffer logContent = new StringBuffer();

        if (borderTop - top > borderHeight) {
            logContent.append("top值过小 ");
        }

        if (borderHeight + bottom < borderTop) {
            logContent.append("bottom值过小 ");
        }

        if (borderLeft - left > borderWidth) {
            logContent.append("left值过小 ");
        }

        if (borderWidth + right < borderLeft) {
            logContent.append("right值过小 ");
        }

        if (!TZContent.isEmpty(logContent.toString().trim())) {
            L.e(logContent, new Throwable());
            return;
        }

        this.drawTop = top;
        this.drawBottom = bottom;
        this.drawLeft = left;
        this.drawRight = right;
    }

    public void setBorder(int top, int bottom, int left, int right) {
        StringBuffer logContent = new StringBuffer();

        // Checks use the current draw margins; on any failure nothing is stored.
        if (top - drawTop > bottom) {
            logContent.append("top值过大 ");
        }

        if (drawBottom + bottom < top) {
            logContent.append("bottom值过小 ");
        }

        if (left - drawLeft > right) {
            logContent.append("left值过大 ");
        }

        if (drawRight + right < left) {
            logContent.append("right值过小 ");
        }

        if (!TZContent.isEmpty(logContent.toString().trim())) {
            L.e(logContent, new Throwable());
            return;
        }

        // bottom and right are stored into the height and width fields, which the clamps treat as
        // edges.
        borderTop = top;
        borderHeight = bottom;
        borderLeft = left;
        borderWidth = right;
    }

    public void setMoveOutside(int top, int bottom, int left, int right) {
        StringBuffer logContent = new StringBuffer();

        // Move margins must be non-negative; one bad value rejects all four.
        if (top < 0) {
            logContent.append("top值过小 ");
        }

        if (bottom < 0) {
            logContent.append("bottom值过小 ");
        }

        if (left < 0) {
            logContent.append("left值过小 ");
        }

        if (right < 0) {
            logContent.append("right值过小 ");
        }

        if (!TZContent.isEmpty(logContent.toString().trim())) {
            L.e(logContent, new Throwable());
            return;
        }

        moveTop = top;
        moveBottom = bottom;
        moveLeft = left;
        moveRight = right;
    }
    //</editor-fold>

    //<editor-fold desc="通知刷新">
    private void invalidate() {
        // Reports the full transform each time, not a delta.
        if (listener != null) {
            listener.onInvalidate(scale, offsetX, offsetY);
        }
    }
    //</editor-fold>

    ///////////////////////////////////////////////////////////////////////////
    // interface
    ///////////////////////////////////////////////////////////////////////////

    interface GraffitoDetectorListener {

        void onInvalidate(float scale, float offsetX, float offsetY);

        /**
         * Called at each drawing-mode scroll start; a null return means the events reach only
         * onDetector.
         */
        Graffito newGraffito();

        void onDetector(Graffito graffito, Detector detector);
    }
}
