/*
 * Builds the external-contacts list as a flat row list: for each company, a category row, an
 * organization row carrying the company's own id, one department row per membership path of the
 * current user in that company, and then a divider. setData fills items and keeps each company's
 * organization and department rows in companyDepartMap. expandCompany later splices those same
 * wrapper objects into items or out of it, right after the category row, and notifies the
 * RecyclerView. Each row's view type is its layout id, and onCreateViewHolder and onBindViewHolder
 * pick the holder and the binding from that id.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对外联系人适配器
 */
public class OtherCompanyAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {

    protected Fragment fragment;

    protected List<ItemWrapper> items = new ArrayList<>();
    /**
     * Maps a company id to its rows, in display order, that sit under its category row while
     * expanded: the organization row first, then any department rows. expandCompany inserts or
     * removes exactly this many rows, so the list has to match what setData put into items.
     */
    private Map<String, List<ItemWrapper>> companyDepartMap = new HashMap<>();
    /**
     * Expanded flag per company id; onBindViewHolder hands it to the category holder, and setData
     * starts every company at true.
     */
    private Map<String, Boolean> companyExpandStatusMap = new HashMap<>();

    protected boolean enablePick;  //是否选人
    protected boolean isShowWaterMark;  //是否显示水印

    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;

    public OtherCompanyAdapter(Fragment fragment, boolean enablePick) {
        this.fragment = fragment;
        this.enablePick = enablePick;
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 展开或收起某公司组织架构
     */
    void expandCompany(String companyId, boolean expand) {
        //选人界面不支持展开收起
        if (enablePick) {
            return;
        }

        int index = -1;
        if (expand) {
            //找到公司分类项的索引
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemValue() instanceof CompanyInfo) {
                    if (companyId.equals(((CompanyInfo) items.get(i).getItemValue()).getId())) {
                        index = i;
                        break;
                    }
                }
            }
            // Inserting from the last element at index + 1 keeps the original order. With [Org, A,
            // B], B goes in first, then A in front of it, then Org in front of both, giving Org,
            // A, B right after the category row.
            List<ItemWrapper> departs = companyDepartMap.get(companyId);
            for (int i = departs.size() - 1; i >= 0; i--) {
                items.add(index + 1, departs.get(i));
            }
        } else {
            //找到公司分类项的索引
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemValue() instanceof CompanyInfo) {
                    if (companyId.equals(((CompanyInfo) items.get(i).getItemValue()).getId())) {
                        index = i;
                        break;
                    }
                }
            }
            List<ItemWrapper> departs = companyDepartMap.get(companyId);
            // This depends on the company's rows sitting together right after its category row,
            // which holds while the company is expanded. Clearing the subList view removes them
            // from items.
            items.subList(index + 1, index + 1 + departs.size()).clear();
        }
        companyExpandStatusMap.put(companyId, expand);
        // The category row is rebound so its holder sees the new value in companyExpandStatusMap;
        // the insert or remove notice then moves only the rows below it.
        notifyItemChanged(index);
        if (expand) {
            notifyItemRangeInserted(index + 1, companyDepartMap.get(companyId).size());
        } else {
            notifyItemRangeRemoved(index + 1, companyDepartMap.get(companyId).size());
        }
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder viewHolder;
        // The view types are layout resource ids, because getItemViewType returns the id stored in
        // each ItemWrapper. Any other id throws here.
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_company_category_item, parent, false);
            // The category holder gets !enablePick, so it gets false in pick mode, where
            // expandCompany also returns at once.
            viewHolder = new CompanyCategoryItemViewHolder(view, !enablePick);
            ((CompanyCategoryItemViewHolder) viewHolder).setOnCompanyCategoryItemClickListener(onCompanyCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            viewHolder = new OrganizationItemViewHolder(view);
            ((OrganizationItemViewHolder) viewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            View view = inflater.inflate(R.layout.rce_item_divider_20, parent, false);
            viewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_item_divider_5) {
            View view = inflater.inflate(R.layout.rce_item_divider_5, parent, false);
            viewHolder = new DividerItemViewHolder(view);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // 开启水印
        if (isShowWaterMark && !(viewHolder instanceof DividerItemViewHolder)) {
            // Every row except a divider gets a hover selector with a transparent background, so
            // the watermark that the fragment sets on its root view stays visible behind the rows.
            viewHolder.itemView.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        ItemWrapper itemInfo = items.get(position);
        if (holder instanceof CompanyCategoryItemViewHolder) {
            CompanyInfo categoryInfo = (CompanyInfo) itemInfo.getItemValue();
            ((CompanyCategoryItemViewHolder) holder).update(
                    (CompanyInfo) itemInfo.getItemValue(),
                    companyExpandStatusMap.get(categoryInfo.getId())
            );
        } else if (holder instanceof OrganizationItemViewHolder) {
            // The flag is false when the next row has the same view type, and true for the last
            // row of a run of organization and department rows. For category, Org, A, B, divider,
            // only B gets true. The very last row of the list also gets true.
            if (position < getItemCount() - 1 && getItemViewType(position) == getItemViewType(position + 1)) {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemInfo.getItemValue(), false);
            } else {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemInfo.getItemValue(), true);
            }
        } else {
            holder.update(itemInfo.getItemValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Replaces the items, so calling this again lists every company once. The member list is read
     * once and filtered for each company.
     */
    public void setData(List<CompanyInfo> companyInfoList) {
        items.clear();
        //缓存的相关联的组织信息
        List<OrganizationMemberInfo> allOrganizationMemberInfoList = OrganizationTask.getInstance().getAllOrganizationInfoFromDb(CacheTask.getInstance().getUserId(), false);
        for (CompanyInfo companyInfo : companyInfoList) {
            List<ItemWrapper> organizationItemInfoList = new ArrayList<>();
            ItemWrapper companyItemInfo = new ItemWrapper<>(R.layout.rce_contactx_contact_company_category_item, companyInfo);
            items.add(companyItemInfo);
            // This row uses the company's id with the localized company-organization label, so
            // clicking it opens the whole company. It also goes into the company's depart list, so
            // collapsing hides it along with the departments.
            ItemWrapper organizationItemInfo = new ItemWrapper<>(R.layout.rce_contactx_contact_depart_item, new ContactDepartItemInfo(companyInfo.getId(), fragment.getString(R.string.rce_company_organization)));
            organizationItemInfoList.add(organizationItemInfo);
            items.add(organizationItemInfo);
            //对应公司的组织信息
            List<OrganizationMemberInfo> organizationMemberInfoList = new ArrayList<>();
            for (OrganizationMemberInfo organizationMemberInfo : allOrganizationMemberInfoList) {
                if (isInCompany(organizationMemberInfo.getPath(), companyInfo)) {
                    organizationMemberInfoList.add(organizationMemberInfo);
                }
            }
            for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfoList) {
                List<OrganizationPathInfo> pathInfoList = organizationMemberInfo.getPath();
                OrganizationPathInfo organizationPathInfo = pathInfoList.get(pathInfoList.size() - 1);
                // The check covers the whole filtered list. When the user has exactly one path in
                // this company, no department row is added and only the organization row stays.
                // When there are no paths, the loop does not run at all.
                if (organizationMemberInfoList.size() == 1) {
                    continue;
                }
                ContactDepartItemInfo organizationItemInfo1;
                if (companyInfo.getCompanyType() != CompanyType.INDEPENDENT) {
                    //根据Path设置部门名称
                    String departName = organizationPathInfo.getName();
                    // For non-independent companies, a department more than two levels deep under
                    // a normal company is labelled with that company's name. The path Group, SubCo
                    // (NORMAL_COMPANY), Sales gives "SubCo - Sales", while Group, SubCo gives just
                    // "SubCo".
                    if (pathInfoList.size() > 2 && pathInfoList.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                        departName = new StringBuilder(pathInfoList.get(1).getName()).append(" - ").append(organizationPathInfo.getName()).toString();
                    }
                    organizationItemInfo1 = new ContactDepartItemInfo(organizationPathInfo.getId(), departName);
                } else {
                    organizationItemInfo1 = new ContactDepartItemInfo(organizationPathInfo.getId(), organizationPathInfo.getName());
                }
                ItemWrapper itemInfo = new ItemWrapper<>(R.layout.rce_contactx_contact_depart_item, organizationItemInfo1);
                items.add(itemInfo);
                organizationItemInfoList.add(itemInfo);
            }
            companyDepartMap.put(companyInfo.getId(), organizationItemInfoList);
            companyExpandStatusMap.put(companyInfo.getId(), true);
            // One divider follows each company's block. It is not in companyDepartMap, so it stays
            // in place when the company collapses.
            ItemWrapper dividerItemInfo = new ItemWrapper<>(R.layout.rce_item_divider_20, null);
            items.add(dividerItemInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * A membership path belongs to the company when its first, root element has the company's id.
     * A null or empty path never matches.
     */
    private boolean isInCompany(List<OrganizationPathInfo> pathInfoList, CompanyInfo companyInfo) {
        return pathInfoList != null && pathInfoList.size() > 0 &&
                pathInfoList.get(0).getId().equals(companyInfo.getId());
    }
}
