package com.pingan.pfmcdemo.myview.swipeRecycleview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    /**
     * Buttons appear in the order they were added. getMenuItems returns this same list.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
