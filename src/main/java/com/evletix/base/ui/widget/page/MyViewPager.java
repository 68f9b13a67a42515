package com.evletix.base.ui.widget.page;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evletix.base.util.PublicUtil;

/**
 * ViewPager 的页码圆点：create() 时在 ViewPager 所在的 FrameLayout / RelativeLayout 底部居中加一排圆点，当前页为白色
 */
public class MyViewPager {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private final Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mDots;

    public MyViewPager(Context context) {
        mContext = context;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void create() {
        // Nothing is added without a pager, an adapter or a parent ViewGroup. The page count is
        // read once, so later adapter changes are not reflected.
        if (mViewPager == null || mViewPager.getAdapter() == null || !(mViewPager.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mViewPager.getParent();
        int count = mViewPager.getAdapter().getCount();
        // Each dot takes 7dp plus 4dp on each side, 15dp in all, so 5 pages give a 75dp-wide row.
        int size = PublicUtil.dp2px(mContext, 7);
        int margin = PublicUtil.dp2px(mContext, 4);
        mDots = new LinearLayout(mContext);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            mDots.addView(dot, lp);
        }
        int bottom = PublicUtil.dp2px(mContext, 30);
        // Only RelativeLayout and FrameLayout parents get dots. Other parents return before any
        // listener is added.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The pager needs an id for this alignment rule to have a target.
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, mViewPager.getId());
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = bottom;
            parent.addView(mDots, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = bottom;
            parent.addView(mDots, lp);
        } else {
            return;
        }
        // Each call to create() adds another row and another listener.
        select(mViewPager.getCurrentItem());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each selection builds a new drawable per dot, so no dot shares state with another.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            mDots.getChildAt(i).setBackground(dot);
        }
    }
}
