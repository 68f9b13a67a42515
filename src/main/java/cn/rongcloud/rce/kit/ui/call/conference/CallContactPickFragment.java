/*
 * Supplies the conference call adapter to the shared multi-pick contact fragment and wires its
 * click and check callbacks to this fragment and to the host activity.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import cn.rongcloud.rce.kit.ui.contactx.portal.BaseContactAdapter;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickFragment;

/**
 * 联系人列表 - 会议通话选择成员时展示的列表
 */
public class CallContactPickFragment extends ContactMultiPickFragment {

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        CallContactPickAdapter adapter = new CallContactPickAdapter(this);
        // The host must be a CallContactPickActivity or the cast throws; when the fragment is
        // detached, getActivity is null and the phone entry is left without a listener.
        CallContactPickActivity activity = (CallContactPickActivity) getActivity();
        if (activity != null) {
            adapter.setOnPhoneContactItemClickListener(activity);
        }
        adapter.setCheckStaffListener(this);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnOtherCompanyItemClickListener(this);
        adapter.setOnMyFriendItemClickListener(this);
        return adapter;
    }
}
