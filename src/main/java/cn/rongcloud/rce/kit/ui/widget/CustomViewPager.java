package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 高度随当前页内容变化的 ViewPager（人员在多个公司任职时，每页一份任职信息）
 */
public class CustomViewPager extends ViewPager {

    /**
     * Zero means no height has been set, and the pager is then measured as a plain ViewPager.
     */
    private int currentPositionHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前页内容的高度（像素），之后按它测量
     */
    public void setCurrentPositionHeight(int height) {
        // Layout is requested only when the height really changes, so repeated calls with the same
        // value cause no extra layout passes.
        if (height != currentPositionHeight) {
            currentPositionHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height of zero or less keeps the parent's spec. A positive height forces exactly that
        // many pixels, whatever the pages measure.
        if (currentPositionHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentPositionHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
