/*
 * Row for the group entry: it binds nothing and forwards each tap to the listener set through
 * setOnMyGroupItemClickListener. It does nothing when no listener is set.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyGroupItemClickListener;

public class MyGroupItemViewHolder extends ContactBaseItemViewHolder<Object> {
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    public MyGroupItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onMyGroupItemClickListener != null) {
            onMyGroupItemClickListener.onMyGroupItemClick();
        }
    }

    @Override
    public void update(Object object) {
    }
}
