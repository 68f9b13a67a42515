/*
 * Holds a divider row of the search list, which carries no data and needs no binding.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemViewHolder extends RecyclerView.ViewHolder {
    public DividerItemViewHolder(View itemView) {
        super(itemView);
    }
}
