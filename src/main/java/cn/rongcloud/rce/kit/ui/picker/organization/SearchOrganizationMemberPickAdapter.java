/*
 * Extends the organization member pick adapter so that search results use a dedicated checkable
 * staff row. When the requested view type is the search staff result layout, it inflates that
 * layout itself, wraps it in a SearchCheckStaffItemViewHolder and hands it the adapter's
 * onCheckStaffItemListener. Every other view type, and all binding and item updates, pass straight
 * through to the parent.
 */
package cn.rongcloud.rce.kit.ui.picker.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.List;

/**
 * 组织结构选择中搜索适配器
 */
public class SearchOrganizationMemberPickAdapter extends OrganizationMemberPickAdapter {

    public SearchOrganizationMemberPickAdapter(OrganizationMemberPickFragment fragment) {
        super(fragment);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource id doubles as the view type, so the same value is passed to inflate.
        if (viewType == R.layout.rce_searchx_fragment_base_checkable_orgainzation_staff_result_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            SearchCheckStaffItemViewHolder viewHolder = new SearchCheckStaffItemViewHolder(view);
            // Without this the row's onClick sees a null listener and check taps are silently
            // ignored.
            viewHolder.setOnCheckStaffItemListener(onCheckStaffItemListener);
            return viewHolder;
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> newItems) {
        super.updateAdapterItems(newItems);
    }
}
