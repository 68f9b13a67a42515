/*
 * Wraps a list row and keeps its own reference to the row view, which starts as the view passed to
 * the constructor and can be replaced later.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSearchResultViewHolder extends RecyclerView.ViewHolder {
    private View view;
    public BaseSearchResultViewHolder(View itemView) {
        super(itemView);
        view=itemView;
    }

    public View getItemView() {
        return view;
    }

    /**
     * Replaces only this reference; the holder's itemView stays the row it was created with.
     */
    public void setItemView(View view) {
        this.view = view;
    }
}
