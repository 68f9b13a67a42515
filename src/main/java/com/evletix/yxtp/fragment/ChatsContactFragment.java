package com.evletix.yxtp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;
import cn.rongcloud.rce.kit.ui.contactx.portal.ContactFragment;
import cn.rongcloud.rce.kit.ui.searchx.SearchCenterActivity;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MainTabEngine;
import com.evletix.yxtp.event.MainTabEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天会话、通讯录集合的Fragment
 */
public class ChatsContactFragment extends BaseFragment {

    /**
     * Height is set in init to the measured status-bar height.
     */
    @BindView(R.id.v_chats_contact_status_bar)
    View viewStatusBar;

    @BindView(R.id.tv_chats_contact_title_chat)
    TextView tvChat;

    @BindView(R.id.tv_chats_contact_title_contact)
    TextView tvContact;

    @BindView(R.id.iv_chats_contact_contact_new)
    ImageView ivContactNew;

    @BindView(R.id.iv_chats_contact_chats_new)
    ImageView ivChatsNew;

    @BindView(R.id.iv_chats_contact_more)
    ImageView ivMore;

    @BindView(R.id.rl_chats_title)
    RelativeLayout llMainTitle;

    @BindView(R.id.iv_chats_title_bg)
    ImageView ivMainTitleBg;

    /**
     * Set once in initFragments. When false, fragmentList holds only the chats fragment, the
     * contact title is hidden, and no red dots are shown.
     */
    private boolean addContactsTab;           //是否有通讯录tab

    /**
     * Index into fragmentList: 0 is chats and 1 is contacts. 1 is valid only when addContactsTab
     * is true.
     */
    private int curTab = 0;
    private List<Fragment> fragmentList = new ArrayList<>();
    ChatsFragment chatsFragment;
    ContactFragment contactFragment;
    private int msgUnreadCount;

    private ChatsFragment.IUnreadMessageListener unreadMessageListener;
    private int titleHeight;

    /**
     * The listener can also be swapped later through setUnreadMessageListener. Both paths may
     * leave it null, which is checked before each use.
     */
    @SuppressLint("ValidFragment")
    public ChatsContactFragment(ChatsFragment.IUnreadMessageListener unreadMessageListener) {
        this.unreadMessageListener = unreadMessageListener;
    }

    /**
     * 设置未读消息数变化监听器
     *
     * @param unreadMessageListener
     */
    public void setUnreadMessageListener(ChatsFragment.IUnreadMessageListener unreadMessageListener) {
        this.unreadMessageListener = unreadMessageListener;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_chats_contact;
    }

    @Override
    protected void init(View view) {
        // The status-bar height is applied at run time, so the title never sits under the status
        // bar.
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
        viewStatusBar.setLayoutParams(statusParams);
        // initFragments must run first, because setChatsTab hides and shows the fragments it
        // creates.
        initFragments();
        setChatsTab();
        // 聊天搜索
        view.findViewById(cn.rongcloud.rce.kit.R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RceApp.imLogined) {
                    Intent intent = new Intent(getActivity(), SearchCenterActivity.class);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.ll_ac_top_search_view).setBackgroundResource(R.color.theme_hot_white);
        // The background spans the status bar plus the 45dp title row.
        ivMainTitleBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()) + PublicUtil.dp2px(getContext(), 45)));
        ivMainTitleBg.setBackgroundResource(R.mipmap.img_main_top_bg_gold);

        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_chats_contact_title_chat, R.id.tv_chats_contact_title_contact, R.id.iv_chats_contact_more})
    void click(View v) {
        // Drops repeated taps, so a quick double tap doesn't run two fragment transactions.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.tv_chats_contact_title_chat == id) {
            setChatsTab();
        } else if (R.id.tv_chats_contact_title_contact == id) {
            setContactTab();
        } else if (R.id.iv_chats_contact_more == id) {
            // The "more" button belongs to the chats tab, so the chats fragment builds the menu
            // anchored to it.
            chatsFragment.onMoreOptionClick(ivMore);
        }
    }

    private void initFragments() {
        chatsFragment = new ChatsFragment();
        contactFragment = new ContactFragment();
        // The contacts tab needs both the inner-staff check and the tab setting. contactFragment
        // is always created but only added when this is true.
        addContactsTab = LogicEngine.isInnerStaff() &&
                MainTabEngine.getInstance().hasContactsTab();

        chatsFragment.addUnreadMessageListener(new ChatsFragment.IUnreadMessageListener() {
            @Override
            public void onCountChanged(int unreadMessageCount) {
                if (addContactsTab && unreadMessageCount > 0) {
                    ivChatsNew.setVisibility(View.VISIBLE);
                } else {
                    ivChatsNew.setVisibility(View.GONE);
                }
                msgUnreadCount = unreadMessageCount;
                if (unreadMessageListener != null) {
                    unreadMessageListener.onCountChanged(unreadMessageCount);
                }
            }

            @Override
            public void onFriendCountChanged(int friendCount) {
                if (addContactsTab && friendCount > 0) {
                    ivContactNew.setVisibility(View.VISIBLE);
                } else {
                    ivContactNew.setVisibility(View.GONE);
                }
                // The friend count is forwarded only while there are no unread messages, so the
                // message count takes precedence for the outer listener.
                if (msgUnreadCount <= 0 && unreadMessageListener != null) {
                    unreadMessageListener.onFriendCountChanged(friendCount);
                }
            }
        });

        fragmentList.add(chatsFragment);
        if (addContactsTab) {
            fragmentList.add(contactFragment);
        }

        tvContact.setVisibility(addContactsTab ? View.VISIBLE : View.GONE);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every page is added hidden and only curTab is shown, which avoids a flash of overlapping
        // pages. commitAllowingStateLoss doesn't throw after state is saved, but the change may be
        // lost if state is restored.
        for (Fragment fragment : fragmentList) {
            transaction.add(R.id.fl_chats_contact_fragement, fragment);
            transaction.hide(fragment);
        }
        transaction.show(fragmentList.get(curTab));
        transaction.commitAllowingStateLoss();
    }

    private void setChatsTab() {
        curTab = 0;
        // getDimension already returns pixels, so the unit must be PX to avoid scaling the size a
        // second time.
        tvChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rce_dimen_size_22));
        tvContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rce_dimen_size_16));
        ivMore.setVisibility(View.VISIBLE);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(contactFragment);
        transaction.show(chatsFragment);
        transaction.commitAllowingStateLoss();
    }

    private void setContactTab() {
        OrganizationUtils.getInstance().checkStatus(null);
        curTab = 1;
        tvChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rce_dimen_size_16));
        tvContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rce_dimen_size_22));
        // Any running animation on the button is cleared before it is hidden.
        ivMore.clearAnimation();
        ivMore.invalidate();
        ivMore.setVisibility(View.GONE);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(chatsFragment);
        transaction.show(contactFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChange(MainTabEvent.TabSelect event) {

    }
}
