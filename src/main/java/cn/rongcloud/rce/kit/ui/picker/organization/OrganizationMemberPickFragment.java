package cn.rongcloud.rce.kit.ui.picker.organization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.rce.kit.ui.contactx.organization.BaseOrganizationMemberFragment;
import cn.rongcloud.rce.kit.ui.picker.OnCheckDepartItemListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;

/**
 * 选人时按组织架构逐级选择人员：勾选交给 PickManager，选人状态变化时刷新
 */
public class OrganizationMemberPickFragment extends BaseOrganizationMemberFragment implements OnCheckStaffItemListener,
        OnCheckDepartItemListener, OnCheckSubCompanyItemListener, PickManager.OnCheckStatusUpdateListener {

    /**
     * The listener is set on the instance, not in the arguments, so it is not restored when the
     * system recreates the fragment.
     */
    public static OrganizationMemberPickFragment newFragment(String departId, boolean showParentOnBackPressed, OnPathNodeShowListener listener) {
        OrganizationMemberPickFragment fragment = new OrganizationMemberPickFragment();
        fragment.setOnPathNodeShowListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString(INITIAL_ORGANIZATION_ID, departId);
        bundle.putBoolean(SHOW_PARENT_ON_BACK_PRESSED, showParentOnBackPressed);
        // 选人页自己有搜索框（搜到的人可勾选），这里不再放一个
        bundle.putBoolean(SHOW_SEARCH_VIEW, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty hook here. Subclasses override initCompanyIds to record the entry company.
        initCompanyIds(currentOrganizationId);
    }

    /**
     * 记下入口所在的公司（搜索结果里的选人页不需要）
     */
    public void initCompanyIds(String organizationId) {
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        OrganizationMemberPickAdapter adapter = new OrganizationMemberPickAdapter(this);
        // The adapter is wired in initAdapter, so subclasses can override that wiring and keep
        // this adapter type.
        initAdapter(adapter);
        return adapter;
    }

    protected void initAdapter(OrganizationMemberPickAdapter adapter) {
        adapter.setOnCheckStaffItemListener(this);
        adapter.setOnCheckDepartItemListener(this);
        adapter.setOnCheckSubCompanyItemListener(this);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnSubCompanyItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered with the view and unregistered in onDestroyView, so status updates reach the
        // adapter only while the view exists.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void onCheckStaff(String staffId, boolean checked, int position) {
        // Checks go only through PickManager. Rows are redrawn when it calls back through
        // onCheckStatusUpdate.
        PickManager.getInstance().checkStaff(staffId, checked);
    }

    /**
     * The cast requires onResolveAdapter to return an OrganizationMemberPickAdapter. Subclasses
     * overriding it must keep that type.
     */
    @Override
    public void onCheckStatusUpdate(String key) {
        ((OrganizationMemberPickAdapter) organizationMemberAdapter).notifyItemChangedByItemId(key);
    }
}
