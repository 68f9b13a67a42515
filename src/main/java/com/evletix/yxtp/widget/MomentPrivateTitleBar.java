/*
 * A TitleBar variant whose look is driven by one signed value. A negative value gives a
 * transparent style: background, separator and title hidden, back text and right icon white and
 * faded in by the value's magnitude. Zero or above gives theme colors, with the whole bar's alpha
 * set to the value.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class MomentPrivateTitleBar extends TitleBar {

    public MomentPrivateTitleBar(Context context) {
        super(context);
    }

    public MomentPrivateTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentPrivateTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackgroundAlpha(float alpha){

        if (alpha < 0) {
            setAlpha(1);
            vBackground.setAlpha(0);
            vSeparator.setAlpha(0);
            tvTitle.setAlpha(0);
            tvBack.setTextColor(getResources().getColor(R.color.default_white));
            // Tinting needs API 23 for the back drawables and API 21 for the image; older devices
            // keep the drawables' own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvBack.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.default_white)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.default_white)));
            }

            // The magnitude is capped at 1: -0.4 gives alpha 0.4, and -3 gives 1.
            if (alpha < -1){
                tvBack.setAlpha(1);
                ivRight.setAlpha(1f);
            }else{
                tvBack.setAlpha(-alpha);
                ivRight.setAlpha(-alpha);
            }
        } else {
            // The value is used directly as the bar's alpha, e.g. 0.5 makes it half transparent,
            // while its children are reset to fully opaque.
            setAlpha(alpha);
            vBackground.setAlpha(1);
            vSeparator.setAlpha(1);
            tvTitle.setAlpha(1);
            tvBack.setAlpha(1);
            ivRight.setAlpha(1f);

            tvBack.setTextColor(getResources().getColor(R.color.theme_title_front));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvBack.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.theme_title_front)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.theme_title_front)));
            }
        }
    }

}
