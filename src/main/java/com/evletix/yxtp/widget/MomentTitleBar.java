/*
 * Title bar with two right-hand icons that switches between a see-through overlay look and a solid
 * themed look. initView shows the right icon area and loads both icons, but keeps the second one
 * hidden until showRightMenu2 is called. setBackgroundAlpha takes a signed value. A negative value
 * gives a transparent bar with a white back button and white icons that fade in by the value's
 * magnitude. Zero or a positive value fades the whole solid bar by that alpha and shows
 * theme-colored controls with the alternate icon images.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evletix.base.ui.widget.DoubleRightImageTitleBar;
import com.evletix.yxtp.R;

/**
 * 朋友圈
 */
public class MomentTitleBar extends DoubleRightImageTitleBar {

    public MomentTitleBar(Context context) {
        super(context);
    }

    public MomentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        layoutRight.setVisibility(View.VISIBLE);
        setRightImage(R.mipmap.ic_moment_new);
        setRightImage2(R.mipmap.ic_moment_approval);
        // The second icon starts hidden; only showRightMenu2 makes it visible, and
        // setBackgroundAlpha never changes its visibility.
        ivRight2.setVisibility(View.GONE);
    }

    public void showRightMenu2() {
        ivRight2.setVisibility(View.VISIBLE);
    }

    public void setBackgroundAlpha(float alpha) {

        // A negative alpha selects overlay mode: the bar stays fully opaque, but its background,
        // separator and title are made invisible, so only the back button and icons show over the
        // content beneath.
        if (alpha < 0) {
            this.setAlpha(1);
            vBackground.setAlpha(0);
            vSeparator.setAlpha(0);
            tvTitle.setAlpha(0);
            tvBack.setTextColor(getResources().getColor(R.color.default_white));
            // Compound drawable tinting needs API 23 and image tinting needs API 21; on older
            // devices only the text color and image resources change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvBack.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.default_white)));
            }
            ivRight.setImageResource(R.mipmap.ic_moment_new);
            ivRight2.setImageResource(R.mipmap.ic_moment_approval);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.default_white)));
                ivRight2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.default_white)));
            }
            // The magnitude sets the opacity, capped at 1: for example -0.4 gives 0.4 and -1.5
            // gives 1.
            if (alpha < -1) {
                tvBack.setAlpha(1);
                ivRight.setAlpha(1f);
                ivRight2.setAlpha(1f);
            } else {
                tvBack.setAlpha(-alpha);
                ivRight.setAlpha(-alpha);
                ivRight2.setAlpha(-alpha);
            }

        } else {
            // Here the whole bar fades as one. For example, 0.6 draws background, title and icons
            // at 60%. The children are reset to full opacity so an earlier overlay fade does not
            // combine with this one.
            this.setAlpha(alpha);
            vBackground.setAlpha(1);
            vSeparator.setAlpha(1);
            tvTitle.setAlpha(1);
            tvBack.setAlpha(1);
            ivRight.setAlpha(1f);
            ivRight2.setAlpha(1f);
            tvBack.setTextColor(getResources().getColor(R.color.theme_title_front));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvBack.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.theme_title_front)));
            }
            ivRight.setImageResource(R.mipmap.ic_moment_new_2);
            ivRight2.setImageResource(R.mipmap.ic_moment_approval_2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.theme_title_front)));
                ivRight2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.theme_title_front)));
            }

        }
    }
}
