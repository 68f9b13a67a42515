/*
 * Backs a RecyclerView for an organization member list. Callers pass BaseOrgMemberInfo data to
 * setOrganizationMemberInfos, and a subclass turns it into ItemWrapper rows in items through
 * updateAdapterItems. View types and the item count are read from those rows. Subclasses create
 * and bind the holders and can use the two stored click listeners.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrganizationMemberAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    /**
     * Rows the adapter shows; subclasses fill it, and each row's getViewType is returned as that
     * position's view type.
     */
    protected List<ItemWrapper> items = new ArrayList<>();
    protected OnSubCompanyItemClickListener onSubCompanyItemClickListener;
    protected OnOrganizationItemClickListener onOrganizationItemClickListener;

    protected abstract void updateAdapterItems(List<BaseOrgMemberInfo> organizationMemberInfos);

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    /**
     * Only delegates to the subclass and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards, as the fragment's onLoadCurrentOrganizationMembers does.
     */
    public void setOrganizationMemberInfos(List<BaseOrgMemberInfo> organizationMemberInfos) {
        updateAdapterItems(organizationMemberInfos);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, final int position);
}
