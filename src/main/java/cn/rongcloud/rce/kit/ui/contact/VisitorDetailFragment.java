/*
 * Builds the profile screen for a visitor user from a StaffInfo passed as the "staffInfo" fragment
 * argument. onCreateView inflates the shared user-detail layout into the inherited
 * detailInfoLayout and hides it and the moment layout. updateUIWithFriendState later decides which
 * name, buttons and rows to show. That choice depends on whether the logged-in user is a visitor,
 * whether the shown user is that same user, the friend relationship, and how the screen was
 * entered. The private helpers only toggle rows inside detailView, so onCreateView must run before
 * any of them.
 */
package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.ListItemTextView;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

/**
 * 游客详情
 */
public class VisitorDetailFragment extends UserDetailBaseFragment {
    private static final String TAG = "VisitorDetailFragment";
    /**
     * Inflated once in onCreateView; every helper looks up its rows inside this view, so none may
     * run before it is set.
     */
    private View detailView;
    /**
     * 获取 VisitorDetailFragment 实例
     *
     * @param info staffInfo
     * @return VisitorDetailFragment
     */
    public static VisitorDetailFragment newInstance(StaffInfo info) {
        // The StaffInfo is the only data passed in, stored under the key "staffInfo"; a null info
        // is stored as null.
        Bundle arguments = new Bundle();
        VisitorDetailFragment fragment = new VisitorDetailFragment();
        arguments.putParcelable("staffInfo", info);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the layout root's own layout params are not applied
        // against a container; the view is attached to detailInfoLayout on the next line instead.
        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.rce_view_user_detail_info, null);
        detailInfoLayout.addView(detailView);
        // Both sections start hidden, so nothing of the detail shows until updateUIWithFriendState
        // picks a state.
        momentLayout.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void updateUIWithFriendState() {
        // Resets to a base state of moments shown and details hidden; each branch below re-shows
        // only what it needs.
        detailView.findViewById(R.id.detail_divider).setVisibility(View.GONE);
        momentLayout.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
        // Stays true only on the friend and staff branches; any branch that shows a friend request
        // sets it false.
        boolean needShowOption = true;
        if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
            // 当前登录的是游客
            if (id_2.equals(myStaffInfo.getUserId())) {
                showVisitorOwnUI(myStaffInfo);
                return;
            }

            if (getFriendRelationship().isFriend()) {
                // 是我的好友
                llChatButton.setVisibility(View.VISIBLE);
                updateVisitorUI();
            } else {
                // 不是好友，处理隐藏名字逻辑
                String fullName = staffInfo.getName();
                // The full name is used when hiding is off or the name is empty; otherwise it is
                // masked.
                if (!hideFullName || TextUtils.isEmpty(fullName)) {
                    showName.setText(fullName);
                } else {
                    // This drops the last character and appends "*", so "Alice" becomes "Alic*".
                    // An empty name never reaches here; it is shown as is by the branch above.
                    String substring = staffInfo.getName().substring(0, fullName.length() - 1);
                    String hiddenName = substring + "*";
                    showName.setText(hiddenName);
                }
                // 显示申请状态
                llChatButton.setVisibility(View.GONE);
                momentLayout.setVisibility(View.GONE);
                // A non-empty alias replaces the name or masked name just set.
                if (!TextUtils.isEmpty(alias)) {
                    showName.setText(alias);
                }
                setVisitorViewVisibility();
                // The request view is shown only for the INVITED status; a null status counts as
                // not invited.
                boolean needShowRequest = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(needShowRequest);
                needShowOption = false;
            }
        } else {
            // Order matters here: entry from the friend request list is checked before friendship.
            // A non-friend opened from that list gets the request view and updateFriendUI, which
            // hides the name and phone rows.
            if (isFromFriendRequestList() && !getFriendRelationship().isFriend()) {
                boolean needShowRequest = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(needShowRequest);
                updateFriendUI();
                needShowOption = false;
            } else if (getFriendRelationship().isFriend()) {
                llChatButton.setVisibility(View.VISIBLE);
                updateVisitorUI();
            } else if (UserType.STAFF.equals(staffInfo.getUserType())) {
                llChatButton.setVisibility(View.VISIBLE);
                if (!myStaffInfo.isExecutive() && staffInfo.isExecutive()) {
                    llChatButton.setVisibility(View.GONE);
                }
                updateVisitorUI();
            } else {
                // The remaining case, a non-staff non-friend: it gets the request view and the
                // alias or name, with no masking.
                boolean needShowRequest = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(needShowRequest);
                momentLayout.setVisibility(View.GONE);
                showName.setText(!TextUtils.isEmpty(alias) ? alias : name);
                setVisitorViewVisibility();
                needShowOption = false;
            }
        }
        // Applied after every branch, so entry from search-select hides chat and the option
        // whatever was chosen above.
        if (isFromSearchSelect()) {
            // 从搜索选择进入时隐藏聊天按钮
            llChatButton.setVisibility(View.GONE);
            momentLayout.setVisibility(View.GONE);
            needShowOption = false;
        }
        // With no observer set, the option state is simply not reported.
        if (optionShowObserver != null) {
            optionShowObserver.showOption(needShowOption);
        }
    }

    /**
     * 展示当前游客自己的ui
     *
     * @param myStaffInfoNew 当前登录游客的信息
     */
    private void showVisitorOwnUI(StaffInfo myStaffInfoNew) {
        // Own profile: the option, chat and friend buttons are all hidden, and only the name and
        // mobile rows are filled.
        if (optionShowObserver != null) {
            optionShowObserver.showOption(false);
        }
        detailView.setVisibility(View.VISIBLE);
        llChatButton.setVisibility(View.GONE);
        btFriend.setVisibility(View.GONE);
        setVisitorViewVisibility();
        showName.setText(myStaffInfoNew.getName());
        ListItemTextView llName = detailView.findViewById(R.id.liv_name);
        ListItemTextView llMobile = detailView.findViewById(R.id.liv_cellphone);
        // The mobile row is filled and gets the phone action only when a mobile exists; otherwise
        // the row and its divider are hidden.
        if (!TextUtils.isEmpty(myStaffInfoNew.getMobile())) {
            llMobile.setDetail(myStaffInfoNew.getMobile());
            initCellPhoneAction(detailView);
        } else {
            detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
        }
        llName.setDetail(myStaffInfoNew.getName());
    }

    /**
     * 设置游客不可见字段
     */
    private void setVisitorViewVisibility() {
        //隐藏不需要的view
        detailView.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_phone).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_superior).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_tel).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_depart).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_superior).setVisibility(View.GONE);

        // The staff number row is the only row here that may become visible. It is driven by
        // staffInfo, and a non-empty staffNo shows the row with its divider.
        ListItemTextView llEmp = detailView.findViewById(R.id.liv_staff_number);
        View divider = detailView.findViewById(R.id.view_divider_staff_number);

        String staffNo = staffInfo.getStaffNo();
        if (!TextUtils.isEmpty(staffNo)) {
            // 员工编号不为空时展示
            llEmp.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            llEmp.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            llEmp.setDetail(staffNo);
        } else {
            llEmp.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 游客展示状态
     */
    private void updateVisitorUI() {
        // The header shows the alias when it is non-empty, else name, while the name row always
        // shows staffInfo's own name.
        detailView.setVisibility(View.VISIBLE);
        showName.setText(!TextUtils.isEmpty(alias) ? alias : name);
        setVisitorViewVisibility();

        ListItemTextView llName = detailView.findViewById(R.id.liv_name);
        llName.setVisibility(View.VISIBLE);
        llName.setDetail(staffInfo.getName());

        ListItemTextView llMobile = detailView.findViewById(R.id.liv_cellphone);
        View viewDividerPhone = detailView.findViewById(R.id.view_divider_phone);

        // The phone row needs both the CONFIG_PRIVACY feature on and a non-empty mobile. For
        // example, with the feature off and a mobile present, the row and its divider are hidden.
        boolean needCheckPhoto = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PRIVACY) &&
                !TextUtils.isEmpty(staffInfo.getMobile());
        if (needCheckPhoto) {
            llMobile.setDetail(staffInfo.getMobile());
            initCellPhoneAction(detailView);
            llMobile.setVisibility(View.VISIBLE);
        } else {
            viewDividerPhone.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
        }
    }

    /**
     * 从好友申请列表进入且不是好友时的展示状态
     */
    private void updateFriendUI() {
        // detailView is not made visible here, so it stays GONE from the reset at the start of
        // updateUIWithFriendState.
        showName.setText(!TextUtils.isEmpty(alias) ? alias : name);
        setVisitorViewVisibility();

        ListItemTextView llName = detailView.findViewById(R.id.liv_name);
        ListItemTextView llMobile = detailView.findViewById(R.id.liv_cellphone);
        View viewDividerPhone = detailView.findViewById(R.id.view_divider_phone);

        llName.setVisibility(View.GONE);
        llMobile.setVisibility(View.GONE);
        viewDividerPhone.setVisibility(View.GONE);

        detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
    }

    @Override
    protected void updateFriendInfo(FriendInfo friendInfo) {
        // Acts only when the friend's id matches id_2. It copies the friend's tel into staffInfo
        // as the mobile, then reruns the whole layout decision so the phone row can reflect it.
        if (id_2.equals(friendInfo.getId())) {
            staffInfo.setMobile(friendInfo.getTel());
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
            updateUIWithFriendState();
        }
    }
}
