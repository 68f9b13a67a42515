package com.evletix.yxtp.widget.swipe;

import android.support.v7.widget.RecyclerView;

/**
 * 给 RecyclerView 加上左滑露出操作区的功能，行的 ViewHolder 实现 WeSwipeHelper.SwipeLayoutTypeCallBack。
 */
public class WeSwipe {

    private final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
    }

    /**
     * Each call adds another helper and touch listener to the list.
     */
    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    public WeSwipe setEnable(boolean enable) {
        helper.setEnable(enable);
        return this;
    }
}
