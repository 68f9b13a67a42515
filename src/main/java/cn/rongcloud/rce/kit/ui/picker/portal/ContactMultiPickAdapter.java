/*
 * Feeds a RecyclerView for picking several contacts at once, building on the item list and data
 * lists that BaseContactAdapter holds. onCreateViewHolder treats each view type as a layout
 * resource id, inflates that layout and attaches the matching click or check listener.
 * onBindViewHolder fills each row from the wrapper at its position and reads each staff row's
 * checked state from the PickManager singleton. The expand methods insert or remove whole sections
 * of the shared items list in place and report the exact ranges. They rely on the expansion flags
 * matching what the list currently holds, on the company block sitting at the top, and on the star
 * block sitting at the tail. The listener setters should run before holders are created, because
 * most listeners are copied into holders at creation.
 */
package cn.rongcloud.rce.kit.ui.picker.portal;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.portal.BaseContactAdapter;
import cn.rongcloud.rce.kit.ui.contactx.portal.ContactDepartItemInfo;
import cn.rongcloud.rce.kit.ui.contactx.portal.FunctionItemInfo;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnStarContactCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.EmptyContactViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.FunctionItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactCategoryViewHolder;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.Iterator;

public class ContactMultiPickAdapter extends BaseContactAdapter {
    /**
     * Handed to both checkable staff holder types; each of the other listeners goes to the holder
     * of one row type, and the organization, friend and group ones are also given to function rows
     * at bind time.
     */
    private OnCheckStaffItemListener checkStaffListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    private OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener;
    /**
     * Whether the department rows and the star contact rows are currently in items; both start
     * true. The expand methods compute indexes on the assumption that these flags describe the
     * list exactly, so a flag must only change together with the matching insertion or removal.
     */
    private boolean organizationExpanded = true;
    private boolean starContactExpanded = true;

    /**
     * Passes true as the base's second flag and false as the third; the other constructor forwards
     * showMyGroup in that third position.
     */
    public ContactMultiPickAdapter(Fragment fragment) {
        super(fragment,true,false);
    }

    public ContactMultiPickAdapter(Fragment fragment, boolean showMyGroup) {
        super(fragment, true, showMyGroup);
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnOtherCompanyItemClickListener(
            OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    public void setOnCompanyCategoryItemClickListener(
            OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    public void setOnStarContactCategoryItemClickListener(
            OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener) {
        this.onStarContactCategoryItemClickListener = onStarContactCategoryItemClickListener;
    }


    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder baseItemViewHolder;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Each view type is a layout resource id, so the id compared here is also the one
        // inflated; a type with no branch ends in the IllegalStateException below.
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_company_category_item, parent, false);
            baseItemViewHolder = new CompanyCategoryItemViewHolder(view,false);
            ((CompanyCategoryItemViewHolder) baseItemViewHolder)
                    .setOnCompanyCategoryItemClickListener(onCompanyCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            baseItemViewHolder = new OrganizationItemViewHolder(view);
            ((OrganizationItemViewHolder) baseItemViewHolder)
                    .setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_other_company, parent, false);
            baseItemViewHolder = new OtherCompanyItemViewHolder(view);
            ((OtherCompanyItemViewHolder) baseItemViewHolder)
                    .setOnOtherCompanyItemClickListener(onOtherCompanyItemClickListener);
        } else if(viewType == R.layout.rce_contactx_contact_my_group){
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_my_group, parent, false);
            baseItemViewHolder = new MyGroupItemViewHolder(view);
            ((MyGroupItemViewHolder) baseItemViewHolder).setOnMyGroupItemClickListener(onMyGroupItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_friend) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_my_friend, parent, false);
            baseItemViewHolder = new MyFriendItemViewHolder(view);
            ((MyFriendItemViewHolder) baseItemViewHolder).setOnMyFriendItemClickListener(onMyFriendItemClickListener);
        } else if (viewType ==
                R.layout.rce_contactx_contact_star_contact_category_item) {
            view = layoutInflater.inflate(
                    R.layout.rce_contactx_contact_star_contact_category_item,
                    parent, false);
            baseItemViewHolder = new StarContactCategoryItemViewHolder(view,true);
            ((StarContactCategoryItemViewHolder) baseItemViewHolder)
                    .setOnStarContactCategoryItemClickListener(
                            onStarContactCategoryItemClickListener);
        }else if(viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_check_star_staff_item, parent, false);
            baseItemViewHolder = new CheckableStarContactItemViewHolder(view);
            ((CheckableStarContactItemViewHolder) baseItemViewHolder).setCheckStaffListener(checkStaffListener);
        } else if (viewType == CheckableVipContactItemViewHolder.RES_LAYOUT) {
            view = layoutInflater.inflate(CheckableVipContactItemViewHolder.RES_LAYOUT, parent, false);
            baseItemViewHolder = new CheckableVipContactItemViewHolder(view);
            ((CheckableVipContactItemViewHolder) baseItemViewHolder).setCheckStaffListener(checkStaffListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            view = layoutInflater.inflate(R.layout.rce_item_divider_20, parent, false);
            baseItemViewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_item_divider_5) {
            view = layoutInflater.inflate(R.layout.rce_item_divider_5, parent, false);
            baseItemViewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_function) {
            view = layoutInflater.inflate(R.layout.rce_contactx_function, parent, false);
            baseItemViewHolder = new FunctionItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_star_contact_category) {
            view = layoutInflater.inflate(R.layout.rce_contactx_star_contact_category, parent, false);
            baseItemViewHolder = new StarContactCategoryViewHolder(view);
        }else if (viewType == R.layout.rce_contactx_contact_contact_empty) {
            view = layoutInflater.inflate(R.layout.rce_contactx_contact_contact_empty, parent, false);
            baseItemViewHolder = new EmptyContactViewHolder(view);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // With a watermark shown, non-divider items get a transparent hover background
        if (isShowWaterMark && !(baseItemViewHolder instanceof DividerItemViewHolder)) {
            baseItemViewHolder.itemView.setBackground(context.getResources()
                    .getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return baseItemViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The wrapper is looked up by adapter position, so items must agree with the latest notify
        // calls made by the expand methods.
        ItemWrapper wrapper = items.get(position);

        if (holder instanceof CompanyCategoryItemViewHolder) {
            // The last argument tells the company header whether any department rows exist; it is
            // false when contactDepartItemInfos is empty, which is also the case in which
            // expandCompany does nothing.
            if(contactDepartItemInfos.size() > 0){
                ((CompanyCategoryItemViewHolder) holder)
                        .update((CompanyInfo) wrapper.getItemValue(), organizationExpanded,true);
            }else{
                ((CompanyCategoryItemViewHolder) holder)
                        .update((CompanyInfo) wrapper.getItemValue(), organizationExpanded,false);
            }
        } else if (holder instanceof CheckableStarContactItemViewHolder){
            // The checked state is kept in neither the holder nor the wrapper; it is read from
            // PickManager on every bind, keyed by user id and the executive flag, so a full rebind
            // refreshes all checkboxes.
            StaffInfo staffInfo = (StaffInfo)wrapper.getItemValue();
            ((CheckableStarContactItemViewHolder)holder).update((StaffInfo)wrapper.getItemValue(),
                    PickManager.getInstance().getStaffCheckStatus(
                            staffInfo.getUserId(), staffInfo.isExecutive()));
        } else if (holder instanceof CheckableVipContactItemViewHolder) {
            StaffInfo staffInfo = (StaffInfo) wrapper.getItemValue();
            ((CheckableVipContactItemViewHolder) holder)
                    .update((StaffInfo) wrapper.getItemValue(),
                            PickManager.getInstance().getStaffCheckStatus(
                                    staffInfo.getUserId(), staffInfo.isExecutive()));
        } else if (holder instanceof OrganizationItemViewHolder) {
            // The flag is false when the next row has the same view type, and true for the last
            // row of a run or of the list. With departments at positions 1 to 3 followed by a
            // divider, positions 1 and 2 get false and position 3 gets true.
            if (position + 1 < getItemCount() && getItemViewType(position) == getItemViewType(position +
                    1)) {
                ((OrganizationItemViewHolder) holder).update(
                        (ContactDepartItemInfo) wrapper.getItemValue(),
                        false);
            } else {
                ((OrganizationItemViewHolder) holder).update(
                        (ContactDepartItemInfo) wrapper.getItemValue(),
                        true);
            }
        } else if (holder instanceof StarContactCategoryItemViewHolder) {
            // The Integer value selects the header: 1 binds the star header with
            // starContactExpanded, and 2 binds the VIP header with vipContactExpanded. Any other
            // value leaves the holder unbound.
            if (((Integer) wrapper.getItemValue()) == 1) {
                ((StarContactCategoryItemViewHolder) holder)
                        .update((Integer) wrapper.getItemValue(), starContactExpanded,true);
            } else if (((Integer) wrapper.getItemValue()) == 2) {
                ((StarContactCategoryItemViewHolder) holder)
                        .update((Integer) wrapper.getItemValue(), vipContactExpanded,true);
            }
        }  else if (holder instanceof FunctionItemViewHolder) {
            FunctionItemViewHolder viewHolder = (FunctionItemViewHolder)holder;
            // Listeners are set on every bind, so a recycled function row carries this adapter's
            // current listeners.
            viewHolder.setOnMyFriendItemClickListener(onMyFriendItemClickListener);
            viewHolder.setOnMyGroupItemClickListener(onMyGroupItemClickListener);
            viewHolder.setOnOrganizationItemClickListener(onOrganizationItemClickListener);
            // A value that is not a FunctionItemInfo leaves the row's content as it was.
            if(FunctionItemInfo.class.isInstance(wrapper.getItemValue())){
                viewHolder.update((FunctionItemInfo)wrapper.getItemValue());
            }
        } else {
            // Dividers, empty placeholders, the plain star category holder and any other remaining
            // type bind the raw item value themselves.
            holder.update(wrapper.getItemValue());
        }
    }

    /**
     * Shows or hides the department rows under the company header, which is taken to be at
     * position 0. Nothing happens when the state is unchanged or there are no departments.
     * Expanding with 3 departments inserts them at positions 1, 2 and 3, redraws row 0 so the
     * header shows the new state, and reports 3 insertions from position 1.
     */
    public void expandCompany(boolean expanded) {
        if (organizationExpanded == expanded || contactDepartItemInfos.isEmpty()) {
            return;
        }
        organizationExpanded = expanded;
        if (expanded) {
            for (int i = 0; i < contactDepartItemInfos.size(); i++) {
                items.add(i + 1, contactDepartItemInfos.get(i));
            }
            notifyItemChanged(0);
            notifyItemRangeInserted(1, contactDepartItemInfos.size());
        } else {
            // Collapsing removes every wrapper holding a ContactDepartItemInfo wherever it sits,
            // but reports the removal as one block of contactDepartItemInfos.size() rows from
            // position 1. The department rows are therefore expected to form exactly that block.
            Iterator<ItemWrapper> iterator = items.iterator();
            while (iterator.hasNext()) {
                ItemWrapper wrapper = iterator.next();
                if(wrapper.getItemValue() instanceof ContactDepartItemInfo){
                    iterator.remove();
                }
            }
            notifyItemChanged(0);
            notifyItemRangeRemoved(1, contactDepartItemInfos.size());
        }
    }

    /**
     * Appends or drops the star section at the very end of items. When there are no star contacts,
     * the single starEmptyContact placeholder stands in, so the section counts as at least one
     * row.
     */
    public void expandStarContact(boolean expanded) {

        if (starContactExpanded == expanded) {
            return;
        }
        starContactExpanded = expanded;
        int size = starContacts.size() == 0? 1: starContacts.size();
        if (expanded) {
            // The new rows go at the end, so insertIndex - 1 is the row just above the new block;
            // that row is redrawn so its expand state shows.
            int insertIndex = items.size();
            if(starContacts.size() == 0){
                items.add(starEmptyContact);
                notifyItemRangeInserted(insertIndex , 1);
            }else{
                items.addAll(starContacts);
                notifyItemRangeInserted(insertIndex, starContacts.size());
            }

            notifyItemChanged(insertIndex - 1);
        } else {
            // Collapsing treats the last size rows as the star block. With 10 items and 3 star
            // contacts, rows 7 to 9 are cleared, a removal of 3 from position 7 is reported, and
            // the new last row 6 is redrawn.
            int removeIndex = items.size() - size;
            items.subList(removeIndex, items.size()).clear();
            notifyItemRangeRemoved(removeIndex, size);
            notifyItemChanged(items.size() - 1);
        }
    }

    /**
     * Inserts or removes the VIP section, which sits just above the star header. When the star
     * section is expanded, its starSize rows follow that header at the end of items, so the
     * offsets must skip them. vipSize counts the vipEmptyContact placeholder as one row when the
     * list is empty. Both sizes are read from the current lists, so those lists must still match
     * the rows that were inserted at expansion.
     */
    public void expandVipContact(boolean expanded) {
        if (vipContactExpanded == expanded) {
            return;
        }
        vipContactExpanded = expanded;
        int starSize = starContacts.size() == 0? 1: starContacts.size();
        int vipSize = vipContactList.size() == 0? 1: vipContactList.size();
        if (expanded) {
            if (starContactExpanded) {
                // Example: 12 items with the star section open on 2 contacts gives insertIndex 12
                // - 2 - 1 = 9, which is the star header's position. The VIP rows go in there and
                // push the header down, and row 8 above them is redrawn.
                int insertIndex = items.size() - starSize - 1;
                if(vipContactList.size() == 0){
                    items.add(insertIndex, vipEmptyContact);
                }else{
                    items.addAll(insertIndex, vipContactList);
                }

                notifyItemRangeInserted(insertIndex, vipSize);
                notifyItemChanged(insertIndex - 1);
            } else {
                // With the star section closed, its header is the last row, so the VIP rows go
                // just before it.
                int insertIndex = items.size() - 1;
                if(vipContactList.isEmpty()){
                    items.add(insertIndex, vipEmptyContact);
                }else{
                    items.addAll(insertIndex, vipContactList);
                }

                notifyItemRangeInserted(insertIndex,
                        vipSize);
                notifyItemChanged(insertIndex - 1);
            }

        } else {
            if (starContactExpanded) {
                // Example: 15 items, 2 star contacts shown and 3 VIP contacts give 15 - 2 - 1 - 3
                // = 9, so rows 9 to 11 are cleared and row 8 above them is redrawn.
                int removeIndex =
                        items.size() - starSize - 1 - vipSize;
                items.subList(removeIndex, removeIndex + vipSize).clear();
                notifyItemRangeRemoved(removeIndex, vipSize);
                notifyItemChanged(removeIndex - 1);
            } else {
                int removeIndex = items.size() - 1 - vipSize;
                items.subList(removeIndex, removeIndex + vipSize).clear();
                notifyItemRangeRemoved(removeIndex, vipSize);
                notifyItemChanged(removeIndex - 1);
            }
        }
    }
}
