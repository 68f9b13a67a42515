/*
 * Binds a checkable staff row showing the name (alias preferred) and a portrait, dimmed when the
 * row is disabled. The whole row and the check status image both route taps to onClick. onClick
 * reports the user id, the current isToCheck value and the adapter position to the staff check
 * listener.
 */
package cn.rongcloud.rce.kit.ui.picker.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;

public class CheckableStaffItemViewHolder extends CheckableItemViewHolder<StaffInfo> implements
    View.OnClickListener {

    protected AsyncImageView portrait;
    protected TextView name;
    private StaffInfo staffInfo;
    private OnCheckStaffItemListener onCheckStaffItemListener;

    public CheckableStaffItemViewHolder(View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.staff_portrait);
        name = (TextView) itemView.findViewById(R.id.staff_name);
        itemView.setOnClickListener(this);
        checkStatusImageView.setOnClickListener(this);
    }

    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    @Override
    public void update(StaffInfo item, CheckStatus itemCheckStatus) {
        super.update(item, itemCheckStatus);
        this.staffInfo = item;
        String staffPic = staffInfo.getPortraitUrl();
        // A null or empty alias falls back to the real name.
        if(TextUtils.isEmpty(staffInfo.getAlias())){
            name.setText(staffInfo.getName());
        }else{
            name.setText(staffInfo.getAlias());
        }
        // Portrait choice: a non-empty URL is loaded directly. Without a URL but with a name,
        // setAvatar builds the portrait from the user id and name. With neither, the default
        // portrait is shown.
        if (TextUtils.isEmpty(staffPic)) {
            if (TextUtils.isEmpty(staffInfo.getName())) {
                portrait.setImageResource(R.drawable.rce_default_portrait);
            } else {
                portrait.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rce_default_portrait);
            }
        } else {
            portrait.setAvatar(staffPic, R.drawable.rce_default_portrait);
        }
        // checkStatus is the base-class field set by super.update. Disabled rows get half opacity
        // (128 of 255, 0.5f); all other states are reset to full, because recycled holders would
        // otherwise keep the dim.
        if (checkStatus == CheckStatus.DISABLED) {
            portrait.setImageAlpha(128);
            name.setAlpha(0.5f);
        } else {
            portrait.setImageAlpha(255);
            name.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        if (onCheckStaffItemListener != null) {
            onCheckStaffItemListener.onCheckStaff(staffInfo.getUserId(), isToCheck(), this.getAdapterPosition());
        }
    }

    @Override
    public String getBindItemId() {
        // Returns an empty string rather than null before any staff item is bound.
        return staffInfo != null ? staffInfo.getUserId() : "";
    }


}
