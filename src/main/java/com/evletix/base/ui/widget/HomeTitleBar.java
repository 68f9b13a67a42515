/*
 * A title bar variant for the home screen that builds on TitleBar's setup, hides the back button,
 * left menu, subtitle and left text and image, and shows a bold, padded title that is no longer
 * centered.
 */
package com.evletix.base.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.evletix.base.R;

/**
 * HomeTitleBar 首页标题栏组件。<br>
 *
 */
public class HomeTitleBar extends TitleBar {
    public HomeTitleBar(Context context) {
        super(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both subtitle setters ignore their argument and hide the subtitle view, so no subtitle can
     * be shown on this bar.
     */
    @Override
    public void setSubtitle(String subtitle) {
        tvSubtitle.setVisibility(GONE);
    }

    @Override
    public void setSubtitle(int subtitleResId) {
        tvSubtitle.setVisibility(GONE);
    }

    /**
     * The left text setters ignore the text and keep the left text view hidden.
     */
    @Override
    public void setLeftText(String text) {
        tvLeft.setVisibility(GONE);
    }

    @Override
    public void setLeftText(int textResid) {
        tvLeft.setVisibility(GONE);
    }

    /**
     * The left image setters ignore the image and keep the left image view hidden.
     */
    @Override
    public void setLeftImage(int imgId) {
        ivLeft.setVisibility(GONE);
    }

    @Override
    public void setLeftImage(Drawable imgDrawable) {
        ivLeft.setVisibility(GONE);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // The parent setup runs first, so the views changed below already exist.
        super.initView(attrs);
        tvBack.setVisibility(View.GONE);
        setLeftMenuVisible(View.GONE);

        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) layoutTitle.getLayoutParams());
        // With the center rule dropped, the title container is placed by its remaining layout
        // rules instead of the bar's center.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutTitle.setLayoutParams(layoutParams);

        // The size is passed as raw pixels because getDimension already returns the dimension
        // resource in pixels.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fragment_home_title_text_size));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        int paddingLeft = (int) getContext().getResources().getDimension(R.dimen.common_home_title_left_padding);
        tvTitle.setPadding(paddingLeft, 0, paddingLeft, 0);
    }
}
