/*
 * Callback that receives the position of the list item a user picked.
 */
package com.evletix.fsc.schedule.view;

public interface OnSelectListener {
    /**
     * 选择事件
     *
     * @param position
     */
    void select(final int position);
}
