/*
 * Shows the contact portal inside a multi-pick screen and acts as the one listener for every row
 * type of ContactMultiPickAdapter. Navigation clicks are passed to the host
 * ContactMultiPickActivity, header clicks expand or collapse sections of the adapter, and checkbox
 * changes are written to the PickManager singleton. The fragment is registered with PickManager
 * while its view exists. On each check status update it rebinds the whole list, so every row
 * rereads its state from PickManager.
 */
package cn.rongcloud.rce.kit.ui.picker.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.BaseContactAdapter;
import cn.rongcloud.rce.kit.ui.contactx.portal.BaseContactFragment;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnStarContactCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectContactActivity;
import cn.rongcloud.rce.kit.ui.picker.OnCheckStaffItemListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;

public class ContactMultiPickFragment extends BaseContactFragment
        implements OnOrganizationItemClickListener,
        OnOtherCompanyItemClickListener, OnMyFriendItemClickListener,
        OnCompanyCategoryItemClickListener, OnStarContactCategoryItemClickListener,
        OnCheckStaffItemListener, OnMyGroupItemClickListener, PickManager.OnCheckStatusUpdateListener {
    boolean showMyGroup;
    private ContactMultiPickAdapter contactMultiPickAdapter;

    /**
     * Stores the flag in the arguments bundle, so it is available again when the system recreates
     * the fragment from its arguments; onCreate reads it back under the same key.
     */
    public static ContactMultiPickFragment newInstance(boolean showMyGroup) {
        ContactMultiPickFragment contactFragment = new ContactMultiPickFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean("isShowMyGroup", showMyGroup);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // isPick and showMyGroup are set before super.onCreate, so they already hold their values
        // while the base class's onCreate runs; without arguments, showMyGroup stays false.
        isPick = true;
        if(getArguments() != null){
            showMyGroup = getArguments().getBoolean("isShowMyGroup");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration is tied to the view and undone in onDestroyView, so status updates are only
        // received while the list view exists.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        // Every listener points back at this fragment and is set before the adapter is returned,
        // so holders created from the adapter receive them.
        contactMultiPickAdapter = new ContactMultiPickAdapter(this);
        contactMultiPickAdapter.setCheckStaffListener(this);
        contactMultiPickAdapter.setOnOrganizationItemClickListener(this);
        contactMultiPickAdapter.setOnOtherCompanyItemClickListener(this);
        contactMultiPickAdapter.setOnMyFriendItemClickListener(this);
        contactMultiPickAdapter.setOnCompanyCategoryItemClickListener(this);
        contactMultiPickAdapter.setOnMyGroupItemClickListener(this);
        contactMultiPickAdapter.setOnStarContactCategoryItemClickListener(this);
        Activity activity = getActivity();
        // In the forward-select screen, the my-group entry is hidden when the intent asks to
        // create a new chat and shown otherwise; in any other host, the adapter's default is kept.
        if (activity != null && activity instanceof ForwardSelectContactActivity) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                boolean forward = intent.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
                contactMultiPickAdapter.setShowMyGroupItem(!forward);
            }
        }
        return contactMultiPickAdapter;
    }

    /**
     * The click handlers cast the host to ContactMultiPickActivity, so this fragment must be
     * attached to that activity or a subclass of it; the department name is not passed on.
     */
    @Override
    public void onDepartItemClick(String departId, String departName) {
        ((ContactMultiPickActivity) getActivity()).onOrganizationItemClick(departId);
    }

    @Override
    public void onOtherCompanyItemClick() {
        ((ContactMultiPickActivity) getActivity()).onOtherCompanyItemClick();
    }

    @Override
    public void onMyFriendItemClick() {
        ((ContactMultiPickActivity) getActivity()).onMyFriendItemClick();
    }

    @Override
    public void onMyGroupItemClick() {
        ((ContactMultiPickActivity) getActivity()).onMyGroupItemClick();
    }

    /**
     * Only the code and the checked flag reach PickManager, and type is ignored; rows are not
     * redrawn here but in onCheckStatusUpdate.
     */
    @Override
    public void onCheckStaff(String staffCode, boolean checked, int type) {
        PickManager.getInstance().checkStaff(staffCode, checked);
    }

    /**
     * The user id is ignored; every row is rebound, and each bind rereads its checked state from
     * PickManager.
     */
    @Override
    public void onCheckStatusUpdate(String userId) {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onStarContactCategoryItemClick(boolean expanded) {
        contactMultiPickAdapter.expandStarContact(expanded);
    }

    @Override
    public void onVipContactCategoryItemClick(boolean expanded) {
        contactMultiPickAdapter.expandVipContact(expanded);
    }

    /**
     * The company code is ignored, because expandCompany works on the single department block
     * under position 0.
     */
    @Override
    public void onCompanyCategoryItemClick(String companyCode, boolean expanded) {
        contactMultiPickAdapter.expandCompany(expanded);
    }
}
