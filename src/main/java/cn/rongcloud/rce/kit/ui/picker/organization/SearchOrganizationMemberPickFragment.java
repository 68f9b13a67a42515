/*
 * Picker fragment for search that swaps in SearchOrganizationMemberPickAdapter and skips company
 * id initialisation; everything else comes from OrganizationMemberPickFragment.
 */
package cn.rongcloud.rce.kit.ui.picker.organization;

import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.BaseOrganizationMemberAdapter;

public class SearchOrganizationMemberPickFragment extends OrganizationMemberPickFragment{

    public SearchOrganizationMemberPickFragment() {}

    /**
     * The department id and back-press flag go into the arguments Bundle under the keys "departId"
     * and "showParentOnBackPressed". The listener is set on the instance, so it is not part of the
     * saved arguments.
     */
    public static OrganizationMemberPickFragment newFragment(
        String departId, boolean showParentOnBackPressed, OnPathNodeShowListener listener) {
        OrganizationMemberPickFragment organizationMemberPickFragment = new SearchOrganizationMemberPickFragment();
        organizationMemberPickFragment.setOnPathNodeShowListener(listener);

        Bundle bundle = new Bundle();
        bundle.putString("departId", departId);
        bundle.putBoolean("showParentOnBackPressed", showParentOnBackPressed);
        organizationMemberPickFragment.setArguments(bundle);
        return organizationMemberPickFragment;
    }

    /**
     * Overridden as a no-op, so in search mode the passed string is discarded.
     */
    @Override
    public void initCompanyIds(String s) {
        return;
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
            SearchOrganizationMemberPickAdapter adapter = new SearchOrganizationMemberPickAdapter(this);
            // initAdapter runs before the adapter is returned, so the parent's setup also applies
            // to the search adapter.
            initAdapter(adapter);
            return adapter;
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }


}
