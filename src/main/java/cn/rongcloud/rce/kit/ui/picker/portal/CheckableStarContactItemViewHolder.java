package cn.rongcloud.rce.kit.ui.picker.portal;

import android.view.View;

import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.CheckableStaffItemViewHolder;

/**
 * 选人页里的星标联系人一行（可勾选）
 */
public class CheckableStarContactItemViewHolder extends CheckableStaffItemViewHolder {

    public CheckableStarContactItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only forwards to the inherited setOnCheckStaffItemListener.
     */
    public void setCheckStaffListener(OnCheckStaffItemListener listener) {
        setOnCheckStaffItemListener(listener);
    }
}
