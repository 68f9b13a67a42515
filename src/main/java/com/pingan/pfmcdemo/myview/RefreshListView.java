package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView：在顶部下拉超过头部高度后松手即刷新，refreshComplete 收起头部
 */
public class RefreshListView extends ListView {

    public interface IRefreshListener {
        void onRefresh();
    }

    /**
     * Release threshold in pixels. The header grows at half the finger travel.
     */
    private static final int HEADER_HEIGHT = 120;

    private final TextView header;
    private IRefreshListener listener;
    /**
     * -1 means the gesture is not tracked, because it started with the list away from the top.
     */
    private float downY = -1;
    private boolean refreshing;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        addHeaderView(header, null, false);
    }

    public void setInterface(IRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        header.setText("");
        header.setHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing) {
                    // A 300 px drag gives a 150 px header, past the 120 threshold, so the text
                    // reads "松开刷新". Upward drags clamp to 0.
                    int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
                    header.setHeight(pull);
                    header.setText(pull > HEADER_HEIGHT ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Touches are ignored while refreshing, until refreshComplete is called.
                if (downY >= 0 && !refreshing) {
                    // Without a listener, the header just collapses.
                    if ((ev.getY() - downY) / 2 > HEADER_HEIGHT && listener != null) {
                        refreshing = true;
                        header.setHeight(HEADER_HEIGHT);
                        header.setText("正在刷新");
                        listener.onRefresh();
                    } else {
                        refreshComplete();
                    }
                }
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling still works.
        return super.onTouchEvent(ev);
    }
}
