package com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh;

import android.view.View;

/**
 * Subclasses supply onRefreshBegin. Pulling is allowed only while the content is scrolled to its
 * top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * 内容已在顶部（不能再向上滚）时才可下拉
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
