package com.evletix.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.evletix.base.util.PublicUtil;

/**
 * 开关按钮：圆角轨道加圆形滑块，选中时轨道为蓝色、滑块在右；点击切换选中状态
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF1E88E5;
    private static final int COLOR_OFF = 0xFFD5D5D5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // clickable unless the layout says otherwise (a row that takes the click holds it)
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable") == null) {
            setClickable(true);
        }
        // With no background or button drawable, only what onDraw paints is visible.
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = PublicUtil.dp2px(getContext(), 50);
        int height = PublicUtil.dp2px(getContext(), 30);
        // resolveSize keeps 50x30dp unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Example: a 50x30px view gives track radius 15, margin 3, and a thumb of radius 12
        // centred at x 15 when off or x 35 when on.
        float radius = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float margin = h * 0.1f;
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, radius, radius - margin, paint);
    }
}
