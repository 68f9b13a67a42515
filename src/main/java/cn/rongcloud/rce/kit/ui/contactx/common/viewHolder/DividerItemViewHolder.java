/*
 * Holds a divider row that carries no data. update ignores its item, so any value, null included,
 * can be bound.
 */
package cn.rongcloud.rce.kit.ui.contactx.common.viewHolder;

import android.view.View;

/**
 * 分割线
 */
public class DividerItemViewHolder extends BaseItemViewHolder<Object> {

    public DividerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(Object item) {

    }
}
