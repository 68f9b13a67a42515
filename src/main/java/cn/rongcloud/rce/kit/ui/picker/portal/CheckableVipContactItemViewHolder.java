package cn.rongcloud.rce.kit.ui.picker.portal;

import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.CheckableStaffItemViewHolder;

/**
 * 选人页里的 VIP 联系人一行（可勾选）
 */
public class CheckableVipContactItemViewHolder extends CheckableStaffItemViewHolder {

    /**
     * The layout for VIP rows. Its views must match what CheckableStaffItemViewHolder binds.
     */
    public static final int RES_LAYOUT = R.layout.rce_contactx_contact_check_vip_staff_item;

    public CheckableVipContactItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only forwards to the inherited setOnCheckStaffItemListener.
     */
    public void setCheckStaffListener(OnCheckStaffItemListener listener) {
        setOnCheckStaffItemListener(listener);
    }
}
