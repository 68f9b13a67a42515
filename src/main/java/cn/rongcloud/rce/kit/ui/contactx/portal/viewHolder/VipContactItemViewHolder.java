/*
 * Shows one VIP contact in the same way as the star-contact row, with its own layout constant and
 * long-press listener. update stores the StaffInfo, shows the alias or the name and chooses a
 * portrait. A tap sends the stored user id to the staff click listener and a long press sends it
 * to the VIP listener. The file transfer robot id is read once, when the holder is created.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnVipContactItemLongClickListener;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class VipContactItemViewHolder extends ContactBaseItemViewHolder<StaffInfo> implements
        View.OnLongClickListener {

    /**
     * Layout resource id that this row type exposes for inflation.
     */
    public static final int RES_LAYOUT = R.layout.rce_contactx_contact_vip_staff_item;

    private StaffInfo staffInfo;
    private OnStaffItemClickListener clickListener;
    private OnVipContactItemLongClickListener onVipContactItemLongClickListener;

    private String fileRobotId;

    public VipContactItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(this);

        // Read once at construction, so a later change to the robot id does not reach rows that
        // already exist.
        fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    public void setClickListener(OnStaffItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnVipContactItemLongClickListener(OnVipContactItemLongClickListener onVipContactItemLongClickListener) {
        this.onVipContactItemLongClickListener = onVipContactItemLongClickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Needs update to have run first, because staffInfo is assigned only there.
            clickListener.onStaffItemClick(staffInfo.getUserId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onVipContactItemLongClickListener != null) {
            onVipContactItemLongClickListener.onVipContactLongClick(staffInfo.getUserId());
        }
        // True consumes the long press whether or not a listener is set, so no ordinary click
        // follows it.
        return true;
    }

    @Override
    public void update(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
        String portraitUrl = this.staffInfo.getPortraitUrl();
        // A non-empty alias takes priority over the name.
        if (TextUtils.isEmpty(this.staffInfo.getAlias())) {
            titleTextView.setText(this.staffInfo.getName());
        } else {
            titleTextView.setText(this.staffInfo.getAlias());
        }
        // A non-empty URL is loaded directly. With no URL, the robot id gets the robot drawable
        // and every other user gets an avatar from id and name, with the default portrait as
        // fallback.
        if (TextUtils.isEmpty(portraitUrl)) {
            if (fileRobotId != null && fileRobotId.equals(this.staffInfo.getUserId())) {
                portraitImageView.setImageResource(R.drawable.common_file_robot);
            } else {
                portraitImageView.setAvatar(this.staffInfo.getUserId(), this.staffInfo.getName(), R.drawable.rce_default_portrait);

            }
        } else {
            portraitImageView.setAvatar(portraitUrl, R.drawable.rce_default_portrait);
        }
    }
}
