/*
 * Binds a sub-company row: a portrait with an organization fallback icon, the name and a
 * member-count line. The check image, the whole row and the next-level label all route to onClick.
 * onClick forwards the sub-company id and name to the sub-company click listener. Because the
 * check image is hidden on every update, the row works only as navigation into the sub-company.
 */
package cn.rongcloud.rce.kit.ui.picker.organization.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

public class CheckableSubCompanyItemViewHolder extends CheckableItemViewHolder<OrganizationMemberInfo> implements
    View.OnClickListener {

    protected AsyncImageView portrait;
    protected TextView name;
    protected TextView desc;

    private TextView nextLevel;
    private OrganizationMemberInfo organizationMemberInfo;
    private OnCheckSubCompanyItemListener onCheckOrganizationMemberListener;
    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;

    public CheckableSubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.company_portrait);
        name = (TextView) itemView.findViewById(R.id.company_name);
        desc = (TextView) itemView.findViewById(R.id.company_desc);
        checkStatusImageView.setOnClickListener(this);
        itemView.setOnClickListener(this);

        nextLevel = (TextView) itemView.findViewById(R.id.nextLevelTextView);
        // Unlike the department row, this listener is set once here and does not depend on the
        // check state.
        nextLevel.setOnClickListener(this);
    }

    public void setOnCheckOrganizationMemberListener(
        OnCheckSubCompanyItemListener onCheckOrganizationMemberListener) {
        this.onCheckOrganizationMemberListener = onCheckOrganizationMemberListener;
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    @Override
    public void update(OrganizationMemberInfo item, CheckStatus itemCheckStatus) {
        super.update(item, itemCheckStatus);

        this.organizationMemberInfo = item;

        portrait.setAvatar(item.getPortraitUrl(), R.drawable.rce_ic_my_organize);

        name.setText(item.getName());
        int memberCount = item.getMemberCount();
        // Same rule as the department row: 0 or 1 uses the singular string; for example, 12 uses
        // rce_member_count_plural formatted with 12.
        if (item.getMemberCount() == 0 || item.getMemberCount() == 1) {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), memberCount));
        } else {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), memberCount));
        }

        itemView.setClickable(true);
        // Hiding the check image leaves the row tap and the next-level label as the only visible
        // ways to trigger onClick.
        checkStatusImageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the listener is checked, so update must have bound an item before any tap reaches
        // this point.
        if (onSubCompanyItemClickListener != null) {
            onSubCompanyItemClickListener.onSubCompanyItemClick(organizationMemberInfo.getId(), organizationMemberInfo.getName());
        }
    }

    @Override
    public String getBindItemId() {
        // Returns an empty string rather than null before any item is bound.
        return organizationMemberInfo != null ? organizationMemberInfo.getId() : "";
    }

}
