package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.provider.RceChatsListAdapter;
import cn.rongcloud.rce.kit.ui.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.GroupCreateUtil;
import cn.rongcloud.rce.kit.ui.widget.LoginStatusBar;
import cn.rongcloud.rce.kit.ui.widget.OptionMenu;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * “消息”页的会话列表：单聊、群聊、密聊和公众号会话。把未读消息总数和好友申请数告诉监听者
 * （主页角标），右上角“+”弹出发起群聊 / 添加好友菜单。列表头是多端登录条（电脑端 / 网页端在线时显示）。
 */
public class ChatsFragment extends ConversationListFragment {

    private static final int REQUEST_CREATE_GROUP = 101;

    /**
     * This one list both selects the conversations shown (via the URI in onCreate) and scopes the
     * unread count (onActivityCreated). Adding a type here changes both.
     */
    private static final Conversation.ConversationType[] TYPES = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.ENCRYPTED,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE,
            Conversation.ConversationType.SYSTEM
    };

    private final List<IUnreadMessageListener> unreadMessageListeners = new ArrayList<>();
    private RceChatsListAdapter adapter;
    private int unreadCount;
    private int friendCount;
    private LoginStatusBar loginStatusBar;

    private final IMTask.ConnectStateObserver connectStateObserver = new IMTask.ConnectStateObserver() {
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            loginStatusBar.onConnectStatusChanged(connectionStatus);
        }
    };

    /**
     * 未读消息数、好友申请数变化监听
     */
    public interface IUnreadMessageListener {
        void onCountChanged(int unreadMessageCount);

        void onFriendCountChanged(int friendCount);
    }

    /**
     * The latest count is kept in unreadCount, so listeners added later still start from the
     * current value.
     */
    private final IUnReadMessageObserver unReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            unreadCount = count;
            for (IUnreadMessageListener listener : unreadMessageListeners) {
                listener.onCountChanged(count);
            }
        }
    };

    /**
     * The listener is told both cached counts at once, so a badge is right without waiting for the
     * next change. Adding the same listener twice makes it called twice.
     */
    public void addUnreadMessageListener(IUnreadMessageListener listener) {
        unreadMessageListeners.add(listener);
        listener.onCountChanged(unreadCount);
        listener.onFriendCountChanged(friendCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The URI carries one query parameter per type in TYPES, named by type.getName() and set
        // to "false". It is set before super.onCreate so the base fragment starts with it.
        Uri.Builder builder = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        for (Conversation.ConversationType type : TYPES) {
            builder.appendQueryParameter(type.getName(), "false");
        }
        setUri(builder.build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = new RceChatsListAdapter(context);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is added after super.onViewCreated, because rc_list comes from the base
        // layout. A new bar is made for each new view.
        loginStatusBar = new LoginStatusBar(getActivity());
        ((ListView) view.findViewById(io.rong.imkit.R.id.rc_list)).addHeaderView(loginStatusBar);
        loginStatusBar.initLoginState(AuthTask.getInstance().getLoginStatuses());
        // This is paired with the removal in onDestroyView. The observer writes to loginStatusBar,
        // which belongs to this view.
        IMTask.getInstance().addConnectStateObserver(connectStateObserver);
    }

    /** The bar's connection observer goes with the view that added it (a view made again adds its own). */
    @Override
    public void onDestroyView() {
        IMTask.getInstance().removeConnectStateObserver(connectStateObserver);
        super.onDestroyView();
    }

    public void onEventMainThread(Event.LoginStatusEvent event) {
        loginStatusBar.onReceiveLoginStatusEvent(event);
    }

    public void onEventMainThread(PresenceNotificationMessage message) {
        loginStatusBar.onReceivePresenceNotificationEvent(message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once per fragment and removed in onDestroy. It counts only the types in
        // TYPES.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, TYPES);
        // The starting friend count comes from the local database. Later values arrive through
        // FriendRequestEvent.
        updateFriendCount(FriendTask.getInstance().getRequestUnReadCountFromDb());
        IMTask.getInstance().addConversationClickObserver(new IMTask.ConversationClickObserver() {
            // Returning true consumes the click. Returning false leaves it to the default
            // handling.
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId) {
                // 单聊头像进入对方详情（机器人除外）
                if (type == Conversation.ConversationType.PRIVATE
                        && !targetId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())
                        && !targetId.equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, targetId);
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Always false, so conversation clicks keep their default behaviour.
                return false;
            }
        });
    }

    private void updateFriendCount(int count) {
        friendCount = count;
        for (IUnreadMessageListener listener : unreadMessageListeners) {
            listener.onFriendCountChanged(count);
        }
    }

    public void onEventMainThread(Event.FriendRequestEvent event) {
        updateFriendCount(event.getRequestUnreadCount());
    }

    /**
     * 入群审批的未读数被清掉（审批会话被删除或在别处处理了）
     */
    public void onEventMainThread(Event.ClearApprovalUnreadCount event) {
        adapter.setLastCount(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * 右上角“+”：发起群聊、添加好友
     */
    public void onMoreOptionClick(View anchor) {
        final OptionMenu menu = new OptionMenu(getActivity());
        menu.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
                if (v.getId() == R.id.menuItemCreateGroup) {
                    // Picking is capped at the configured maximum group size.
                    BasePickActivity.startPickActivityForResult(ChatsFragment.this, ContactMultiPickActivity.class, REQUEST_CREATE_GROUP,
                            null, null, FeatureConfigManager.getInstance().getGroupMaxMemberCount(), 0);
                } else if (v.getId() == R.id.menuItemAddFriend) {
                    startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                }
            }
        });
        menu.showAsDropDown(anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker and a missing result are all ignored.
        if (requestCode != REQUEST_CREATE_GROUP || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A missing contact list yields an empty id list. Picked departments are passed on as they
        // come, possibly null.
        List<StaffInfo> picked = data.getParcelableArrayListExtra(Const.SELECTED_CONTACTS);
        List<String> staffIds = new ArrayList<>();
        if (picked != null) {
            for (StaffInfo staffInfo : picked) {
                staffIds.add(staffInfo.getUserId());
            }
        }
        // The context is captured now, because the group is created asynchronously and onSuccess
        // needs it to open the new chat.
        final Context context = getActivity();
        GroupCreateUtil groupCreateUtil = new GroupCreateUtil(context);
        groupCreateUtil.setStaffIds(staffIds);
        groupCreateUtil.setDepartIds(data.getStringArrayListExtra(Const.SELECTED_DEPARTS));
        groupCreateUtil.setCallback(new GroupCreateUtil.GroupCreateCallback() {
            @Override
            public void onSuccess(String groupId, String groupName) {
                RongIM.getInstance().startGroupChat(context, groupId, groupName);
            }

            @Override
            public void onError(String error) {
            }
        });
        groupCreateUtil.startCreateGroup();
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in onActivityCreated.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        super.onDestroy();
    }
}
