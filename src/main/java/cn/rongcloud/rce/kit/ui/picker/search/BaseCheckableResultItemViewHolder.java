package cn.rongcloud.rce.kit.ui.picker.search;

import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;

/**
 * 可勾选的搜索结果行：在普通结果行上多一个勾选框
 */
public abstract class BaseCheckableResultItemViewHolder<T> extends BaseResultItemViewHolder<T> {

    /**
     * Looked up by R.id.checkbox, so every layout using this holder needs a view with that id, or
     * checkBox is null.
     */
    protected ImageView checkBox;

    public BaseCheckableResultItemViewHolder(View itemView, boolean detailVisibility) {
        super(itemView, detailVisibility);
        checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
    }
}
