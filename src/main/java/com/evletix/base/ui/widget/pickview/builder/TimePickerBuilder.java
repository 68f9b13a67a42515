package com.evletix.base.ui.widget.pickview.builder;

import android.content.Context;

import com.evletix.base.ui.widget.pickview.listener.OnTimeSelectListener;
import com.evletix.base.ui.widget.pickview.view.TimePickerView;

/**
 * 时间选择器的构建者
 */
public class TimePickerBuilder {

    /**
     * Fields are public because TimePickerView reads them directly.
     */
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** 依次为 年、月、日、时、分、秒 是否显示 */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Colors are ARGB ints, not resource ids.
     */
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept by reference, not copied.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        this.textColorOut = color;
        return this;
    }

    public TimePickerView build() {
        // Builder values are read once here; each call creates a new dialog.
        return new TimePickerView(this);
    }
}
