/*
 * Organization search for single-choice picking. Tapping an organization pushes its member list
 * and registers this module as that list's staff click listener. A tapped staff id is then relayed
 * to the listener given through setOnStaffItemClickListener.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;

/**
 * 单选时，用于选择我的组织所需
 */
public class CheckableSinglePickOrganizationSearchModule extends OrganizationSearchModule implements OnStaffItemClickListener {

    private OnStaffItemClickListener onStaffItemClickListener;

    @Override
    public void onItemClick(final Context context, BackStackManager manager, SearchOrganizationInfo organizationInfo) {
        // The organization id and onPathNodeShowListener are passed through, and the fragment is
        // pushed under the tag "organizationPick".
        OrganizationMemberFragment organizationMemberFragment = OrganizationMemberFragment.newFragment(organizationInfo.getId(), false, false, onPathNodeShowListener);
        organizationMemberFragment.setOnStaffItemClickListener(this);
        manager.push(R.id.searchFragmentContainer, organizationMemberFragment, "organizationPick");
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // setOnStaffItemClickListener must have been called before any staff row is tapped, since
        // the field is used here without a null check.
        onStaffItemClickListener.onStaffItemClick(staffId);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
