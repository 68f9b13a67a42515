package com.pingan.pfmcdemo.myview.swipeRecycleview;

/**
 * Called when a button in an open swipe menu is tapped. The bridge is built from the list, the
 * menu direction, the row's adapter position and the button's index.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
