// Stand-in for the support library's LinearLayoutManager (recyclerview-v7, not served): a single row or column of items.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** The callers all lay out from the start: reverseLayout is not supported. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    void layoutItems() {
        boolean vertical = mOrientation == VERTICAL;
        int cross = crossSpace(vertical);
        int main = 0;
        int maxCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, cross, vertical, false);
            place(child, main, 0, vertical);
            main += mainSize(child, vertical);
            maxCross = Math.max(maxCross, crossSize(child, vertical));
        }
        mContentWidth = vertical ? maxCross : main;
        mContentHeight = vertical ? main : maxCross;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

    public int findFirstVisibleItemPosition() {
        return findFirstVisibleChild(false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findFirstVisibleChild(true);
    }

    public int findLastVisibleItemPosition() {
        return findLastVisibleChild(false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findLastVisibleChild(true);
    }
}
