/*
 * Shows one department row: update starts an asynchronous department lookup by the row's id, and
 * the success callback, run on the UI thread, fills the portrait, name and member-count line. The
 * holder remembers the data object it was last bound to, so a lookup that finishes after the
 * holder was rebound to another row is dropped. A click reports the fetched department's id and
 * name, but only once a listener is set and the lookup for the current row has succeeded.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.DepartmentInfo;

import io.rong.imkit.widget.AsyncImageView;

public class DepartmentItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {

    protected AsyncImageView portrait;
    protected TextView name;
    protected TextView desc;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private DepartmentInfo department;
    private BaseOrgMemberInfo boundData;

    public DepartmentItemViewHolder(View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.depart_portrait);
        name = (TextView) itemView.findViewById(R.id.depart_name);
        desc = (TextView) itemView.findViewById(R.id.depart_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public void update(final BaseOrgMemberInfo data) {
        boundData = data;
        // Cleared before the lookup so that, while the new lookup is pending, a click on a reused
        // holder can't report the previous row's department.
        department = null;
        OrganizationTask.getInstance().getDepartmentInfo(data.getId(), new SimpleResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccessOnUiThread(DepartmentInfo departmentInfo) {
                // Identity check against the latest bound object: a recycled holder may get this
                // callback for an earlier row, and applying it would overwrite the new row's
                // views.
                if (boundData != data) {
                    return;
                }
                // Stored here so onClick can pass the fetched id and name; it stays null until the
                // lookup for the currently bound row succeeds.
                department = departmentInfo;
                portrait.setAvatar(departmentInfo.getPortraitUrl(), R.drawable.rce_ic_tab_team);
                name.setText(departmentInfo.getName());
                // Counts 0 and 1 use the singular format string and any other count uses the
                // plural one; e.g. 5 members formats rce_member_count_plural with 5.
                if (departmentInfo.getMemberCount() == 0 || departmentInfo.getMemberCount() == 1) {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), departmentInfo.getMemberCount()));
                } else {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), departmentInfo.getMemberCount()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onOrganizationItemClickListener != null && department != null) {
            onOrganizationItemClickListener.onDepartItemClick(department.getId(), department.getName());
        }
    }
}
