/*
 * Row for one department in the organization list. update(info, flag) stores the department, shows
 * its display name and sets the divider's visibility. A tap then reports the stored id and display
 * name to the listener.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.ContactDepartItemInfo;

public class OrganizationItemViewHolder extends ContactBaseItemViewHolder<ContactDepartItemInfo> {
    private ContactDepartItemInfo info;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    /**分隔线*/
    private View divider;

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public OrganizationItemViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.rce_divider);
    }

    @Override
    public void update(ContactDepartItemInfo info) {
        // The one-argument update always throws, so adapters must call the overload that also
        // takes the divider flag.
        throw new IllegalStateException("pls call the other one");
    }

    public void update(ContactDepartItemInfo info, boolean isShowDivider) {
        this.info = info;
        titleTextView.setText(this.info.getDisplayName());
        divider.setVisibility(isShowDivider ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (onOrganizationItemClickListener != null) {
            // info is set only by the two-argument update, so that update must run before the row
            // can be tapped.
            onOrganizationItemClickListener.onDepartItemClick(info.getId(), info.getDisplayName());
        }
    }
}
