package com.evletix.base.ui.widget.pickview.adapter;

import com.evletix.base.ui.widget.wheelview.adapter.WheelAdapter;

/**
 * 数字范围 [minValue, maxValue] 的滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Integer item) {
        // Inverse of getItem: in 1..12, item 5 is index 4. item is unboxed, so it must not be
        // null.
        return item - minValue;
    }
}
