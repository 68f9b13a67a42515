package com.pingan.pfmcdemo.myview.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 与另一个横向滚动视图同步滚动（表头与表体）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only the horizontal offset is copied to the linked view.
     */
    private HorizontalScrollView scrollView;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipping equal offsets stops endless back-and-forth when two views are linked to each
        // other.
        if (scrollView != null && scrollView.getScrollX() != l) {
            scrollView.scrollTo(l, 0);
        }
    }
}
