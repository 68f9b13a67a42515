package com.pingan.pfmcdemo.myview.wheelView;

import android.content.Context;

/**
 * 条件选择器的参数
 */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener selectListener;
    OnOptionsSelectChangeListener changeListener;
    int layoutRes;
    String cancelText = "取消";
    /**
     * ARGB color for the cancel text.
     */
    int cancelColor = 0xff057dff;
    /**
     * Offsets and wrapping cover only the first three columns. A fourth column gets neither.
     */
    int[] xOffset = new int[3];
    boolean[] cyclic = new boolean[3];

    /**
     * The listener may be null, in which case confirming only closes the dialog.
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * 自定义布局：需含 id 为 optionspicker 的 LinearLayout（放各列）、btnCancel 与 btnSubmit
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes) {
        // 0 means the built-in layout is used.
        this.layoutRes = layoutRes;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextXOffset(int x1, int x2, int x3) {
        this.xOffset = new int[]{x1, x2, x3};
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) {
        this.cyclic = new boolean[]{c1, c2, c3};
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
