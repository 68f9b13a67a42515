package cn.rongcloud.rce.kit.ui.picker.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.organization.PickedStaffListAdapter;
import cn.rongcloud.rce.lib.model.StaffInfo;
import io.rong.imkit.widget.AsyncImageView;

/**
 * 已选人员列表的一行：头像、姓名、部门和移除按钮
 */
public class PickedStaffItemViewHolder extends RecyclerView.ViewHolder {
    private AsyncImageView portrait;
    private TextView nameTextView;
    private TextView departTextView;
    private StaffInfo staffInfo;

    /**
     * The listener is bound once here. The staff it acts on is read from the field at click time,
     * so a recycled row removes whichever staff it currently shows.
     */
    public PickedStaffItemViewHolder(View itemView, final PickedStaffListAdapter.OnRemoveStaffButtonClickListener listener) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.rce_portrait);
        nameTextView = (TextView) itemView.findViewById(R.id.rce_title);
        departTextView = (TextView) itemView.findViewById(R.id.rce_detail);
        ImageView deleteImageView = (ImageView) itemView.findViewById(R.id.rce_delete);
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // staffInfo stays null until the first update, so taps before binding are ignored.
                if (listener != null && staffInfo != null) {
                    listener.onRemoveStaffButtonClick(staffInfo.getUserId());
                }
            }
        });
    }

    /**
     * staffInfo must not be null.
     */
    public void update(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
        // With no portrait URL, the avatar is built from user id and name instead.
        if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            portrait.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rce_default_portrait);
        } else {
            portrait.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
        }
        nameTextView.setText(staffInfo.getName());
        departTextView.setText(staffInfo.getDepartmentName());
        // An empty department hides the line rather than leaving a blank gap.
        departTextView.setVisibility(TextUtils.isEmpty(staffInfo.getDepartmentName()) ? View.GONE : View.VISIBLE);
    }
}
