/*
 * Footer row at the end of a result list that says whether more results are loading or none are
 * left. The holder keeps the result list given at creation and shows the tip only while that list
 * has items. The tip text depends on the hasMore flag passed to update.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import java.util.List;

public class FootViewHolder extends RecyclerView.ViewHolder {
    private TextView tips;
    private boolean fadeTips = false;
    private static final int VISIBLE_EACH_PAGE_COUNT = 9;
    private List results;

    public FootViewHolder(View itemView, List results) {
        super(itemView);
        this.results = results;
        tips = itemView.findViewById(R.id.tips);
    }

    public void update(boolean hasMore) {
        // Checks the list captured in the constructor, so the tip depends on that list's size at
        // the time update runs.
        if (results != null && results.size() > 0) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }

        // 两种提示：正在加载更多，没有更多结果
        if (hasMore) {
            fadeTips = false;
            tips.setText(tips.getResources().getText(R.string.rce_search_loading_more));
        } else {
            tips.setText(tips.getResources().getText(R.string.rce_search_no_more_result));
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }
}
