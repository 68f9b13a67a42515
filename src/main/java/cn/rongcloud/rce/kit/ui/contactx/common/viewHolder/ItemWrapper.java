/*
 * Pairs a list row's layout resource id, used as its view type, with the value that row displays.
 * Both fields are mutable, so a wrapper can be retyped or given new data in place.
 */
package cn.rongcloud.rce.kit.ui.contactx.common.viewHolder;

import android.support.annotation.LayoutRes;

/**
 * 用于 list 数据封装
 * ViewType 和数据封装为一个ItemWrapper
 *
 * @param <T> 数据类型
 */
public class ItemWrapper<T> {

    @LayoutRes
    private int viewType;

    private T itemValue;


    public ItemWrapper(@LayoutRes  int viewType, T itemValue) {
        this.viewType = viewType;
        this.itemValue = itemValue;

    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public T getItemValue() {
        return itemValue;
    }

    public void setItemValue(T itemValue) {
        this.itemValue = itemValue;
    }
}
