package com.evletix.yxtp.widget.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 列表项左滑：按住一行向左拖动，露出其右侧的操作区（宽 getSwipeWidth）；松手时过半则停在打开处，
 * 否则收回。同一时间只有一行打开，点击或拖动其它行时先收回它。
 */
public class WeSwipeHelper implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private boolean enable = true;
    private SwipeLayoutTypeCallBack touching;
    private SwipeLayoutTypeCallBack opened;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    WeSwipeHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Any scroll drag of the list closes the open row.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    close();
                }
            }
        });
    }

    void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            close();
        }
    }

    void close() {
        if (opened != null) {
            // The row snaps shut with no animation.
            opened.needSwipeLayout().setTranslationX(0);
            opened = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!enable) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                // touching is reset on each press. Rows whose holder does not implement
                // SwipeLayoutTypeCallBack cannot be swiped.
                touching = null;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
                if (holder instanceof SwipeLayoutTypeCallBack) {
                    touching = (SwipeLayoutTypeCallBack) holder;
                }
                // A press on another row while one is open only closes the open row. Returning
                // true takes the gesture, so that press does not reach the row under it.
                if (opened != null && opened != touching) {
                    close();
                    return true;
                }
                if (touching != null) {
                    // Starting from the current offset lets an open row be dragged shut.
                    startTranslation = touching.needSwipeLayout().getTranslationX();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // The move must pass the touch slop and be more horizontal than vertical;
                // otherwise the list scrolls as usual.
                if (touching != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    // Keeps parent views from taking over the horizontal drag.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only gestures taken over at ACTION_MOVE above are handled here.
        if (touching == null || !dragging) {
            return;
        }
        View layout = touching.needSwipeLayout();
        float width = touching.getSwipeWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to between -width and 0. With width 200, an open row
                // (-200) dragged 50 px right sits at -150.
                layout.setTranslationX(Math.max(-width, Math.min(0, startTranslation + e.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A row more than half open snaps open. With width 200, -120 opens and -80 closes.
                boolean open = -layout.getTranslationX() > width / 2;
                layout.setTranslationX(open ? -width : 0);
                // Only one open row is remembered; a release that closes the row clears it.
                opened = open ? touching : null;
                dragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * 可左滑的行：操作区宽度、随手指移动的布局、其中常显示的部分。
     */
    public interface SwipeLayoutTypeCallBack {
        float getSwipeWidth();

        View needSwipeLayout();

        View onScreenView();
    }
}
