/*
 * A ViewPager that can refuse horizontal drags past two chosen pages and can freeze all scrolling.
 * dispatchTouchEvent records the press x. onInterceptTouchEvent and onTouchEvent then compare each
 * new x with mLastX to get the drag direction. They block leftward drags on the right boundary
 * page and rightward drags on the left one. The boundary pages come from setRealLeftPosition and
 * setRealRightPosition, while setScrollEnabled gates scrollTo.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.rong.imkit.plugin.image.HackyViewPager;

public class ControlDragViewPager extends HackyViewPager {
    //default enable scroll
    private boolean mEnableScroll = true;
    private int mWidth;
    private int mLeftBoundary, mRightBoundary;
    private float mLastX = -1;

    private int mLeftPosition, mRightPosition;

    public ControlDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enable) {
        mEnableScroll = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A dx below zero means the finger moved left, toward the next page; for example, x 300
        // after 320 gives dx -20.
        final float x = event.getX();
        final float dx = x - mLastX;
        mLastX = x;
        boolean isIntercept = true;
        // Returning false here keeps the pager from claiming the gesture, so children still
        // receive it.
        if ((getCurrentItem() == mRightPosition && dx < 0) || (getCurrentItem() == mLeftPosition && dx > 0)){
            isIntercept = false;
        }
        if(isIntercept){
            return super.onInterceptTouchEvent(event);
        } else {
            return isIntercept;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float dx = x - mLastX;
        mLastX = x;
        boolean isIntercept = true;
        // Only moves are blocked, so down and up events still reach the pager.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && ((getCurrentItem() == mRightPosition && dx < 0) || (getCurrentItem() == mLeftPosition && dx > 0))){
            isIntercept = false;
        }
        if(isIntercept) {
            return super.onTouchEvent(event);
        } else {
            // consume the drag beyond the boundary page
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Resets the reference x on each press, so a gesture's first dx is measured from where the
        // finger landed rather than from the end of the previous gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            mLastX = event.getX();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While disabled, every call to scrollTo is dropped and the pager stays where it is.
        if (mEnableScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getClientWidth();
    }

    /**
     * Sets the page on which rightward drags are refused.
     */
    public void setRealLeftPosition(int position, int originCount) {
        mLeftPosition = position;
        mLeftBoundary = (originCount - position) * mWidth;
    }

    /**
     * Sets the page on which leftward drags are refused.
     */
    public void setRealRightPosition(int position, int originCount) {
        mRightPosition = position;
        mRightBoundary = (position - originCount) * mWidth;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
}
