package com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：包住一个内容视图，内容在顶部时下拉超过头部高度乘比例即开始刷新，refreshComplete 结束
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler handler;
    private View header;
    private float resistance = 1.7f;
    private float ratioToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh;
    private boolean refreshing;
    private float downY = -1;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setHeaderView(View header) {
        this.header = header;
        // The header starts at height 0, which keeps it hidden, and showHeader resizes it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Returns the first child that is not the header, or null if the header is the only child.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    protected int headerHeight() {
        // 60 dp, for example 120 px at density 2.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh the same way releasing past the line does, regardless of atOnce. Does
     * nothing while already refreshing.
     */
    public void autoRefresh(boolean atOnce) {
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        showHeader(0);
    }

    private void startRefresh() {
        // This guard keeps onRefreshBegin from running twice for one refresh.
        if (refreshing) return;
        refreshing = true;
        // The header stays open at full height only when keepHeaderWhenRefresh is set. Otherwise
        // it collapses at once.
        showHeader(keepHeaderWhenRefresh ? headerHeight() : 0);
        onRefreshBegin();
        if (handler != null) handler.onRefreshBegin(this);
    }

    protected void onRefreshBegin() {
    }

    protected void onPull(boolean overRefreshLine) {
    }

    private void showHeader(int height) {
        if (header == null) return;
        header.getLayoutParams().height = height;
        header.requestLayout();
        View content = content();
        // The content moves down by the same amount, so it sits below the header.
        if (content != null) content.setTranslationY(height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // Only downward moves are taken from the child, only while not refreshing, and only when
        // the handler allows it.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > 0
                && handler != null && handler.checkCanDoRefresh(this, content(), header)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header grows by the finger distance divided by resistance. With the defaults and a
        // 120 px header, the line is 144 px, which takes about 245 px of finger travel.
        float pull = (ev.getY() - downY) / resistance;
        boolean over = pull > headerHeight() * ratioToRefresh;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                showHeader((int) Math.max(0, pull));
                onPull(over);
                // In pull-to-refresh mode, the refresh starts as soon as the pull crosses the
                // line, without waiting for release.
                if (pullToRefresh && over) startRefresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release below the line during a refresh leaves the header as it is.
                if (over) startRefresh();
                else if (!refreshing) showHeader(0);
                return true;
        }
        // Every event is consumed once this view handles touches.
        return true;
    }
}
