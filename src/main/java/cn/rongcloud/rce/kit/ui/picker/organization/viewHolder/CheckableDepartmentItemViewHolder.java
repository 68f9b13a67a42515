/*
 * Binds a department row in the organization picker: a portrait with a team fallback icon, the
 * name and a member-count line. The check image is hidden on every update, so the department
 * itself is never shown as checkable. Instead, tapping the container, or the next-level label when
 * the row is in its to-check state, sends the department id and name to the organization item
 * click listener.
 */
package cn.rongcloud.rce.kit.ui.picker.organization.viewHolder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckDepartItemListener;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

public class CheckableDepartmentItemViewHolder extends CheckableItemViewHolder<OrganizationMemberInfo>
    implements View.OnClickListener {

    private TextView name;
    private TextView desc;
    private AsyncImageView portrait;
    private OrganizationMemberInfo organizationMemberInfo;
    private TextView nextLevel;
    private OnCheckDepartItemListener onCheckDepartItemListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    public CheckableDepartmentItemViewHolder(View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.depart_portrait);
        name = (TextView) itemView.findViewById(R.id.depart_name);
        desc = (TextView) itemView.findViewById(R.id.depart_desc);
        View container = itemView.findViewById(R.id.container);
        container.setOnClickListener(this);
        nextLevel = (TextView) itemView.findViewById(R.id.nextLevelTextView);
    }

    public void setOnCheckDepartItemListener(OnCheckDepartItemListener onCheckDepartItemListener) {
        this.onCheckDepartItemListener = onCheckDepartItemListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public void update(OrganizationMemberInfo item, CheckStatus itemCheckStatus) {
        super.update(item, itemCheckStatus);
        this.organizationMemberInfo = item;

        portrait.setAvatar(item.getPortraitUrl(), R.drawable.rce_ic_tab_team);

        name.setText(item.getName());
        int memberCount = item.getMemberCount();
        // Counts of 0 and 1 use the singular format string and anything else uses the plural one;
        // for example, a count of 5 formats rce_member_count_plural with 5. Negative counts also
        // fall to the plural branch.
        if (item.getMemberCount() == 0 || item.getMemberCount() == 1) {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), memberCount));
        } else {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), memberCount));
        }

        // isToCheck reflects the state set by super.update. When it is true, the next-level label
        // is clickable and primary-coloured. Otherwise its listener is removed and it is greyed,
        // so a recycled holder does not keep a listener from an earlier row.
        if (isToCheck()) {
            nextLevel.setOnClickListener(this);
            nextLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_primary));
        } else {
            nextLevel.setOnClickListener(null);
            nextLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gray_text));
        }

        itemView.setClickable(true);
        checkStatusImageView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Checks both the listener and the bound item, so a tap before the first update does
        // nothing.
        if (onOrganizationItemClickListener != null && organizationMemberInfo != null) {
            onOrganizationItemClickListener.onDepartItemClick(organizationMemberInfo.getId(), organizationMemberInfo.getName());
        }
    }

    @Override
    public String getBindItemId() {
        // Returns an empty string rather than null before any item is bound.
        return organizationMemberInfo != null ? organizationMemberInfo.getId() : "";
    }
}
