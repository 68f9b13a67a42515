// Stand-in for the support library's StaggeredGridLayoutManager (recyclerview-v7, not served): each item goes to the shortest span.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private int mSpanCount;
    private int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setOrientation(int orientation) {
        // Any value is kept, unlike the library, which throws IllegalArgumentException unless it
        // is HORIZONTAL or VERTICAL.
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGapStrategy(int gapStrategy) {
        // Only stored: layout ignores it, and unlike the library an unknown value is not rejected.
        mGapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return mGapStrategy;
    }

    /** Spans are assigned anew at each layout. */
    public void invalidateSpanAssignments() {
        requestLayout();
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
        return mOrientation == HORIZONTAL
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    void layoutItems() {
        boolean vertical = mOrientation == VERTICAL;
        int cross = crossSpace(vertical);
        int crossMode = vertical ? getWidthMode() : getHeightMode();
        if (crossMode != View.MeasureSpec.EXACTLY) {
            // Without an exact cross size (wrap_content) each span takes the widest item's size.
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureItem(child, cross, vertical, false);
                int size = crossSize(child, vertical);
                widest = Math.max(widest, ((LayoutParams) child.getLayoutParams()).mFullSpan ? size / mSpanCount : size);
            }
            cross = crossMode == View.MeasureSpec.AT_MOST ? Math.min(cross, widest * mSpanCount) : widest * mSpanCount;
        }
        int[] ends = new int[mSpanCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.mFullSpan) {
                int start = 0;
                for (int end : ends) {
                    start = Math.max(start, end);
                }
                measureItem(child, cross, vertical, true);
                place(child, start, 0, vertical);
                Arrays.fill(ends, start + mainSize(child, vertical));
                lp.mSpanIndex = 0;
            } else {
                int span = 0;
                for (int s = 1; s < mSpanCount; s++) {
                    if (ends[s] < ends[span]) {
                        span = s;
                    }
                }
                int left = cross * span / mSpanCount;
                measureItem(child, cross * (span + 1) / mSpanCount - left, vertical, true);
                place(child, ends[span], left, vertical);
                ends[span] += mainSize(child, vertical);
                lp.mSpanIndex = span;
            }
        }
        int main = 0;
        for (int end : ends) {
            main = Math.max(main, end);
        }
        mContentWidth = vertical ? cross : main;
        mContentHeight = vertical ? main : cross;
    }

    private int[] findPositions(int[] into, boolean first, boolean completely) {
        if (into == null) {
            into = new int[mSpanCount];
        } else if (into.length < mSpanCount) {
            throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count."
                    + " Expected:" + mSpanCount + ", array size:" + into.length);
        }
        Arrays.fill(into, RecyclerView.NO_POSITION);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(first ? i : getChildCount() - 1 - i);
            if (!isVisible(child, completely)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            for (int s = 0; s < mSpanCount; s++) {
                if (into[s] == RecyclerView.NO_POSITION && (lp.mFullSpan || lp.mSpanIndex == s)) {
                    into[s] = getPosition(child);
                }
            }
        }
        return into;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return findPositions(into, true, false);
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return findPositions(into, true, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return findPositions(into, false, false);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return findPositions(into, false, true);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        boolean mFullSpan;
        int mSpanIndex = INVALID_SPAN_ID;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return mFullSpan;
        }

        public final int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
