package com.pingan.pfmcdemo.myview.swipeRecycleview;

import android.content.Context;
import android.widget.TextView;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundRes;
    /**
     * Left unset, this stays 0, which is fully transparent.
     */
    private int textColor;
    private int textSize;
    private String text;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * TextView.setTextSize(float) treats the value as sp.
     */
    public SwipeMenuItem setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    /**
     * The string is resolved immediately with the item's context.
     */
    public SwipeMenuItem setText(int resId) {
        this.text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView(int rowHeight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setGravity(android.view.Gravity.CENTER);
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes);
        // A negative height, such as MATCH_PARENT, becomes rowHeight; any other value, zero
        // included, is used as given.
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height < 0 ? rowHeight : height));
        return view;
    }
}
