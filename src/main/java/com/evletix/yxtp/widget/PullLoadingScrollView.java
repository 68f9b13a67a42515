/*
 * Stacks its children top to bottom as one vertically scrolling column, with a black header view
 * that init inserts as child 0, and starts scrolled to resetHeadY, past the header.
 * onInterceptTouchEvent records the pointer and start positions on ACTION_DOWN and takes the
 * gesture once the finger moves beyond touch slop. onTouchEvent then moves the content: per-event
 * deltas while the offset is under resetHeadY plus the screen height, and slop-adjusted drags
 * clamped by constrainScrollBy further down. On release past resetHeadY, ViewFlinger replays an
 * OverScroller fling frame by frame through constrainScrollBy; otherwise the Scroller springs back
 * to resetHeadY via computeScroll.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evletix.base.util.LogUtil;

/**
 * 自定义加载更多布局效果
 */
public class PullLoadingScrollView extends ViewGroup {


    private static final String TAG = "CustomScrollView";
    /**
     * Sentinel pointer id; until onInterceptTouchEvent records a real id on ACTION_DOWN,
     * findPointerIndex finds nothing and ACTION_MOVE returns false.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Only SETTLING keeps a fling alive: setScrollState stops ViewFlinger whenever it switches to
     * IDLE or DRAGGING.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;


    /**
     * Display size in pixels, not this view's size; SCREEN_HEIGHT acts as the visible height in
     * the scroll bounds and SCREEN_WIDTH sizes the header.
     */
    private int SCREEN_WIDTH = 0;
    private int SCREEN_HEIGHT = 0;
    /**
     * Drives only the spring-back to resetHeadY, advanced in computeScroll; flings use
     * ViewFlinger's own OverScroller.
     */
    private Scroller scroller;
    /**
     * Sum of the children's measured heights from the last onLayout; constrainScrollBy keeps at
     * least SCREEN_HEIGHT of it below the scroll offset.
     */
    private int layoutHeight = 0;
    private Context mContext;

    private int mTouchSlop; // 判定为拖动的最小距离
    private int mMinFlingVelocity; // 最小惯性运动速度
    private int mMaxFlingVelocity; //最大惯性运动速度
    private int mScrollState = SCROLL_STATE_IDLE;//滚动状态

    private VelocityTracker mVelocityTracker; // 速度追踪器

    private final ViewFlinger mViewFlinger = new ViewFlinger(); // 惯性运动执行器
    private int mScrollPointerId = INVALID_POINTER; // 多指滑动

    /**
     * Limits the initial scrollTo to the first layout, so later relayouts keep the user's
     * position.
     */
    private boolean isFirst = true;
    /**
     * Resting scroll offset, set once in onLayout: header height plus a quarter of the screen
     * width; on a 1080 px wide screen the header is 270 px, so this is 540.
     */
    private int resetHeadY = 0;

    public PullLoadingScrollView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PullLoadingScrollView(Context context) {
        // Chains to the three-argument constructor, which calls init once.
        this(context, null);
    }

    public PullLoadingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the display metrics before building the header because its height is SCREEN_WIDTH / 4;
     * adding it at index 0 puts it ahead of every child added later, which the getChildAt(0) calls
     * in onMeasure and onLayout depend on.
     */
    private void init(Context context) {
        mContext = context;
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = outMetrics.widthPixels;
        SCREEN_HEIGHT = outMetrics.heightPixels;
        View view = new View(context);
        // SCREEN_WIDTH is set above, so this black header view is a quarter of the screen width
        // tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCREEN_WIDTH / 4);
        view.setBackgroundColor(Color.BLACK);
        addView(view, 0, params);

        scroller = new Scroller(mContext);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity(); // 初始最小惯性运动速度
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity(); // 初始最大惯性运动速度
    }

    /**
     * EXACTLY and UNSPECIFIED take the spec size; AT_MOST takes the larger of 200 and the spec
     * size, so an AT_MOST spec of 150 yields 200.
     */
    public int measureRealWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int sizePx = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = sizePx;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.max(200, sizePx);
                break;
            default:
                result = 200;
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = measureRealWidth(widthMeasureSpec);
        int measureHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A height spec of 0 is UNSPECIFIED, so each child is measured at its own wanted
            // height.
            measureChild(child, widthMeasureSpec, 0);
            measureHeight += child.getMeasuredHeight();
        }
        // Height floor is screen height plus the header: with a 1920 px screen and a 270 px
        // header, children totalling 1500 px still give 2190.
        if (SCREEN_HEIGHT + getChildAt(0).getMeasuredHeight() > measureHeight) {
            measureHeight = SCREEN_HEIGHT + getChildAt(0).getMeasuredHeight();
        }
        LogUtil.d(TAG, measureWidth + " === " + measureHeight + " , size = " + SCREEN_HEIGHT);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtil.d(TAG, "onLayout");
        int top = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        layoutHeight = top;
        if (isFirst) {
            isFirst = false;
            // Scrolls past the whole header and a further quarter screen width into the next
            // child.
            resetHeadY = getChildAt(0).getMeasuredHeight() + SCREEN_WIDTH / 4;
            scrollTo(0, resetHeadY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Created lazily on the first touch and kept; resetTouch only clears it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        final int action = MotionEventCompat.getActionMasked(motionEvent);

        final int actionIndex = MotionEventCompat.getActionIndex(motionEvent);

        MotionEvent vtev = MotionEvent.obtain(motionEvent);

        boolean eventAddedToVelocityTracker = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                LogUtil.i(TAG, "onTouchEvent ACTION_DOWN");
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger takes over tracking only when the offset is more than
                // SCREEN_HEIGHT past resetHeadY.
                if (getScrollY() - resetHeadY - SCREEN_HEIGHT > 0) {
                    mScrollPointerId = motionEvent.getPointerId(actionIndex);
                    mLastTouchY = (int) motionEvent.getY(actionIndex);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                LogUtil.i(TAG, "onTouchEvent ACTION_MOVE");
                final int index = motionEvent.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    LogUtil.i(TAG, "Error processing scroll; pointer index for id " +
                            mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int y = (int) motionEvent.getY(index);
                // Positive dy means the finger moved up, so the content should scroll further
                // down.
                int dy = mLastTouchY - y;
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean startScroll = false;
                    // The slop is taken off once, when dragging starts, so the content does not
                    // jump by it: slop 24 and dy 30 give a first step of 6.
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0) {
                            dy -= mTouchSlop;
                        } else {
                            dy += mTouchSlop;
                        }
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                // While the offset is under resetHeadY plus SCREEN_HEIGHT, motion uses the delta
                // from mLastY and ignores the drag state; further down, only a started drag
                // scrolls, bounded by constrainScrollBy.
                if (getScrollY() - resetHeadY - SCREEN_HEIGHT < 0) {
                    mLastTouchY = y;
                    // moveY is positive when the finger moves down; mLastY is refreshed after
                    // every event, so this is the distance since the previous one.
                    int moveY = y - mLastY;
                    if (moveY > 0) {
                        if (getScrollY() != 0) {
                            //滑动
                            if (moveY > getScrollY()) {
                                //快速滑动时实际滑动距离
                                scrollBy(0, (int) (-getScrollY() * 0.5));
                            } else {
                                // Downward pulls move the content at half the finger speed: a 40
                                // px move scrolls up by 20.
                                scrollBy(0, (int) (-moveY * 0.5));
                            }
                        }
                    } else if (moveY < 0) {
                        // Upward moves scroll one to one with no bottom clamp in this region.
                        scrollBy(0, -moveY);
                    }
                } else if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchY = y;
                    // true means no floor at resetHeadY during a drag; only the bottom limit
                    // applies.
                    constrainScrollBy(true, dy);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(motionEvent);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Only a release with the offset beyond resetHeadY may fling; otherwise the view
                // springs back to resetHeadY.
                if (getScrollY() > resetHeadY) {
                    // The ACTION_UP sample must be in the tracker before computeCurrentVelocity;
                    // the flag stops it being added again below.
                    mVelocityTracker.addMovement(vtev);
                    eventAddedToVelocityTracker = true;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    // xVel holds the negated Y velocity in px per second, so an upward swipe is
                    // positive, matching the direction scrollY grows.
                    final float xVel = -VelocityTrackerCompat.getYVelocity(
                            mVelocityTracker, mScrollPointerId);
                    LogUtil.i(TAG, "速度取值：" + xVel);
                    // Speeds under the minimum fling velocity count as 0 and end in IDLE; others
                    // are limited to ±mMaxFlingVelocity.
                    final float velocityY = (Math.abs(xVel) < mMinFlingVelocity) ? 0 :
                            Math.max(-mMaxFlingVelocity, Math.min(xVel, mMaxFlingVelocity));
                    if (velocityY != 0) {
                        mViewFlinger.fling((int) velocityY);
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                    resetTouch();
                } else {
                    smoothToResetHeadY();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                resetTouch();
                break;
            }
        }

        if (!eventAddedToVelocityTracker) {
            mVelocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        mLastY = (int) motionEvent.getY();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Quintic ease-out (t - 1)^5 + 1: 0 maps to 0, 1 to 1, and 0.5 already to 0.96875, so flings
     * start fast and slow down at the end.
     */
    private static final Interpolator sQuinticInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * fling starts the OverScroller from 0; each run turns the change in its position since
     * mLastFlingY into a constrainScrollBy step and reposts itself until the scroller finishes or
     * stop is called.
     */
    private class ViewFlinger implements Runnable {
        private int mLastFlingY = 0;
        private OverScroller mScroller;
        /**
         * While run executes, postOnAnimation only sets mReSchedulePostAnimationCallback;
         * enableRunOnAnimationRequests posts afterwards, so each frame schedules at most one
         * follow-up.
         */
        private boolean mEatRunOnAnimationRequest = false;
        private boolean mReSchedulePostAnimationCallback = false;

        public ViewFlinger() {
            mScroller = new OverScroller(getContext(), sQuinticInterpolator);
        }

        @Override
        public void run() {
            disableRunOnAnimationRequests();
            final OverScroller scroller = mScroller;
            if (scroller.computeScrollOffset()) {
                final int y = scroller.getCurrY();
                final int dy = y - mLastFlingY;
                mLastFlingY = y;
                // false applies the resetHeadY floor, so a fling toward the top stops at the
                // resting offset.
                PullLoadingScrollView.this.constrainScrollBy(false, dy);
                postOnAnimation();
            }
            enableRunOnAnimationRequests();
        }

        /**
         * 惯性运动，开始滑动
         *
         * @param velocityY Axis Y滑动速度(负数：下滑, 正数：上滑)
         */
        public void fling(int velocityY) {
            mLastFlingY = 0;
            // SETTLING must be set before starting: any other state change calls stop.
            setScrollState(SCROLL_STATE_SETTLING);//滚动状态为“惯性滚动”
            // Unbounded limits leave every bound to constrainScrollBy.
            mScroller.fling(0, 0, // start
                    0, velocityY, // velocities
                    Integer.MIN_VALUE, Integer.MAX_VALUE, // x
                    Integer.MIN_VALUE, Integer.MAX_VALUE); // y
            postOnAnimation();
        }

        /**
         * 停止惯性运动
         */
        public void stop() {
            removeCallbacks(this);
            mScroller.abortAnimation();
        }

        private void disableRunOnAnimationRequests() {
            mReSchedulePostAnimationCallback = false;
            mEatRunOnAnimationRequest = true;
        }

        private void enableRunOnAnimationRequests() {
            mEatRunOnAnimationRequest = false;
            if (mReSchedulePostAnimationCallback) {
                postOnAnimation();
            }
        }

        /**
         * Outside run, a pending frame is removed before posting, so at most one is queued.
         */
        void postOnAnimation() {
            if (mEatRunOnAnimationRequest) {
                mReSchedulePostAnimationCallback = true;
            } else {
                removeCallbacks(this);
                ViewCompat.postOnAnimation(PullLoadingScrollView.this, this);
            }
        }
    }

    /**
     * Repeating the current state does nothing; onInterceptTouchEvent sets IDLE on ACTION_DOWN,
     * which stops a running fling.
     */
    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (state != SCROLL_STATE_SETTLING) {
            mViewFlinger.stop();
        }
    }

    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Duration in ms equals the distance: from offset 300 to a resetHeadY of 540, dy is 240 and
     * the animation lasts 240 ms.
     */
    private void smoothToResetHeadY() {
        int dy = resetHeadY - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
        invalidate();
    }


    //重置滑动事件
    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    /**
     * 多指抬起时切换跟踪的手指
     */
    private void onPointerUp(MotionEvent motionEvent) {
        final int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
        // Only a lift of the tracked pointer matters; index 0 or 1, whichever stays, takes over,
        // and mLastTouchY moves to it so the next delta does not jump.
        if (motionEvent.getPointerId(actionIndex) == mScrollPointerId) {

            final int newIndex = actionIndex == 0 ? 1 : 0;
            mScrollPointerId = motionEvent.getPointerId(newIndex);
            mLastTouchY = (int) motionEvent.getY(newIndex);
        }
    }

    /**
     * 在滚动过程中超越边界处理
     *
     * @param isNeedAnimation 是否为手指拖动（false时不低于resetHeadY）
     * @param dy              滚动距离
     */
    private void constrainScrollBy(boolean isNeedAnimation, int dy) {
        // Bottom clamp keeps at least SCREEN_HEIGHT of layout below the offset: layoutHeight 3000,
        // screen 1920, beforeY 1000 and dy 200 cut dy to 80, ending at 1080.
        final int beforeY = getScrollY(); // 滚动前位置

        // 控制移动范围
        if (layoutHeight - beforeY - dy < SCREEN_HEIGHT) {
            //滑动到边界
            dy = layoutHeight - beforeY - SCREEN_HEIGHT;
        }
        final int afterY = beforeY + dy; // 滚动后位置
        // afterY uses the already clamped dy; for a fling with resetHeadY 540, beforeY 600 and dy
        // -100, afterY is 500, so dy becomes -60.
        if (!isNeedAnimation && afterY < resetHeadY) {
            // 回弹到边界
            dy = resetHeadY - beforeY;
        }
        // 滚动
        scrollBy(0, dy);
    }

    /**
     * mLastY is pointer 0's position at the previous event; mLastTouchY is the tracked pointer's
     * last position for drag dy; interceptY is the ACTION_DOWN position for the slop test.
     */
    int mLastY = 0;
    private int mLastTouchY;
    int interceptY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer down and up events fall to the default branch; y is
        // read from pointer 0.
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScrollState(SCROLL_STATE_IDLE);
                mScrollPointerId = ev.getPointerId(0);
                interceptY = y;
                mLastY = y;
                mLastTouchY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Takes the gesture once vertical travel from the DOWN point exceeds touch slop;
                // horizontal travel is not checked.
                if (Math.abs(interceptY - y) > mTouchSlop) {
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
        // Reached only for ACTION_DOWN, where y equals interceptY, so this defers to super.
        if (Math.abs(interceptY - y) > mTouchSlop) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
