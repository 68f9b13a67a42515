/*
 * Base for search rows made of a portrait, a styled title and a detail line, all looked up by id
 * in the row's layout, which subclasses fill in update for each result item.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;

import io.rong.imkit.widget.AsyncImageView;

/**
 * 一种常用的搜索结果ViewHolder
 */
public abstract class BaseResultItemViewHolder<ResultItemType> extends BaseSearchResultViewHolder {
    protected AsyncImageView portrait;
    protected StyledTextView title;
    protected TextView detail;

    public BaseResultItemViewHolder(View itemView, boolean detailVisibility) {
        super(itemView);
        portrait = itemView.findViewById(R.id.rce_portrait);
        title = itemView.findViewById(R.id.rce_title);
        detail = itemView.findViewById(R.id.rce_detail);
        // A layout without a detail view is accepted here, and the visibility flag then has no
        // effect.
        if (detail != null) {
            detail.setVisibility(detailVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void update(ResultItemType result);
}
