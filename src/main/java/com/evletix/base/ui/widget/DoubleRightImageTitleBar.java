package com.evletix.base.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletix.base.util.PublicUtil;

/**
 * 右侧有两个图标的标题栏：第二个图标 ivRight2 排在 ivRight 左边
 */
public class DoubleRightImageTitleBar extends TitleBar {

    protected ImageView ivRight2; // 右侧第二个图标

    public DoubleRightImageTitleBar(Context context) {
        super(context);
    }

    public DoubleRightImageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleRightImageTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // super.initView must run first because it creates layoutRight, which the new icon is
        // added to.
        super.initView(attrs);
        ivRight2 = new ImageView(getContext());
        int size = PublicUtil.dp2px(getContext(), 24);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = PublicUtil.dp2px(getContext(), 16);
        ivRight2.setVisibility(View.GONE);
        // Index 0 puts it first in layoutRight, left of ivRight. The 16dp right margin spaces the
        // two icons.
        layoutRight.addView(ivRight2, 0, lp);
    }

    public void setRightImage2(@DrawableRes int resId) {
        ivRight2.setImageResource(resId);
        ivRight2.setVisibility(View.VISIBLE);
        // layoutRight is shown too, because it may still be hidden if no other right item was set.
        layoutRight.setVisibility(VISIBLE);
    }
}
