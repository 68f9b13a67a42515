package com.pingan.pfmcdemo.myview.wheelView;

/**
 * 滚动中选中位置变化（三列或四列）
 */
public interface OnOptionsSelectChangeListener {
    /**
     * The three-column form is used when the picker has at most three columns.
     */
    void onOptionsSelectChanged(int options1, int options2, int options3);

    /**
     * Used only when the picker has four columns.
     */
    void onOptionsSelectChanged(int options1, int options2, int options3, int options4);
}
