package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度（宽度）随内容变化的列表布局，画廊视频条使用
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Auto-measure lets the RecyclerView size itself to its items under wrap_content.
        setAutoMeasureEnabled(true);
    }
}
