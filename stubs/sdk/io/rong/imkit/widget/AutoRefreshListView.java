// Stand-in for the io.rong IM SDK: the chat's message list: scrolling to its top asks for older
// messages, with a loading row shown until onRefreshComplete.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

public class AutoRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private OnRefreshListener refreshListener;
    private OnScrollListener userScrollListener;
    private final ProgressBar header;
    private boolean refreshing;
    private boolean hasMore = true;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts loading older messages, as scrolling to the top does. */
    public void startRefresh() {
        if (refreshing || !hasMore || refreshListener == null) {
            return;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        refreshListener.onRefreshFromStart();
    }

    /** count: messages loaded; requestCount: asked for; needRefresh: older ones may remain. */
    public void onRefreshComplete(int count, int requestCount, boolean needRefresh) {
        refreshing = false;
        hasMore = needRefresh && count >= requestCount;
        header.setVisibility(View.GONE);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && visibleItemCount > 0 && totalItemCount > visibleItemCount) {
            startRefresh();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();
    }
}
