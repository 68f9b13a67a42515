package com.pingan.pfmcdemo.myview.wheelView;

import android.view.View;

/**
 * 点确定：各列选中的位置
 */
public interface OnOptionsSelectListener {
    /**
     * Columns that aren't present report 0.
     */
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
