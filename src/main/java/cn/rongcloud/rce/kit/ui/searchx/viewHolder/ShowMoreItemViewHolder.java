/*
 * Row that offers more results for one search module. update records which module the row belongs
 * to and sets its label text. A click anywhere on the row passes that module to the listener set
 * earlier, and the click is ignored if no listener is set.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.OnShowMoreItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;

public class ShowMoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView showMore;
    private SearchableModule module;
    private OnShowMoreItemClickListener onShowMoreItemClickListener;

    public void setOnShowMoreItemClickListener(OnShowMoreItemClickListener onShowMoreItemClickListener) {
        this.onShowMoreItemClickListener = onShowMoreItemClickListener;
    }

    public ShowMoreItemViewHolder(View itemView) {
        super(itemView);
        // The whole row is clickable, not just the text view.
        itemView.setOnClickListener(this);
        showMore = itemView.findViewById(R.id.tv_show_more_text);
    }

    public void update(SearchableModule searchModule, String showMoreText) {
        this.module = searchModule;
        showMore.setText(showMoreText);
    }

    @Override
    public void onClick(View v) {
        // A click before update passes a null module, and without a listener the click does
        // nothing.
        if (null != onShowMoreItemClickListener) {
            onShowMoreItemClickListener.onShowMoreItemClick(module);
        }
    }
}
