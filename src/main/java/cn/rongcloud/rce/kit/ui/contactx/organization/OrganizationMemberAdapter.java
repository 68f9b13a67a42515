package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder.DepartmentItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder.StaffItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder.SubCompanyItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构一层的成员：先人员，再部门，再子公司（隐藏的组织不列出）；点人员看详情，点部门 / 子公司进入下一级
 */
public class OrganizationMemberAdapter extends BaseOrganizationMemberAdapter {

    private OnStaffItemClickListener onStaffItemClickListener;

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> members) {
        if (members == null) {
            return;
        }
        List<BaseOrgMemberInfo> staff = new ArrayList<>();
        List<BaseOrgMemberInfo> departments = new ArrayList<>();
        List<BaseOrgMemberInfo> companies = new ArrayList<>();
        for (BaseOrgMemberInfo member : members) {
            switch (member.getType()) {
                case STAFF:
                    staff.add(member);
                    break;
                case DEPARTMENT:
                    departments.add(member);
                    break;
                // Every type other than STAFF and DEPARTMENT is listed as a sub-company.
                default:
                    companies.add(member);
                    break;
            }
        }
        items.clear();
        if (!staff.isEmpty()) {
            items.add(new ItemWrapper<>(R.layout.rce_item_divider_5, null));
            for (BaseOrgMemberInfo member : staff) {
                items.add(new ItemWrapper<>(R.layout.rce_contactx_organization_staff_item, member));
            }
        }
        addOrganizations(departments, R.layout.rce_contactx_organization_department_item);
        addOrganizations(companies, R.layout.rce_contactx_organization_sub_company_item);
    }

    private void addOrganizations(List<BaseOrgMemberInfo> organizations, int layout) {
        boolean divider = false;
        for (BaseOrgMemberInfo member : organizations) {
            // Hidden organizations are filtered here; staff are never filtered.
            if (!OrganizationUtils.getInstance().isShowOrg(member.getId())) {
                continue;
            }
            // The divider is added at the first visible entry, so a group whose members are all
            // hidden adds no divider.
            if (!divider) {
                items.add(new ItemWrapper<>(R.layout.rce_item_divider_20, null));
                divider = true;
            }
            items.add(new ItemWrapper<>(layout, member));
        }
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout id itself, so it is inflated directly; any layout not
        // matched below, i.e. a divider, gets a plain divider holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_contactx_organization_staff_item) {
            StaffItemViewHolder holder = new StaffItemViewHolder(view);
            holder.setOnStaffItemClickListener(onStaffItemClickListener);
            return holder;
        } else if (viewType == R.layout.rce_contactx_organization_department_item) {
            DepartmentItemViewHolder holder = new DepartmentItemViewHolder(view);
            holder.setOnOrganizationItemClickListener(onOrganizationItemClickListener);
            return holder;
        } else if (viewType == R.layout.rce_contactx_organization_sub_company_item) {
            SubCompanyItemViewHolder holder = new SubCompanyItemViewHolder(view);
            holder.setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
            return holder;
        }
        return new DividerItemViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // Divider items carry a null value.
        holder.update(items.get(position).getItemValue());
    }
}
