package com.pingan.pfmcdemo.myview.swipeRecycleview;

/**
 * 被点击的菜单按钮：所在一侧（-1 右侧，1 左侧）、条目位置、按钮位置
 */
public class SwipeMenuBridge {

    /**
     * Direction values as given to the constructor; right is negative.
     */
    public static final int RIGHT_DIRECTION = -1;
    public static final int LEFT_DIRECTION = 1;

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    /**
     * The row's adapter position, while position is the button's index in its menu.
     */
    private final int adapterPosition;
    private final int position;

    /**
     * Package-private, so bridges are built only within this package.
     */
    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Closes whichever menu the owning recycler view has open.
     */
    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
