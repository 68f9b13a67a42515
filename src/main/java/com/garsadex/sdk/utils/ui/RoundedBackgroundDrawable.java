package com.garsadex.sdk.utils.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * 对话框按钮背景: 只有底部两个角可以是圆角
 */
public class RoundedBackgroundDrawable extends GradientDrawable {

    public RoundedBackgroundDrawable(int color, int strokeWidth, int strokeColor, float bottomRightRadius,
            float bottomLeftRadius) {
        setColor(color);
        // A zero or negative width leaves the drawable without a border.
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor);
        }
        // Radii come in x/y pairs clockwise from top-left, so the last four values are
        // bottom-right, then bottom-left.
        setCornerRadii(new float[]{0, 0, 0, 0, bottomRightRadius, bottomRightRadius, bottomLeftRadius,
                bottomLeftRadius});
    }
}
