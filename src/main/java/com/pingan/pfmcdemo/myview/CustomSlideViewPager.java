/*
 * ViewPager whose swipe paging can be switched off. When isCanScroll is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and pages change only through
 * code. When it is true, normal ViewPager handling runs.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pingan.pfmcdemo.R;

public class CustomSlideViewPager extends ViewPager {
    /**
     * 可以左右滑动切换页卡
     */
    private boolean isCanScroll = false;

    public CustomSlideViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomSlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the is_can_slide attribute; the single-argument one leaves
        // swiping disabled.
        initViewsAttrs(attrs);
    }

    /**
     * 自定义属性
     *
     * @param attrs
     */
    private void initViewsAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSlideViewPager, 0, 0);
        if (typedArray != null) {
            isCanScroll = typedArray.getBoolean(R.styleable.CustomSlideViewPager_is_can_slide, false);
        }
    }

    /**
     * The change takes effect on the next touch event, since both hooks read the flag each time.
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
