package cn.rongcloud.rce.kit.ui.widget.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * 滚轮选择器：系统 NumberPicker 加上按资源设置选中项字号、颜色，分隔线颜色和渐隐边缘
 * （系统滚轮所有项用同一字号和颜色，取选中项的设置；Android 10 起才可设置）
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中项字号（dimen 资源）
     */
    public void setSelectedTextSize(int dimenRes) {
        // Below Android 10 this does nothing. getDimension returns pixels, which is what the
        // platform setter expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextSize(getResources().getDimension(dimenRes));
        }
    }

    /**
     * 选中项颜色（color 资源）
     */
    public void setSelectedTextColorResource(int colorRes) {
        // Below Android 10 this does nothing, and the platform colour is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * 其他项字号（dimen 资源）；系统滚轮只有一种字号，已设选中项字号时以选中项为准
     */
    public void setTextSize(int dimenRes) {
    }

    /**
     * 其他项颜色（color 资源）；系统滚轮只有一种颜色，以选中项为准
     */
    public void setTextColorResource(int colorRes) {
    }

    /**
     * 分隔线颜色，透明即不画分隔线
     */
    public void setDividerColor(int color) {
        // Only alpha is checked. Alpha 0 on Android 10 or later removes the divider by setting its
        // height to 0.
        if (Color.alpha(color) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setSelectionDividerHeight(0);
        }
    }

    public void setFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }
}
