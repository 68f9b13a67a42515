package com.evletix.base.ui.widget.pickview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器点击确定的回调
 */
public interface OnTimeSelectListener {

    /**
     * Called only on confirm, never on cancel; v is the submit button.
     */
    void onTimeSelect(Date date, View v);
}
