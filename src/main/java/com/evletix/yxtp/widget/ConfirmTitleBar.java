/*
 * A TitleBar that keeps the base setup and then gives its left and right texts their own colors.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class ConfirmTitleBar extends TitleBar {
    public ConfirmTitleBar(Context context) {
        super(context);
    }

    public ConfirmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // The colors are applied after super.initView, so they replace whatever the base setup set
        // on these views.
        super.initView(attrs);
        /* 修改颜色 */
        tvLeft.setTextColor(getResources().getColor(R.color.common_sub_title_text_color));
        tvRight.setTextColor(getResources().getColor(R.color.frag_home_edit_text_color));
    }
}
