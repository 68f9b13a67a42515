package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.utils.Const;

/**
 * 组织架构浏览：一层一层看公司 / 部门的成员，点人员进入详情（或交给设置的监听）
 */
public class OrganizationMemberFragment extends BaseOrganizationMemberFragment implements OnStaffItemClickListener {

    private OnStaffItemClickListener onStaffItemClickListener;

    public static OrganizationMemberFragment newFragment(String departId, boolean showParentOnBackPressed,
                                                         boolean showSearchView, OnPathNodeShowListener listener) {
        OrganizationMemberFragment fragment = new OrganizationMemberFragment();
        // Only the id and flags go into the arguments; the path-node listener is set on this
        // instance and is not part of the saved arguments.
        fragment.setOnPathNodeShowListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString(INITIAL_ORGANIZATION_ID, departId);
        bundle.putBoolean(SHOW_PARENT_ON_BACK_PRESSED, showParentOnBackPressed);
        bundle.putBoolean(SHOW_SEARCH_VIEW, showSearchView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        OrganizationMemberAdapter adapter = new OrganizationMemberAdapter();
        adapter.setOnStaffItemClickListener(this);
        // Organization and sub-company clicks are handled by this fragment as well.
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnSubCompanyItemClickListener(this);
        return adapter;
    }

    /**
     * 点人员时交给它处理（如选人页），不设置时进入人员详情
     */
    public void setOnStaffItemClickListener(OnStaffItemClickListener listener) {
        this.onStaffItemClickListener = listener;
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // A set listener replaces the default detail screen entirely.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(staffId);
            return;
        }
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, staffId);
        startActivity(intent);
    }
}
