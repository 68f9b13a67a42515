/*
 * A ViewPager whose finger swiping stays off until setScrollEnable(true). While slide is false,
 * both touch hooks return false, so page changes come only from code such as setCurrentItem. The
 * constructors that take a boolean ignore it.
 */
package com.jalrovik.sdk.sample.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlidingViewPager extends ViewPager {
    private boolean slide=false; //默认false,不能滑动
    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs, boolean hm) {
        super(context, attrs);
    }

    public NoSlidingViewPager(Context context,boolean hm){
        super(context);
    }


    /**
     * 设置ViewPager是否可以滑动
     *
     * @param slide true 可以左右滑动
     */
    public void setScrollEnable(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep the touch stream instead of the pager intercepting
        // a drag.
        if (!slide)return false; //不可以滑动
        else  return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slide)return false; //不可以滑动

        return super.onTouchEvent(ev);
    }
}
