/*
 * Drives the contacts home screen. Arguments stored by newInstance pick the layout and whether "my
 * groups" is shown. onResolveAdapter builds a ContactAdapter that reports every item click back to
 * this fragment, which then either tells the adapter to expand or collapse a section or opens
 * another activity. Removing a star or VIP contact goes through UserTask, and the adapter and
 * toasts update only if the fragment is still added. When the fragment is shown again after being
 * hidden, it reloads only if a PC or Web login is not offline.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.contact.MyGroupActivity;
import cn.rongcloud.rce.kit.ui.contact.RobotDetailActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemLongClickListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.ui.searchx.SearchCenterActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.LoginStatusInfo;

import io.rong.imkit.utilities.OptionsPopupDialog;

import java.util.List;

/**
 * @描述: 通讯录首页
 */

public class ContactFragment extends BaseContactFragment
        implements OnCompanyCategoryItemClickListener, OnOrganizationItemClickListener, OnOtherCompanyItemClickListener,
        OnMyFriendItemClickListener, OnMyGroupItemClickListener, OnFileTransferClickListener,
        OnStarContactCategoryItemClickListener, OnStaffItemClickListener, OnStaffItemLongClickListener,
        OnStarContactItemLongClickListener, OnVipContactItemLongClickListener {
    /**
     * Key of a boolean extra read from the host activity's intent in onCreateView; when it is
     * true, the title bar and search view are forced visible.
     */
    public static final String SHOW_LEFT_BACK = "show_left_back";

    /**
     * Read from the arguments in onCreate; getLayout uses it to choose between the main-tab layout
     * and the standalone layout.
     */
    private boolean isMainTab;
    /**
     * Defaults to true and keeps that value when no arguments bundle exists; it is passed to the
     * ContactAdapter constructor.
     */
    private boolean showMyGroupItem = true;
    /**
     * Optional hook set by the host; when present, staff clicks are forwarded to it instead of
     * opening the user detail screen.
     */
    private OnStaffItemClickListener onStaffItemClickListener;
    /**
     * When set, star-contact long clicks are handed to this listener instead of showing the
     * removal dialog.
     */
    private OnStaffItemLongClickListener onStaffItemLongClickListener;
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    /**
     * Puts both flags into the arguments bundle so they survive fragment recreation; the keys must
     * match the ones read in onCreate.
     */
    public static ContactFragment newInstance(boolean isMainTab, boolean showMyGroupItem) {
        Bundle args = new Bundle();
        args.putBoolean("isMainTab", isMainTab);
        args.putBoolean("showMyGroupItem", showMyGroupItem);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment created without arguments keeps the field defaults: not the main tab, and "my
        // groups" shown.
        if (bundle != null) {
            isMainTab = bundle.getBoolean("isMainTab");
            showMyGroupItem = bundle.getBoolean("showMyGroupItem");
        }
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar may be missing and is null-checked each time, while searchView is used
        // without a check.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // If the extra is absent, it defaults to false and the views keep the visibility set
            // by the layout.
            boolean showLeftBack = intent.getBooleanExtra(SHOW_LEFT_BACK, false);
            if (titleBar != null && showLeftBack) {
                titleBar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
            }
        }
        // Hides the title bar's bottom line whenever the search view is visible, whether the
        // layout or the SHOW_LEFT_BACK extra made it so.
        if (titleBar != null && searchView.getVisibility() == View.VISIBLE) {
            titleBar.setBottomLineVisible(false);
        }
        if (titleBar != null) {
            titleBar.setTitleTextColor(getResources().getColor(R.color.default_white));
            titleBar.setLeftImage(R.mipmap.ic_title_bar_back_white);
            titleBar.setLeftImageTintNull();
            titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }
        LinearLayout searchViewLayout = (LinearLayout) view.findViewById(R.id.ll_contact_search_view);
        if (searchViewLayout != null) {
            searchViewLayout.setBackgroundResource(R.color.theme_hot_white);
        }
        LinearLayout itemContainer =
                (LinearLayout) view.findViewById(cn.rongcloud.rce.kit.R.id.ll_contactx_function);
        if (itemContainer != null) {
            itemContainer.setBackgroundResource(R.color.theme_hot_white);
        }
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until IM login completes, so the search center never opens
                // while the user is logged out.
                if (RceApp.imLogined) {
                    Intent intent = new Intent(getActivity(), SearchCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        return view;

    }

    @Override
    protected int getLayout() {
        // Main-tab hosts get their own layout; every other host gets the standalone contact
        // layout.
        if (isMainTab) {
            return R.layout.rce_contactx_contact_fragment_main;
        } else {
            return R.layout.rce_contactx_contact_fragment;
        }

    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        // Registers this fragment for every adapter callback. The file-transfer entry is hidden,
        // although its click listener is still registered.
        ContactAdapter adapter = new ContactAdapter(this, showMyGroupItem);
        adapter.setShowFileTransfer(false);
        adapter.setOnCompanyCategoryItemClickListener(this);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnOtherCompanyItemClickListener(this);
        adapter.setOnMyFriendItemClickListener(this);
        adapter.setOnMyGroupItemClickListener(this);
        adapter.setOnFileTransferClickListener(this);
        adapter.setOnStarContactCategoryItemClickListener(this);
        adapter.setOnStaffItemClickListener(this);
        adapter.setOnStarContactItemLongClickListener(this);
        adapter.setOnVipContactItemLongClickListener(this);
        return adapter;
    }

    /**
     * The organization id is ignored; only the expand flag is passed on to the adapter.
     */
    @Override
    public void onCompanyCategoryItemClick(String organizationId, boolean expand) {
        ((ContactAdapter) adapter).expandCompany(expand);
    }

    @Override
    public void onDepartItemClick(String organizationId, String name) {
        Intent intent = new Intent(getActivity(), OrganizationMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        // Tells the member screen not to go back up to the parent organization when back is
        // pressed.
        intent.putExtra("showParentOnBackPressed", false);
        startActivity(intent);
    }

    @Override
    public void onOtherCompanyItemClick() {
        Intent intent = new Intent(getActivity(), OtherCompanyActivity.class);
        startActivity(intent);
    }

    /**
     * 我的好友点击
     */
    @Override
    public void onMyFriendItemClick() {
        Intent intent = new Intent(getContext(), FriendActivity.class);
        startActivity(intent);
    }

    /**
     * 我的群组点击
     */
    @Override
    public void onMyGroupItemClick() {
        Intent intent = new Intent(getContext(), MyGroupActivity.class);
        startActivity(intent);
    }

    /**
     * 文件传输助手点击
     */
    @Override
    public void onFileTransferClick() {
        // The file-transfer robot id comes from the feature config and is passed as the user id to
        // the robot detail screen.
        String robotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        Intent intent = new Intent(getContext(), RobotDetailActivity.class);
        intent.putExtra(Const.USER_ID, robotId);
        startActivity(intent);
    }

    /**
     * 星标联系人点击后，展开或者收起
     */
    @Override
    public void onStarContactCategoryItemClick(boolean expand) {
        ((ContactAdapter) adapter).expandStarContact(expand);
    }

    @Override
    public void onVipContactCategoryItemClick(boolean expand) {
        ((ContactAdapter) adapter).expandVipContact(expand);
    }

    /**
     * Public entry point that lets the host drop a star contact from the adapter without calling
     * the server.
     */
    public void removeStarContact(String userId) {
        ((ContactAdapter) adapter).removeStarContact(userId);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    public void setOnStaffItemLongClickListener(OnStaffItemLongClickListener onStaffItemLongClickListener) {
        this.onStaffItemLongClickListener = onStaffItemLongClickListener;
    }

    /**
     * A listener set by the host takes priority. Otherwise the user detail screen opens for a
     * result with request code 43.
     */
    @Override
    public void onStaffItemClick(String userId) {
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(userId);
        } else {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra(Const.USER_ID, userId);
            startActivityForResult(intent, 43);
        }
    }

    /**
     * If a staff long-click listener is set, it handles the press. Otherwise a one-option dialog
     * appears, so any option index means "remove from star contacts".
     */
    @Override
    public void onStarContactLongClick(final String userId) {
        if (onStaffItemLongClickListener != null) {
            onStaffItemLongClickListener.onStaffItemLongClick(userId);
        } else {
            String[] items = new String[]{getString(R.string.rce_options_remove_from_contacts_list)};
            OptionsPopupDialog
                    .newInstance(getActivity(), items)
                    .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        @Override
                        public void onOptionsItemClicked(int which) {
                            // The server deletes the star contact first, and the adapter removes
                            // it only on success. The isAdded checks stop getString and
                            // getActivity from running on a detached fragment.
                            UserTask.getInstance().deleteStarContact(userId, new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    ((ContactAdapter) adapter).removeStarContact(userId);
                                    Toast.makeText(
                                            getActivity(),
                                            getString(cn.rongcloud.rce.kit.R.string.rce_delete_fav_contact_success),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }

                                @Override
                                public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Toast.makeText(
                                            getActivity(),
                                            getString(cn.rongcloud.rce.kit.R.string.rce_delete_fav_contact_fail),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                            });
                        }
                    }).show();
        }
    }

    /**
     * Unlike star contacts, VIP long clicks always show the removal dialog. The "delete" action is
     * sent through modifyVip.
     */
    @Override
    public void onVipContactLongClick(final String userId) {
        String[] items = new String[]{getString(R.string.rce_options_remove_from_contacts_list)};
        OptionsPopupDialog
                .newInstance(getActivity(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        UserTask.getInstance().modifyVip("delete", userId, new SimpleResultCallback<String>() {
                            @Override
                            public void onSuccessOnUiThread(String s) {
                                if (!isAdded()) {
                                    return;
                                }
                                ((ContactAdapter) adapter).removeVipContact(userId);
                                // The success and failure toasts reuse the star-contact strings.
                                Toast.makeText(
                                        getActivity(),
                                        getString(cn.rongcloud.rce.kit.R.string.rce_delete_fav_contact_success),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                                if (!isAdded()) {
                                    return;
                                }
                                Toast.makeText(
                                        getActivity(),
                                        getString(cn.rongcloud.rce.kit.R.string.rce_delete_fav_contact_fail),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                    }
                }).show();
    }

    /**
     * A reload needs four things: the fragment becomes visible, IM is logged in, the inherited
     * hasLoaded flag shows a first load happened, and a PC or Web session is active.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && RceApp.imLogined && hasLoaded) {
            if (needRefreshContactList()) {
                loadData();
            }
        }
    }

    /**
     * Implemented only to satisfy the interface; staff long clicks do nothing here.
     */
    @Override
    public void onStaffItemLongClick(String userId) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true at the first PC or Web login-status entry whose value is not "offline". A null
     * list, or entries of other kinds only, gives false. Example: [PC "offline", Web "online"]
     * returns true on the Web entry. A null value also counts as not offline.
     */
    private boolean needRefreshContactList() {
        List<LoginStatusInfo.LoginStatusEntity> pcTerminalList = AuthTask.getInstance().getLoginStatuses();
        if (pcTerminalList != null) {
            for (LoginStatusInfo.LoginStatusEntity entity : pcTerminalList) {
                if (entity.getTitle().equals("Login_Status_PC")
                        || entity.getTitle().equals("Login_Status_Web")) {
                    if (!"offline".equals(entity.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
