package com.pingan.pfmcdemo.myview.swipeRecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 可侧滑出菜单的 RecyclerView：点按条目回调 SwipeItemClickListener；在条目上左滑（右滑）弹出右侧（左侧）菜单，
 * 点菜单按钮回调 SwipeMenuItemClickListener；滑到底部时回调加载更多。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Fired when a downward scroll reaches the bottom. It is not fired again until loadMoreFinish
     * clears the loading flag.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private SwipeItemClickListener itemClickListener;
    private SwipeMenuItemClickListener menuItemClickListener;
    private SwipeMenuCreator menuCreator;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean hasMore = true;
    private PopupWindow menuWindow;
    private float downX, downY;
    private final int touchSlop;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All of these must hold: load-more is enabled, no load is pending, more data
                // exists, the scroll moved down (dy > 0) and the list can't scroll further down.
                if (loadMoreEnabled && !loading && hasMore && loadMoreListener != null && dy > 0 && !canScrollVertically(1)) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void useDefaultLoadMore() {
        loadMoreEnabled = true;
    }

    /**
     * @param dataEmpty 本次没有数据
     * @param hasMore   还有更多
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        // Clearing the flag allows the next bottom scroll to trigger a load. Once hasMore is
        // false, only a later call with data and hasMore true turns it back on.
        loading = false;
        this.hasMore = !dataEmpty && hasMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The down point is remembered here so that the up event can measure the gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            View child = findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
            float dx = e.getX() - downX;
            if (child != null && position != NO_POSITION) {
                // A swipe must travel more than three touch slops horizontally and more
                // horizontally than vertically. For example, with an 8 px slop it needs over 24
                // px. Swiping left (dx < 0) opens the right menu.
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    openMenu(child, position, dx < 0 ? SwipeMenuBridge.RIGHT_DIRECTION : SwipeMenuBridge.LEFT_DIRECTION);
                    // Consuming the up event keeps a swipe from also being handled as a tap.
                    return true;
                }
                // A tap means both axes moved less than one slop. This path still falls through to
                // super, so the event is not consumed.
                if (Math.abs(dx) < touchSlop && Math.abs(e.getY() - downY) < touchSlop && itemClickListener != null) {
                    itemClickListener.onItemClick(child, position);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    private void openMenu(View child, final int position, final int direction) {
        // Only one menu window exists at a time. The old one is dismissed even when no new menu
        // ends up being shown.
        closeMenu();
        if (menuCreator == null || getAdapter() == null) return;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // The creator fills both sides, but only the side matching the swipe direction is shown.
        // An empty side shows nothing.
        menuCreator.onCreateMenu(left, right, getAdapter().getItemViewType(position));
        List<SwipeMenuItem> items = (direction == SwipeMenuBridge.RIGHT_DIRECTION ? right : left).getMenuItems();
        if (items.isEmpty()) return;
        LinearLayout bar = new LinearLayout(getContext());
        for (int i = 0; i < items.size(); i++) {
            TextView button = items.get(i).createView(child.getHeight());
            // The index is captured per button so each click reports its own position in the menu.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(SwipeMenuRecyclerView.this, direction, position, index));
                    }
                }
            });
            bar.addView(button);
        }
        // The popup is exactly as tall as the row. The last argument makes it focusable.
        menuWindow = new PopupWindow(bar, LinearLayout.LayoutParams.WRAP_CONTENT, child.getHeight(), true);
        // A y offset of minus the row height places the popup over the row instead of below it.
        menuWindow.showAsDropDown(child, 0, -child.getHeight(), direction == SwipeMenuBridge.RIGHT_DIRECTION ? Gravity.END : Gravity.START);
    }

    /**
     * Does nothing when no menu is open.
     */
    public void closeMenu() {
        if (menuWindow != null) menuWindow.dismiss();
        menuWindow = null;
    }
}
