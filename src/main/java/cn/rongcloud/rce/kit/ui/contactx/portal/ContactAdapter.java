/*
 * Builds the rows of the contacts portal list and folds or unfolds its sections in place. The
 * shared state (items, starContacts, vipContactList, contactDepartItemInfos, the empty
 * placeholders and the expansion flags) is inherited from BaseContactAdapter. The expand and
 * remove methods edit items directly and then send RecyclerView matching range notifications, so
 * every index computed here must match the rows already on screen. Each view type is a layout
 * resource id that onCreateViewHolder inflates directly. When the host fragment is a
 * ContactFragment, the star and VIP fold states are read from and written to SPUtils under keys
 * built from the current user id.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemLongClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.EmptyContactViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.FileTransferViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.FunctionItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactCategoryViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.VipContactItemViewHolder;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.callkit.util.SPUtils;

import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends BaseContactAdapter {
    /**
     * Kept only to test whether the host is a ContactFragment, which decides whether fold states
     * are restored and saved.
     */
    private Fragment fragment;
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    private OnFileTransferClickListener onFileTransferClickListener;
    private OnStaffItemClickListener onStaffItemClickListener;
    private OnStaffItemLongClickListener onStaffItemLongClickListener;
    private OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener;
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;
    private OnVipContactItemLongClickListener onVipContactItemLongClickListener;


    public ContactAdapter(Fragment fragment, boolean enablePick) {
        super(fragment,false, enablePick);
        this.fragment = fragment;
    }

    /**
     * Restores the saved star and VIP fold states before delegating to super.setData, so the base
     * call sees the restored flags. With no stored value, or a missing user id, both sections
     * default to expanded (true).
     */
    @Override
    public void setData(CompanyInfo company, List<OrganizationMemberInfo> organizationMemberList, List<StaffInfo> contacts, int rawX, List<StaffInfo> starContact) {
        if (fragment instanceof ContactFragment) {
            if (!TextUtils.isEmpty(CacheTask.getInstance().getUserId())) {
                starContactExpanded = (boolean) SPUtils.get(context, CacheTask.getInstance().getUserId() + "_starContactExpanded", true);
                vipContactExpanded = (boolean) SPUtils.get(context, CacheTask.getInstance().getUserId() + "_vipContactExpanded", true);
            }
            // Turns on saving in expandStarContact and expandVipContact. Adapters hosted elsewhere
            // never persist their fold state.
            needRecordStatus = true;
        }
        super.setData(company, organizationMemberList, contacts, rawX, starContact);
    }

    /**
     * Each branch inflates the layout whose id equals viewType and attaches the listener current
     * at that moment. A listener set after a holder is created does not reach that holder;
     * function rows are the exception, since they get their listeners in onBindViewHolder.
     */
    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder viewHolder;
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new CompanyCategoryItemViewHolder(inflate, true);
            ((CompanyCategoryItemViewHolder) viewHolder).setOnCompanyCategoryItemClickListener(this.onCompanyCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new OrganizationItemViewHolder(inflate);
            ((OrganizationItemViewHolder) viewHolder).setOnOrganizationItemClickListener(this.onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new OtherCompanyItemViewHolder(inflate);
            ((OtherCompanyItemViewHolder) viewHolder).setOnOtherCompanyItemClickListener(this.onOtherCompanyItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_friend) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new MyFriendItemViewHolder(inflate);
            ((MyFriendItemViewHolder) viewHolder).setOnMyFriendItemClickListener(this.onMyFriendItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_group) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new MyGroupItemViewHolder(inflate);
            ((MyGroupItemViewHolder) viewHolder).setOnMyGroupItemClickListener(this.onMyGroupItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_file_transfer) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new FileTransferViewHolder(inflate);
            ((FileTransferViewHolder) viewHolder).setFileTransferClickListener(this.onFileTransferClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_contact_category_item) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new StarContactCategoryItemViewHolder(inflate, true);
            ((StarContactCategoryItemViewHolder) viewHolder).setOnStarContactCategoryItemClickListener(onStarContactCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_staff_item) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new StarContactItemViewHolder(inflate);
            ((StarContactItemViewHolder) viewHolder).setClickListener(this.onStaffItemClickListener);
            ((StarContactItemViewHolder) viewHolder).setOnStarContactItemLongClickListener(this.onStarContactItemLongClickListener);
        } else if (viewType == VipContactItemViewHolder.RES_LAYOUT) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new VipContactItemViewHolder(inflate);
            ((VipContactItemViewHolder) viewHolder).setClickListener(this.onStaffItemClickListener);
            ((VipContactItemViewHolder) viewHolder).setOnVipContactItemLongClickListener(this.onVipContactItemLongClickListener);

        } else if (viewType == R.layout.rce_item_divider_20) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new DividerItemViewHolder(inflate);
        } else if (viewType == R.layout.rce_item_divider_5) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new DividerItemViewHolder(inflate);
        } else if (viewType == R.layout.rce_contactx_function) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new FunctionItemViewHolder(inflate);
        } else if (viewType == R.layout.rce_contactx_star_contact_category) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new StarContactCategoryViewHolder(inflate);
        } else if (viewType == R.layout.rce_contactx_contact_contact_empty) {
            View inflate = from.inflate(viewType, parent, false);
            viewHolder = new EmptyContactViewHolder(inflate);
        } else {
            // Any view type not listed here fails fast instead of producing an unbound row.
            throw new IllegalStateException("unknown view type");
        }
        // With the watermark flag on, every row except the two divider types gets the transparent
        // hover selector as its background.
        if (isShowWaterMark && !(viewHolder instanceof DividerItemViewHolder)){
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    /**
     * Inserts or removes the department rows directly under the company header at position 0. Pick
     * mode ignores the call. A call that matches the current state does nothing. With no
     * departments the flag is left unchanged, so the header never shows an expanded state over
     * nothing.
     */
    public void expandCompany(boolean expand) {
        if (this.enablePick) {
            return;
        }

        if (this.organizationExpanded != expand) {
            if (contactDepartItemInfos.isEmpty()) {
                return;
            }
            this.organizationExpanded = expand;
            if (expand) {
                // Departments go in at positions 1..n in order. For example, with two departments
                // they land at 1 and 2, header 0 is rebound for its arrow, and the range (1, 2) is
                // reported as inserted.
                for (int i = 0; i < contactDepartItemInfos.size(); i++) {
                    items.add(i + 1, contactDepartItemInfos.get(i));
                }
                notifyItemChanged(0);
                notifyItemRangeInserted(1, contactDepartItemInfos.size());

            } else {
                // Collapsing removes every row whose value is a ContactDepartItemInfo, wherever it
                // sits. It then reports the contactDepartItemInfos.size() rows starting at 1,
                // which assumes those rows were the contiguous block after the header.
                Iterator<ItemWrapper> iterator = items.iterator();
                while (iterator.hasNext()) {
                    ItemWrapper next = iterator.next();
                    if (next.getItemValue() instanceof ContactDepartItemInfo) {
                        iterator.remove();
                    }
                }
                notifyItemChanged(0);
                notifyItemRangeRemoved(1, contactDepartItemInfos.size());
            }
        }
    }

    /**
     * Folds the star section, which the index arithmetic assumes is the last block of items,
     * directly after its own header. Pick mode and calls matching the current state do nothing.
     * The new state is written to SPUtils only when needRecordStatus is set and a user id exists.
     */
    public void expandStarContact(boolean expand) {
        if (this.enablePick) {
            return;
        }

        if (this.starContactExpanded == expand) {
            return;
        }
        this.starContactExpanded = expand;

        if (needRecordStatus) {
            // 把状态放入SP中
            if (context != null && !TextUtils.isEmpty(CacheTask.getInstance().getUserId())) {
                SPUtils.put(context, CacheTask.getInstance().getUserId() + "_starContactExpanded", this.starContactExpanded);
            }
        }

        // An empty star list still takes one row, the starEmptyContact placeholder, so the span is
        // never zero.
        int refreshLength; // 刷新的长度
        if (starContacts.size() == 0) {
            refreshLength = 1;
        } else {
            refreshLength = starContacts.size();
        }

        if (expand) {
            // When the star section is collapsed its header is the last row, so originSize - 1 is
            // the header and new rows append after it. For example, with 8 rows and 3 star
            // contacts, the rows go to 8..10, insertion (8, 3) is reported, and header 7 is
            // rebound.
            int originSize = items.size();
            if (starContacts.size() == 0) {
                // 添加空白提示
                items.add(starEmptyContact);
                notifyItemRangeInserted(originSize, 1);

            } else {
                items.addAll(starContacts);
                notifyItemRangeInserted(originSize, starContacts.size());
            }
            // 标头部的更新
            notifyItemChanged(originSize - 1);
        } else {
            // Collapsing cuts the last refreshLength rows. Continuing the example with 11 rows and
            // a span of 3: positions 8..10 are cleared and removed, and the header, now at 7 (size
            // - 1), is rebound.
            int removePosition = items.size() - refreshLength;
            items.subList(removePosition, removePosition + refreshLength).clear();
            notifyItemRangeRemoved(removePosition, refreshLength);
            // 标头部的更新
            notifyItemChanged(items.size() - 1);
        }
    }

    /**
     * Folds the VIP section, which the arithmetic assumes sits just before the star header: VIP
     * header, VIP rows, star header, star rows. The star span has to be skipped when the star
     * section is open. Pick mode and calls matching the current state do nothing, and saving
     * follows the same rule as the star section.
     */
    public void expandVipContact(boolean expand) {
        if (this.enablePick) {
            return;
        }
        if (this.vipContactExpanded == expand) {
            return;
        }
        this.vipContactExpanded = expand;

        if (needRecordStatus) {
            // 把状态放入SP中
            if (context != null && !TextUtils.isEmpty(CacheTask.getInstance().getUserId())) {
                SPUtils.put(context, CacheTask.getInstance().getUserId() + "_vipContactExpanded", expand);
            }
        }

        // Both spans count an empty list as one row, because the placeholder takes its place.
        int starRefreshCount; // 星标联系人占用的长度
        if (starContacts.size() == 0) {
            starRefreshCount = 1;
        } else {
            starRefreshCount = starContacts.size();
        }

        int vipRefreshCount; // VIP 联系人刷新的长度
        if (vipContactList.size() == 0) {
            vipRefreshCount = 1;
        } else {
            vipRefreshCount = vipContactList.size();
        }

        if (expand) {
            if (this.starContactExpanded) {
                // With the star section open, size - starRefreshCount - 1 is the star header's
                // index, so VIP rows slide in ahead of it. For example, with 10 rows, 3 star rows
                // at 7..9 and the star header at 6, two VIP rows are inserted at 6..7, and the VIP
                // header at 5 is rebound.
                int insertIndex = items.size() - starRefreshCount - 1;

                if (vipContactList.size() == 0) {
                    items.add(insertIndex, vipEmptyContact);
                } else {
                    items.addAll(insertIndex, vipContactList);
                }
                notifyItemRangeInserted(insertIndex, vipRefreshCount);
                notifyItemChanged(insertIndex - 1);
            } else {
                // With the star section folded, the star header is the last row at size - 1. VIP
                // rows are inserted there, and insertIndex - 1 is the VIP header.
                int insertIndex = items.size() - 1;
                if (vipContactList.isEmpty()) {
                    items.add(insertIndex, vipEmptyContact);
                } else {
                    items.addAll(insertIndex, vipContactList);
                }
                notifyItemRangeInserted(insertIndex, vipRefreshCount);
                notifyItemChanged(insertIndex - 1);
            }
        } else {
            if (this.starContactExpanded) {
                // 移除
                int removeIndex = items.size() - starRefreshCount - 1 - vipRefreshCount;
                items.subList(removeIndex, removeIndex + vipRefreshCount).clear();
                notifyItemRangeRemoved(removeIndex, vipRefreshCount);
                notifyItemChanged(removeIndex - 1);
            } else {
                // With the star section folded, only the star header follows the VIP rows. For
                // example, with 9 rows and a VIP span of 2, rows 6..7 are removed and header 5 is
                // rebound.
                int removeIndex = items.size() - 1 - vipRefreshCount;
                items.subList(removeIndex, removeIndex + vipRefreshCount).clear();
                notifyItemRangeRemoved(removeIndex, vipRefreshCount);
                notifyItemChanged(removeIndex - 1);
            }
        }
    }

    /**
     * This removes the first star row whose user id matches; rows in the VIP block are skipped.
     * If no row matches, nothing is notified. getUserId is called without a null check.
     */
    public void removeStarContact(String starStaffId) {
        // Counts positions in step with the iterator, so notifyItemRemoved gets the index the row
        // had before it was taken out.
        int removeIndex = 0;
        Iterator<ItemWrapper> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemWrapper next = iterator.next();
            if (next.getItemValue() instanceof StaffInfo && next.getViewType() == R.layout.rce_contactx_contact_star_staff_item) {
                if (((StaffInfo) next.getItemValue()).getUserId().equals(starStaffId)) {
                    iterator.remove();
                    notifyItemRemoved(removeIndex);
                    return;
                }
            }
            removeIndex++;
        }
    }


    /**
     * Removes the contact from vipContactList and, if a VIP row is on screen, from items too. An
     * empty id, or an id that is not in vipContactList, changes nothing.
     */
    public void removeVipContact(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return;
        }


        // 第一步找到VIP联系人中的位置
        int vipIndex = -1;
        // The cast assumes every vipContactList entry wraps a StaffInfo. Only the first match is
        // removed.
        for (int i = 0; i < vipContactList.size(); i++) {
            if (accountId.equals(((StaffInfo) vipContactList.get(i).getItemValue()).getUserId())) {
                vipIndex = i;
                break;
            }
        }
        if (vipIndex == -1) {
            return;
        }

        // 从VIP数据中移除，移除后VIP列表可能为空
        vipContactList.remove(vipIndex);

        // 第二步找到总数据中的位置
        int totalIndex = -1;
        // The first VIP row with this id is taken; a collapsed VIP block has none, so star rows
        // are never touched.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemValue() instanceof StaffInfo && items.get(i).getViewType() == VipContactItemViewHolder.RES_LAYOUT && accountId.equals(((StaffInfo) items.get(i).getItemValue()).getUserId())) {
                totalIndex = i;
                break;
            }
        }
        // When the VIP section is folded there is no row to remove. Only the backing list has
        // shrunk, and a later expandVipContact inserts from the updated list.
        if (totalIndex == -1) {
            return;
        }

        // 从总数据中移除 totalIndex移除后数据可能清空，跟着数据添加vipEmptyContact
        items.remove(totalIndex);
        // After this removal totalIndex points at whatever followed the removed row. The row
        // before it is still at totalIndex - 1.
        notifyItemRemoved(totalIndex);

        // VIP 列表清空且前一项是分类标头时，补上空白提示
        ItemWrapper topItem = items.get(totalIndex - 1);
        // The placeholder is added only when the list is now empty and the removed row sat
        // directly under a category header. For example, with the header at 5 and the last VIP row
        // at 6, vipEmptyContact is inserted at 6, so the section keeps its one-row span for
        // expandVipContact.
        if (vipContactList.isEmpty() && topItem.getViewType() == R.layout.rce_contactx_contact_star_contact_category_item) {
            items.add(totalIndex, vipEmptyContact);
            notifyItemInserted(totalIndex);
        }
    }

    /**
     * Uses the same items list the edit methods keep in step, so position always indexes the row
     * just reported to RecyclerView.
     */
    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {

        ItemWrapper wrapper = items.get(position);

        if (holder instanceof CompanyCategoryItemViewHolder) {
            // The third argument tells the company header whether any department rows exist,
            // independent of whether they are currently expanded.
            if (contactDepartItemInfos.size() > 0) {
                ((CompanyCategoryItemViewHolder) holder).update((CompanyInfo) wrapper.getItemValue(), organizationExpanded, true);
            } else {
                ((CompanyCategoryItemViewHolder) holder).update((CompanyInfo) wrapper.getItemValue(), organizationExpanded, false);

            }
        }else if (holder instanceof StarContactCategoryItemViewHolder) {
            // A category header's value is an int. 1 binds it to the star fold state and 2 to the
            // VIP fold state; any other value leaves the holder as it was.
            if ((int)wrapper.getItemValue() == 1) {
                ((StarContactCategoryItemViewHolder) holder).update((int)wrapper.getItemValue(), starContactExpanded, true);
            } else if ((int) wrapper.getItemValue() == 2) {
                ((StarContactCategoryItemViewHolder) holder).update((int) wrapper.getItemValue(), vipContactExpanded, true);
            }
        }else if (holder instanceof OrganizationItemViewHolder) {
            // A department row gets false when the next row has the same view type, and true when
            // it is the last of its run. For example, departments at 1..3 bind false, false, true.
            if (position < this.getItemCount() && this.getItemViewType(position) == this.getItemViewType(position + 1)) {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) wrapper.getItemValue(), false);
            } else {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) wrapper.getItemValue(), true);
            }
        } else if (holder instanceof FunctionItemViewHolder) {
            ((FunctionItemViewHolder) holder).setOnFileTransferClickListener(onFileTransferClickListener);
            ((FunctionItemViewHolder) holder).setOnMyFriendItemClickListener(onMyFriendItemClickListener);
            ((FunctionItemViewHolder) holder).setOnMyGroupItemClickListener(onMyGroupItemClickListener);
            ((FunctionItemViewHolder) holder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
            // Listeners are set again on every bind, so listener changes reach existing function
            // rows. The data update is skipped unless the value is a FunctionItemInfo.
            if (FunctionItemInfo.class.isInstance(wrapper.getItemValue())) {
                ((FunctionItemViewHolder) holder).update((FunctionItemInfo) wrapper.getItemValue());
            }
        } else {
            // Every other holder, including dividers, stars, VIPs and placeholders, binds its raw
            // item value through the common update method.
            holder.update(wrapper.getItemValue());
        }
    }


    /**
     * These setters only store the listener. To reach rows built by onCreateViewHolder, they must
     * be called before the list creates its holders.
     */
    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    public void setOnFileTransferClickListener(OnFileTransferClickListener onFileTransferClickListener) {
        this.onFileTransferClickListener = onFileTransferClickListener;
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    public void setOnStaffItemLongClickListener(OnStaffItemLongClickListener onStaffItemLongClickListener) {
        this.onStaffItemLongClickListener = onStaffItemLongClickListener;
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener) {
        this.onStarContactCategoryItemClickListener = onStarContactCategoryItemClickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    public void setOnVipContactItemLongClickListener(OnVipContactItemLongClickListener onVipContactItemLongClickListener) {
        this.onVipContactItemLongClickListener = onVipContactItemLongClickListener;
    }

}
