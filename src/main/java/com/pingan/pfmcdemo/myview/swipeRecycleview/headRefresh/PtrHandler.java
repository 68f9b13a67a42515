package com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh;

import android.view.View;

/**
 * checkCanDoRefresh is asked on each downward move before the frame takes the gesture.
 * onRefreshBegin runs once per refresh.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
