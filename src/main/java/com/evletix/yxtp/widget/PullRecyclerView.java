/*
 * Starts scrolled down by resetHeadY and springs back to it whenever the list comes to rest above
 * that offset. The offset is estimated from the first visible item in getScrollYByChild; dragging
 * toward the top above it is slowed to half speed, and a release, an idle state or a fling
 * reaching it calls doResetLayout, which smooth-scrolls back.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;

public class PullRecyclerView extends RecyclerView {
    private static final String TAG = "PullRecyclerView";

    private Context context;
    private LinearLayoutManager layoutManager;
    private boolean isFirst = true;
    /**
     * Recomputed from the screen width on every layout; only the first layout scrolls to it.
     */
    private int resetHeadY;
    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL; isPressed returns it.
     */
    private boolean isPressed = false;

    public PullRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int headViewHeight = (int) ((PhoneUtil.getWidthPixels(getContext()) - 40) / 612f * 383 + 20 + PublicUtil.dp2px(getContext(), 63));
        resetHeadY = PhoneUtil.getWidthPixels(getContext()) - headViewHeight + PhoneUtil.getWidthPixels(getContext()) / 4;
        if (isFirst) {
            isFirst = false;
            scrollBy(0, resetHeadY);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (isPressed) {
            // While dragging toward the top above resetHeadY, half of each step is undone: a dy of
            // -20 is followed by scrollBy of 10, whose positive dy does not trigger this branch
            // again.
            if (dy < 0 && getScrollYByChild() < resetHeadY) {
                scrollBy(0, (int) (-dy * 0.5));
            }
        } else {
            if (getScrollYByChild() < resetHeadY) {
                doResetLayout();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                // Returning false skips RecyclerView's own ACTION_UP handling, so no fling starts
                // from this release.
                if (getScrollYByChild() < resetHeadY) {
                    doResetLayout();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isPressed = true;
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !isPressed) {
            if (getScrollYByChild() < resetHeadY) {
                doResetLayout();
            }
        }
    }

    public void doResetLayout() {
        int dy = resetHeadY - getScrollYByChild();
        // A feed too short to scroll down that far stays put: the spring-back could not move it,
        // would end at once and, from onScrollStateChanged, start again on every frame.
        if (dy > 0 && !canScrollVertically(1)) {
            return;
        }
        smoothToResetHeadY(dy);
    }

    private void smoothToResetHeadY(int dy) {
        smoothScrollBy(0, dy);
    }

    public int getScrollYByChild() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        // Assumes every item has the first visible item's height: position 3, height 400 and top
        // -150 give 1350. Needs a LinearLayoutManager; with no visible child the result is 0.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }


    @Override
    public boolean isPressed() {
        return isPressed;
    }
}
