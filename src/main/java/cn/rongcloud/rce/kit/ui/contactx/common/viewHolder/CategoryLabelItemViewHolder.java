/*
 * Binds a String category label into a list row's tv_category_name text. The view is looked up
 * once in the constructor and reused on every update call.
 */
package cn.rongcloud.rce.kit.ui.contactx.common.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 目录标签项ViewHolder
 */
public class CategoryLabelItemViewHolder extends BaseItemViewHolder<String> {

    private TextView tvCategoryName;

    public CategoryLabelItemViewHolder(View itemView) {
        super(itemView);
        tvCategoryName = itemView.findViewById(R.id.tv_category_name);
    }

    @Override
    public void update(String data) {
        tvCategoryName.setText(data);
    }
}
