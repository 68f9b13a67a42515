package com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带文字头部（下拉刷新 / 松开刷新 / 正在刷新，及上次更新时间）的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView headerText;
    private Object lastUpdateTimeKey;
    private long lastUpdateTime;

    /**
     * The header is a plain centered TextView whose text changes with the pull state.
     */
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        setHeaderView(headerText);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        this.lastUpdateTimeKey = object;
    }

    @Override
    protected void onPull(boolean overRefreshLine) {
        // lastUpdateTime stays 0 until a refresh completes with a relate object set, so no time
        // line is shown before that.
        String last = lastUpdateTime == 0 ? "" : "\n上次更新 " + DateFormat.format("HH:mm", lastUpdateTime);
        headerText.setText((overRefreshLine ? "松开刷新" : "下拉刷新") + last);
    }

    @Override
    protected void onRefreshBegin() {
        headerText.setText("正在刷新");
    }

    @Override
    public void refreshComplete() {
        // The time is recorded only when a relate object was set. It is stored before the header
        // collapses.
        if (lastUpdateTimeKey != null) lastUpdateTime = System.currentTimeMillis();
        super.refreshComplete();
    }
}
