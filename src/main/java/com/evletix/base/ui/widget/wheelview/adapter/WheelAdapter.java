package com.evletix.base.ui.widget.wheelview.adapter;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets the index of a wheel item.
     * @param item the wheel item
     * @return the item index
     */
    int indexOf(T item);
}
