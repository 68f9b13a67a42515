/*
 * Shows one staff row: update records the staff id at once and asks for the staff details
 * asynchronously, and the UI-thread success callback sets the display name and the portrait.
 * Clicks use the id recorded in update, so they work before the details arrive.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;

public class StaffItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {

    protected AsyncImageView portrait;
    protected TextView name;
    private OnStaffItemClickListener onStaffItemClickListener;
    private String staffId;

    public StaffItemViewHolder(final View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.staff_portrait);
        name = (TextView) itemView.findViewById(R.id.staff_name);
        itemView.setOnClickListener(this);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo data) {
        // Set synchronously, unlike the views, so onClick has the id as soon as the row is bound.
        staffId = data.getId();
        UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                String url = staffInfo.getPortraitUrl();
                // A non-empty alias is shown in place of the real name.
                if (TextUtils.isEmpty(staffInfo.getAlias())) {
                    name.setText(staffInfo.getName());
                } else {
                    name.setText(staffInfo.getAlias());
                }
                // Portrait choice: a non-empty URL is loaded directly. With no URL, an empty name
                // falls back to the default drawable; otherwise setAvatar gets the user id and
                // name, with the default drawable as fallback.
                if (TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(staffInfo.getName())) {
                        portrait.setImageResource(R.drawable.rce_default_portrait);
                    } else {
                        portrait.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rce_default_portrait);
                    }
                } else {
                    portrait.setAvatar(url, R.drawable.rce_default_portrait);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onStaffItemClickListener != null && !TextUtils.isEmpty(staffId)) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        }
    }
}
