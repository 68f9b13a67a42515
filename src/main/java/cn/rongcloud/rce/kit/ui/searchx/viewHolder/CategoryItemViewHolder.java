/*
 * Shows a category heading row in the search list and sets its title text to the label passed to
 * update; the module passed alongside does not change what is shown.
 */
package cn.rongcloud.rce.kit.ui.searchx.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder  {
    private TextView labelTextView;

    public CategoryItemViewHolder(View itemView) {
        super(itemView);
        labelTextView = itemView.findViewById(R.id.tv_title);
    }



    public void update(SearchableModule searchModule, String labelText) {
        labelTextView.setText(labelText);
    }
}
