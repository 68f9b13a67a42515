package cn.rongcloud.rce.kit.ui.picker.portal;

import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.ui.contactx.portal.FriendListFragment;
import cn.rongcloud.rce.kit.ui.contactx.portal.OtherCompanyFragment;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.picker.organization.OrganizationMemberPickFragment;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableStaffSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchActivity;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

/**
 * 从通讯录多选人员：首页为通讯录（星标、VIP、部门、其他公司、好友），点部门逐级进入组织架构选人
 */
public class ContactMultiPickActivity extends BasePickActivity {

    @Override
    protected Fragment onResolvePickFragment() {
        return ContactMultiPickFragment.newInstance(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        CheckableStaffSearchModule module = new CheckableStaffSearchModule();
        // 搜到的人点一下即勾选 / 取消勾选（不能选的人提示加好友）
        module.setOnSearchResultItemClickListener(new OnSearchResultItemClickListener<SearchStaffInfo>() {
            @Override
            public void onResultItemClick(SearchStaffInfo staff) {
                PickManager pickManager = PickManager.getInstance();
                // Staff that cannot be selected get the add-friend dialog instead of a toggle.
                if (!pickManager.checkCanSelect(staff.getId(), staff.isExecutive())) {
                    pickManager.showAddFriendDialog(ContactMultiPickActivity.this, staff.getId());
                    return;
                }
                // Toggles: any status other than CHECKED becomes checked, and CHECKED becomes
                // unchecked.
                pickManager.checkStaff(staff.getId(),
                        pickManager.getStaffCheckStatus(staff.getId(), staff.isExecutive()) != CheckStatus.CHECKED);
            }
        });
        return (T) BaseSearchActivity.ModuleSearchFragment.of(module);
    }

    /**
     * 新的一页盖住当前页（当前页隐藏，返回时再显示）
     */
    private void push(Fragment fragment, String tag) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getCurrentFragment();
        // The current page is hidden, not replaced, so it keeps its state and shows again when the
        // back stack pops.
        if (current != null) {
            transaction.hide(current);
        }
        // commitAllowingStateLoss lets a click after state saving go through, at the cost of
        // losing this transaction if the activity is restored.
        transaction.add(containerViewId, fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void onOrganizationItemClick(String departId) {
        // Passing this as the path listener makes the title follow the organization level being
        // shown.
        push(OrganizationMemberPickFragment.newFragment(departId, true, this), "organization");
    }

    public void onOtherCompanyItemClick() {
        push(OtherCompanyFragment.newInstance(true), "otherCompany");
    }

    public void onMyFriendItemClick() {
        push(new FriendListFragment(), "friend");
    }

    /**
     * 点“我的群组”：普通选人不选群，由需要的子类处理
     */
    public void onMyGroupItemClick() {
    }
}
