/*
 * Callback that receives the index of a wheel item once that item is selected.
 */
package com.evletix.base.ui.widget.wheelview.listener;

/**
 * 条目选中监听事件
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
