/*
 * Shows one starred contact. update stores the StaffInfo, shows the alias or the name and picks a
 * portrait. The stored user id is then sent to the staff click listener on a tap and to the
 * star-contact listener on a long press. The file transfer robot id is read from
 * FeatureConfigManager only once, when the holder is created, so a row keeps that value for its
 * lifetime.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnStarContactItemLongClickListener;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class StarContactItemViewHolder extends ContactBaseItemViewHolder<StaffInfo> implements
        View.OnLongClickListener {
    private StaffInfo staffInfo;
    private OnStaffItemClickListener clickListener;
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    private String fileRobotId;

    public StarContactItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(this);

        fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    public void setClickListener(OnStaffItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    @Override
    public void update(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
        String portraitUrl = staffInfo.getPortraitUrl();
        // A non-empty alias replaces the name; with an empty alias and name set, the title shows
        // the name.
        if (TextUtils.isEmpty(staffInfo.getAlias())) {
            titleTextView.setText(staffInfo.getName());
        } else {
            titleTextView.setText(staffInfo.getAlias());
        }
        // Portrait order: a non-empty URL is loaded directly. With no URL, a user whose id equals
        // the robot id gets the robot icon, and any other user gets an avatar built from id and
        // name, with the default portrait as fallback.
        if (TextUtils.isEmpty(portraitUrl)) {
            if (fileRobotId != null && fileRobotId.equals(staffInfo.getUserId())) {
                portraitImageView.setImageResource(R.drawable.common_file_robot);
            } else {
                portraitImageView.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rce_default_portrait);
            }
        } else {
            portraitImageView.setAvatar(portraitUrl, R.drawable.rce_default_portrait);
        }
    }

    @Override
    public void onClick(View view) {
        // staffInfo is assigned only in update, so the row must be bound before it can be tapped.
        if (clickListener != null) {
            clickListener.onStaffItemClick(staffInfo.getUserId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onStarContactItemLongClickListener != null) {
            onStarContactItemLongClickListener.onStarContactLongClick(staffInfo.getUserId());
        }
        // Returning true consumes the long press even with no listener, so Android does not follow
        // it with an ordinary click.
        return true;
    }
}
