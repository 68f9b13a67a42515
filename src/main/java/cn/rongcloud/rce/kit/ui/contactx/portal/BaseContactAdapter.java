/*
 * Base RecyclerView adapter for the contacts screen. Subclasses create and bind the holders and
 * may supply leading rows through init. setData rebuilds the flat items list in steps: reset
 * clears every list and re-adds the init rows, the my-department flag is recomputed, and staff
 * whose ids are in BasePickActivity.excludedIdLists are removed from the star and frequent lists.
 * setOtherData then appends the frequent section followed by the star section. Each section keeps
 * all its entries in its own list even when collapsed, while items holds only the rows actually
 * shown.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.VipContactItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.portal.CheckableVipContactItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseContactAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {

    public static final String KEY_STAR_EXPANDED = "starContactExpanded";
    public static final String KEY_VIP_EXPANDED = "vipContactExpanded";

    protected Context context;
    /**
     * The flat list of rows in display order; getItemCount and getItemViewType read it, so any
     * change needs a notify call before the RecyclerView uses it again.
     */
    protected List<ItemWrapper> items = new ArrayList<>();
    protected List<ItemWrapper> contactDepartItemInfos = new ArrayList<>();
    protected List<ItemWrapper> starContacts = new ArrayList<>();
    /**
     * Every frequent-contact wrapper built by setOtherData, kept whether or not the section is
     * expanded, even when items leaves them out.
     */
    protected List<ItemWrapper> vipContactList = new ArrayList<>();
    /**
     * Placeholder rows that share one layout; the second constructor argument matches the category
     * rows, 1 for the star section and 2 for the frequent section.
     */
    protected ItemWrapper starEmptyContact = new ItemWrapper<>(R.layout.rce_contactx_contact_contact_empty, 1);
    protected ItemWrapper vipEmptyContact = new ItemWrapper<>(R.layout.rce_contactx_contact_contact_empty, 2);
    protected boolean organizationExpanded = true;
    protected boolean starContactExpanded = true;//星标联系人展开收起
    protected boolean vipContactExpanded = true;//频繁联系人展开收起
    protected boolean enablePick;
    protected boolean showMyGroupItem;
    protected boolean showFileTransfer;
    protected boolean needRecordStatus = false;//是否需要记录展开收起状态
    protected boolean showMyDepart;
    protected boolean isShowWaterMark;

    public BaseContactAdapter(Fragment baseFragment, boolean enablePick, boolean showMyGroupItem) {
        // The fragment's activity becomes the context, so the fragment has to be attached when the
        // adapter is built, since getActivity returns null otherwise.
        this.context = baseFragment.getActivity();
        this.enablePick = enablePick;
        this.showMyGroupItem = showMyGroupItem;
        // Read once here; a later change to the feature config does not reach an existing adapter.
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public void setShowMyGroupItem(boolean showMyGroupItem) {
        this.showMyGroupItem = showMyGroupItem;
    }

    public void setShowFileTransfer(boolean showFileTransfer) {
        this.showFileTransfer = showFileTransfer;
    }


    public void addItem(ItemWrapper itemWrapper) {
        items.add(itemWrapper);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void reset() {
        items.clear();
        contactDepartItemInfos.clear();
        starContacts.clear();
        vipContactList.clear();
        // Hook for subclasses to place fixed rows at the top; the base version returns null, which
        // adds nothing.
        List<ItemWrapper> itemWrappers = init();
        if (itemWrappers != null) {
            items.addAll(itemWrappers);
        }
    }

    public void setData(CompanyInfo mainCompanyInfo, List<OrganizationMemberInfo> organizationMemberInfos, List<StaffInfo> starStaffInfos,
                         int staffTotalCount, List<StaffInfo> vipStaffInfos) {
        // Every call starts from an empty list, so the sections below are built once per setData
        // and not appended to old rows.
        reset();
        //判断 我的部门 是否展示
        if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
            boolean isDepartmentMember = false;
            // Scans each membership's path. The first path element whose id equals the group
            // headquarters id ends both loops and sets showMyDepart false; e.g. paths [hq, d1] and
            // [d2] give false, while [d1] alone gives true.
            for (int index = 0; index < organizationMemberInfos.size() && !isDepartmentMember; index++) {
                OrganizationMemberInfo organizationMemberInfo = organizationMemberInfos.get(index);
                if (organizationMemberInfo == null) {
                    continue;
                }
                List<OrganizationPathInfo> organizationPathInfos = organizationMemberInfo.getPath();
                if (organizationPathInfos == null || organizationPathInfos.size() <= 0) {
                    continue;
                }
                for (OrganizationPathInfo organizationPathInfo : organizationPathInfos) {
                    if (organizationPathInfo == null) {
                        continue;
                    }
                    String orgId = OrganizationUtils.getInstance().getGroupHeadquarterId();
                    if (orgId.equals(organizationPathInfo.getId())) {
                        isDepartmentMember = true;
                        break;
                    }
                }
            }
            showMyDepart = !isDepartmentMember;
        }
        //剔除已选择的星标联系人数据
        if (BasePickActivity.checkExcludedIdLists() && starStaffInfos != null) {
            // Iterates over a copy so that removing from starStaffInfos doesn't disturb the loop;
            // the removal edits the caller's own list. E.g. star [A, B] with excluded ids [B]
            // leaves [A].
            List<StaffInfo> newStarStaffInfos = new ArrayList<>();
            newStarStaffInfos.addAll(starStaffInfos);
            Iterator<StaffInfo> starIterator = newStarStaffInfos.iterator();
            while (starIterator.hasNext()) {
                StaffInfo staffInfo = starIterator.next();
                if (staffInfo == null)
                    continue;
                String staffId = staffInfo.getUserId();
                Iterator<String> iterator = BasePickActivity.excludedIdLists.iterator();
                while (iterator.hasNext()) {
                    String excludedId = iterator.next();
                    // Stops at the first matching excluded id, since remove(Object) takes out one
                    // occurrence of that staff object.
                    if (excludedId.equals(staffId)) {
                        starStaffInfos.remove(staffInfo);
                        break;
                    }
                }
            }
            newStarStaffInfos.clear();
        }

        //剔除已选择的频繁联系人数据
        if (BasePickActivity.checkExcludedIdLists() && vipStaffInfos != null) {
            List<StaffInfo> newVipStaffInfos = new ArrayList<>();
            newVipStaffInfos.addAll(vipStaffInfos);
            Iterator<StaffInfo> vipIterator = newVipStaffInfos.iterator();
            while (vipIterator.hasNext()) {
                StaffInfo staffInfo = vipIterator.next();
                if (staffInfo == null)
                    continue;
                String staffId = staffInfo.getUserId();
                Iterator<String> iterator = BasePickActivity.excludedIdLists.iterator();
                while (iterator.hasNext()) {
                    String excludeId = iterator.next();
                    if (excludeId.equals(staffId)) {
                        vipStaffInfos.remove(staffInfo);
                        break;
                    }
                }
            }

            newVipStaffInfos.clear();
        }

        setOtherData(starStaffInfos, vipStaffInfos);

        notifyDataSetChanged();
    }

    /**
     * Appends without clearing items or the section lists, so calling it apart from setData after
     * reset adds a second copy of both sections. Category rows are always added; entry rows and
     * the empty placeholder enter items only while their section is expanded. E.g. 3 collapsed
     * frequent contacts add just the category row to items, and 3 wrappers to vipContactList.
     */
    public void setOtherData(List<StaffInfo> starStaffInfos, List<StaffInfo> vipStaffInfos) {
        ItemWrapper vipCategory = new ItemWrapper<>(R.layout.rce_contactx_contact_star_contact_category_item, 2);
        items.add(vipCategory);
        if (vipStaffInfos != null) {
            for (StaffInfo staffInfo : vipStaffInfos) {
                ItemWrapper vipContact = null;
                if (enablePick) {
                    vipContact = new ItemWrapper<StaffInfo>(CheckableVipContactItemViewHolder.RES_LAYOUT, staffInfo);
                } else {
                    vipContact = new ItemWrapper<StaffInfo>(VipContactItemViewHolder.RES_LAYOUT, staffInfo);
                }
                if (vipContactExpanded) {
                    items.add(vipContact);
                }
                vipContactList.add(vipContact);
            }
        }
        // The placeholder shows only for an expanded section with no entries; a collapsed empty
        // section shows its category row alone.
        if ((vipStaffInfos == null || vipStaffInfos.isEmpty()) && vipContactExpanded) {
            items.add(vipEmptyContact);
        }

        ItemWrapper starCategory = new ItemWrapper<>(R.layout.rce_contactx_contact_star_contact_category_item, 1);
        items.add(starCategory);
        if (starStaffInfos != null) {
            for (StaffInfo staffInfo : starStaffInfos) {
                ItemWrapper starContact = null;
                if (enablePick) {
                    starContact = new ItemWrapper<StaffInfo>(R.layout.rce_contactx_contact_check_star_staff_item, staffInfo);
                } else {
                    starContact = new ItemWrapper<StaffInfo>(R.layout.rce_contactx_contact_star_staff_item, staffInfo);
                }
                if (starContactExpanded) {
                    items.add(starContact);
                }
                starContacts.add(starContact);
            }
        }
        if ((starStaffInfos == null || starStaffInfos.isEmpty()) && starContactExpanded) {
            items.add(starEmptyContact);
        }
        notifyDataSetChanged();
    }

    protected List<ItemWrapper> init() {
        return null;
    }
}
