/*
 * Backs a picker list of staff, departments and companies, where each row's view type is the
 * layout resource id it inflates. updateAdapterItems rebuilds the shared items list into sections:
 * a staff block after a small divider, then labelled department and company blocks, then an
 * optional offline notice. onCreateViewHolder attaches the check and click listeners when it
 * creates each holder, so they must be set before rows are created. onBindViewHolder fills
 * checkable rows from two id-keyed caches, showing a disabled placeholder and fetching
 * asynchronously on a miss.
 */
package cn.rongcloud.rce.kit.ui.picker.organization;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.CategoryLabelItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.rce.kit.ui.picker.OnCheckDepartItemListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.CheckableDepartmentItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.CheckableStaffItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.CheckableSubCompanyItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 人员，部门，公司列表选择Adapter
 */
public class OrganizationMemberPickAdapter
        extends BaseOrganizationMemberAdapter {

    /**
     * May stay null when the fragment-only constructor gets a null fragment; updateAdapterItems
     * then skips the offline row.
     */
    private Context mContext;
    /**
     * Protected, unlike the other listeners, so subclasses can read it; it is handed to staff
     * holders when they are created.
     */
    protected OnCheckStaffItemListener onCheckStaffItemListener;
    private OnCheckDepartItemListener onCheckDepartItemListener;
    private OnCheckSubCompanyItemListener onCheckSubCompanyItemListener;
    private OrganizationMemberPickFragment fragment;
    private boolean isShowAllSelectView;
    /**
     * Keyed by member id and filled only by the fetch callbacks in onBindViewHolder. A null result
     * is stored too, but get returns null for it, so the next bind fetches again.
     */
    private HashMap<String, OrganizationMemberInfo> organizationMemberInfoCache = new HashMap<>();
    private HashMap<String, StaffInfo> staffInfoCache = new HashMap<>();
    private boolean isShowWaterMark;

    public OrganizationMemberPickAdapter(Context context,
                                         OrganizationMemberPickFragment fragment) {
        this.mContext = context;
        this.fragment = fragment;
        // The watermark flag is read once here, so a change to the feature config does not reach
        // an existing adapter.
        isShowWaterMark = FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public OrganizationMemberPickAdapter(OrganizationMemberPickFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            mContext = fragment.getActivity();
        }
        isShowWaterMark = FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * True only when the list is non-empty and every wrapped BaseOrgMemberInfo is STAFF. Wrappers
     * with a null value (dividers, offline row) or a non-member value (category label text) are
     * skipped. For example, [divider, staff, staff] gives true, [divider, staff, label,
     * department] gives false, and a list holding only a divider also gives true.
     */
    public boolean isShowAllSelectView() {
        if (items == null || items.size() == 0) {
            isShowAllSelectView = false;
        } else {
            isShowAllSelectView = true;
            for (ItemWrapper<?> item : items) {
                if (item == null) {
                    continue;
                }
                Object itemValue = item.getItemValue();
                if (itemValue == null) {
                    continue;
                }
                if (itemValue instanceof BaseOrgMemberInfo) {
                    BaseOrgMemberInfo memberInfo = (BaseOrgMemberInfo) itemValue;
                    if (memberInfo != null && OrganizationType.STAFF != memberInfo.getType()) {
                        isShowAllSelectView = false;
                        break;
                    }
                }
            }
        }
        return isShowAllSelectView;
    }

    /**
     * Holders copy the listener when they are created, so setting it later does not reach rows
     * that already exist.
     */
    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    public void setOnCheckDepartItemListener(OnCheckDepartItemListener onCheckDepartItemListener) {
        this.onCheckDepartItemListener = onCheckDepartItemListener;
    }

    public void setOnCheckSubCompanyItemListener(OnCheckSubCompanyItemListener onCheckSubCompanyItemListener) {
        this.onCheckSubCompanyItemListener = onCheckSubCompanyItemListener;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder viewHolder = null;
        // The view type is itself a layout id, so it is inflated directly and then matched against
        // the known layouts to pick the holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_item_divider_20
                || viewType == R.layout.rce_item_divider_5
                || viewType == R.layout.rce_item_network_unavailable) {
            // The offline notice has no data of its own, so it shares the divider holder.
            viewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_check_staff_item) {
            // The staff layout gets the search variant of the holder, which is cast to
            // CheckableStaffItemViewHolder to take the staff check listener.
            viewHolder = new SearchCheckStaffItemViewHolder(view);
            ((CheckableStaffItemViewHolder) viewHolder).setOnCheckStaffItemListener(onCheckStaffItemListener);
        } else if (viewType == R.layout.rce_item_contact_category) {
            viewHolder = new CategoryLabelItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_check_organization_department_item) {
            // Department rows need two listeners: one for the check box and the inherited
            // organization click listener for opening the department.
            viewHolder = new CheckableDepartmentItemViewHolder(view);
            ((CheckableDepartmentItemViewHolder) viewHolder).setOnCheckDepartItemListener(onCheckDepartItemListener);
            ((CheckableDepartmentItemViewHolder)viewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_check_sub_company_item) {
            viewHolder = new CheckableSubCompanyItemViewHolder(view);
            ((CheckableSubCompanyItemViewHolder) viewHolder).setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
            ((CheckableSubCompanyItemViewHolder) viewHolder).setOnCheckOrganizationMemberListener(onCheckSubCompanyItemListener);
        }
        // When the watermark feature is on, every row except dividers gets the transparent hover
        // selector as its background. The drawable is loaded through the fragment's activity
        // rather than mContext.
        if(isShowWaterMark && !(viewHolder instanceof DividerItemViewHolder)) {
            viewHolder.itemView.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseItemViewHolder holder, int position) {
        // Only checkable rows carry member data that needs resolving; labels and dividers take
        // their wrapped value as is in the else branch.
        if (holder instanceof CheckableItemViewHolder) {
            BaseOrgMemberInfo info = (BaseOrgMemberInfo)items.get(position).getItemValue();
            switch (info.getType()) {
                case STAFF: {
                    final StaffInfo staffInfo = staffInfoCache.get(info.getId());
                    final CheckableItemViewHolder staffHolder = (CheckableItemViewHolder) holder;
                    if (staffInfo != null) {
                        PickManager pickManager = PickManager.getInstance();
                        // The check status depends on both the user id and the executive flag, so
                        // PickManager can give a different state to executives.
                        CheckStatus checkStatus = pickManager.getStaffCheckStatus(staffInfo.getUserId(),
                                staffInfo.isExecutive());
                        staffHolder.update(staffInfo,
                                checkStatus);
                    } else {
                        // 缓存未命中：先以禁用状态占位，异步加载后再刷新
                        StaffInfo tempInfo = new StaffInfo();
                        tempInfo.setId(info.getId());
                        staffHolder.update(tempInfo, CheckStatus.DISABLED);
                        UserTask.getInstance()
                                .getStaffInfo(info.getId(), new SimpleResultCallback<StaffInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                        staffInfoCache.put(info.getId(), staffInfo);
                                        if (staffInfo != null &&
                                                staffInfo.getUserId().equals(staffHolder.getBindItemId())) {
                                            staffHolder.update(staffInfo,
                                                    PickManager.getInstance()
                                                            .getStaffCheckStatus(staffInfo.getUserId(),
                                                                    staffInfo.isExecutive()));
                                        }
                                    }
                                });
                    }
                    break;
                }
                case DEPARTMENT:
                case NORMAL_COMPANY:
                case INDEPENDENT_COMPANY: {
                    final OrganizationMemberInfo memberInfo = organizationMemberInfoCache.get(info.getId());
                    final CheckableItemViewHolder orgHolder = (CheckableItemViewHolder) holder;
                    if (memberInfo != null) {
                        // Departments and companies are always shown UN_CHECKED here, whatever
                        // PickManager holds for them.
                        orgHolder.update(memberInfo, CheckStatus.UN_CHECKED);
                    } else {
                        OrganizationMemberInfo temp = new OrganizationMemberInfo();
                        temp.setId(info.getId());
                        orgHolder.update(temp, CheckStatus.DISABLED);
                        // As in the staff path, the result is applied only if the holder still
                        // shows this id, so a recycled holder does not receive another row's
                        // organization data.
                        OrganizationTask.getInstance().getOrganizationInfo(info.getId(), new SimpleResultCallback<OrganizationMemberInfo>() {
                            @Override
                            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                                organizationMemberInfoCache.put(info.getId(), organizationMemberInfo);
                                if(organizationMemberInfo != null
                                        && info.getId().equals(orgHolder.getBindItemId())) {
                                    orgHolder.update(organizationMemberInfo, CheckStatus.UN_CHECKED);
                                }
                            }
                        });
                    }
                    break;
                }
            }
        } else {
            holder.update(items.get(position).getItemValue());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> newItems) {
        // A null list returns before items is cleared, so the previous rows stay on screen.
        if (newItems == null) {
            return;
        }
        List<BaseOrgMemberInfo> staffList = new ArrayList<>();
        List<BaseOrgMemberInfo> departmentList = new ArrayList<>();
        List<BaseOrgMemberInfo> companyList = new ArrayList<>();
        // Items is cleared before it is rebuilt, so the result reflects only newItems. Members
        // keep their input order within each section.
        items.clear();
        for (final BaseOrgMemberInfo model : newItems) {
            // Only STAFF, DEPARTMENT and NORMAL_COMPANY are sorted into sections. Members of any
            // other type, including INDEPENDENT_COMPANY, are left out of the list.
            switch (model.getType()) {
                case STAFF: {
                    staffList.add(model);
                    break;
                }
                case DEPARTMENT: {
                    departmentList.add(model);
                    break;
                }
                case NORMAL_COMPANY: {
                    companyList.add(model);
                    break;
                }
            }
        }
        if (staffList.size() > 0) {

            // The staff block starts with a thin divider instead of a category label.
            ItemWrapper dividerTop5 = new ItemWrapper<>(R.layout.rce_item_divider_5, null);
            items.add(dividerTop5);

            for (final BaseOrgMemberInfo item : staffList) {
                items.add(getStaffItemWrapper(R.layout.rce_contactx_check_staff_item, item));
            }
        }
        if (departmentList.size() > 0) {
            ItemWrapper categoryDepartment =
                    new ItemWrapper<>(R.layout.rce_item_contact_category, fragment.getString(R.string.rce_group_type));
            items.add(categoryDepartment);
            for (final BaseOrgMemberInfo item : departmentList) {
                // Hidden organizations are logged through contactOrgExcludedLog instead of being
                // added, so they never get a position.
                if(!OrganizationUtils.getInstance().isShowOrg(item.getId())) {
                    OrganizationUtils.getInstance().contactOrgExcludedLog(item);
                } else {
                    items.add(getDepartmentItemWrapper(R.layout.rce_contactx_check_organization_department_item, item));
                }
            }
        }
        if (companyList.size() > 0) {
            ItemWrapper categoryCompany =
                    new ItemWrapper<>(R.layout.rce_item_contact_category, fragment.getString(R.string.rce_sub_company));
            items.add(categoryCompany);
            for (final BaseOrgMemberInfo item : companyList) {
                if(!OrganizationUtils.getInstance().isShowOrg(item.getId())) {
                    OrganizationUtils.getInstance().contactOrgExcludedLog(item);
                } else {
                    items.add(getCompanyItemWrapper(
                            R.layout.rce_contactx_check_sub_company_item, item));
                }
            }
        }
        // The offline row is always appended last, after all sections. The check runs only at
        // rebuild time, so a later change in connectivity does not add or remove the row.
        if (mContext != null && !Utils.isNetWorkAvailable(mContext)) {
            ItemWrapper wrapper =
                    new ItemWrapper<>(R.layout.rce_item_network_unavailable, null);
            items.add(wrapper);
        }
    }

    /**
     * Refreshes only the first row whose member id equals itemId. An empty id, or an id found in
     * no row, refreshes the whole list. For example, with items [divider, staffA, staffB],
     * "staffB" refreshes position 2, and "x" refreshes every row.
     */
    public void notifyItemChangedByItemId(String itemId) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            notifyDataSetChanged();
            return;
        }
        int count = items.size();
        // Non-member wrappers (dividers, labels, offline row) are skipped by the instanceof check,
        // so their null or string values are never compared.
        for (int i = 0; i < count; i++) {
            ItemWrapper item = items.get(i);
            if (item.getItemValue() instanceof BaseOrgMemberInfo) {
                BaseOrgMemberInfo organizationMemberInfo = (BaseOrgMemberInfo) item.getItemValue();
                if (organizationMemberInfo.getId().equals(itemId)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Protected factory that subclasses can override to wrap staff rows differently; here it wraps
     * the member with the given view type.
     */
    protected ItemWrapper getStaffItemWrapper(int viewType, BaseOrgMemberInfo staffInfo) {
        return new ItemWrapper<>(viewType, staffInfo);
    }

    /**
     * Same override point for department rows. updateAdapterItems calls it only for departments
     * that isShowOrg lets through.
     */
    protected ItemWrapper getDepartmentItemWrapper(int viewType, BaseOrgMemberInfo departmentInfo) {
        return new ItemWrapper<>(viewType, departmentInfo);
    }

    /**
     * Same override point for company rows. It is called only for NORMAL_COMPANY members that
     * isShowOrg lets through.
     */
    protected ItemWrapper getCompanyItemWrapper(int viewType, BaseOrgMemberInfo companyInfo) {
        return new ItemWrapper<>(viewType, companyInfo);
    }

}
