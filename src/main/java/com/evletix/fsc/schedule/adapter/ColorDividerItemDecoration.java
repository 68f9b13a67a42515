/*
 * Draws a red band across the bottom of each visible RecyclerView child, spanning the parent's
 * width inside its left and right padding. getItemOffsets reserves 1 pixel below each item and
 * sets the band height to 10, and onDraw then paints one rectangle per child using that height.
 */
package com.evletix.fsc.schedule.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private float mDividerHeight;

    public ColorDividerItemDecoration() {
        super();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = 1;
        // The band height is assigned only here, and RecyclerView calls getItemOffsets while
        // laying out children, before onDraw draws them.
        mDividerHeight = 10f;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);

            // The band runs from 10 pixels above the child's bottom edge down to that edge, so it
            // covers the lowest 10 pixels of the child rather than the 1-pixel gap.
            float top = child.getBottom() - mDividerHeight;
            float left = parent.getPaddingLeft();
            float bottom = child.getBottom();
            float right = parent.getWidth() - parent.getPaddingRight();

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
