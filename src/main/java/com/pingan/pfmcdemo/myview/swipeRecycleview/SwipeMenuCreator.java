package com.pingan.pfmcdemo.myview.swipeRecycleview;

/**
 * 按条目类型创建左右侧滑菜单
 */
public interface SwipeMenuCreator {
    /**
     * Fills both menus in place. viewType lets rows of different types get different buttons.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
