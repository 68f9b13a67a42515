package com.evletix.base.ui.widget.pickview.adapter;

import com.evletix.base.ui.widget.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    /**
     * The caller's list is held directly, so later changes to it show on the wheel.
     */
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T item) {
        // -1 when the item is absent.
        return items.indexOf(item);
    }
}
