// Stand-in for the io.rong IM SDK: the chat screen's body: the message list (older messages load
// when it is scrolled to the top, first from the store, then from the server), the input
// (RongExtension) and the multi-select bar. It follows the kit's events: messages sent and
// received, deleted, recalled, read receipts, info updates.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceMenu;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends UriFragment implements IExtensionClickListener,
        MessageListAdapter.OnItemHandlerListener, AutoRefreshListView.OnRefreshListener {
    private static final int PAGE = 20;

    protected Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private AutoRefreshListView listView;
    private MessageListAdapter adapter;
    private LinearLayout moreActionBar;
    private MessageItemLongClickAction moreAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        extension = view.findViewById(R.id.rc_extension);
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        listView = findViewById(view, R.id.rc_list);
        moreActionBar = view.findViewById(R.id.rc_layout_more_actions);
        adapter = onResolveAdapter(getActivity());
        adapter.setOnItemHandlerListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        return view;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    protected void initFragment(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        extension.setConversation(conversationType, targetId);
        if (showMoreClickItem() && moreAction == null) {
            moreAction = new MessageItemLongClickAction.Builder().titleResId(R.string.rc_dialog_item_message_more)
                    .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                        @Override
                        public boolean onMessageItemLongClick(Context context, UIMessage message) {
                            setMoreActionState(message);
                            return true;
                        }
                    }).build();
            RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(moreAction, -1);
        }
        List<Message> latest = RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, PAGE);
        adapter.removeAll();
        if (latest != null) {
            Collections.reverse(latest);
            for (Message m : latest) {
                adapter.add(UIMessage.obtain(m));
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount());
        markRead();
        if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE || conversationType == Conversation.ConversationType.PUBLIC_SERVICE) {
            getPublicServiceProfile(conversationType == Conversation.ConversationType.PUBLIC_SERVICE
                    ? Conversation.PublicServiceType.PUBLIC_SERVICE : Conversation.PublicServiceType.APP_PUBLIC_SERVICE, targetId);
        }
    }

    /** The conversation's messages are read: clears its unread count and tells a one-to-one peer. */
    private void markRead() {
        newMessageCount = 0;
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            UIMessage m = adapter.getItem(i);
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.ENCRYPTED) {
                    RongIMClient.getInstance().sendReadReceiptMessage(conversationType, targetId, m.getSentTime());
                }
                break;
            }
        }
    }

    // ---- history

    @Override
    public void onRefreshFromStart() {
        UIMessage oldest = adapter.getItem(0);
        List<Message> older = oldest == null ? null
                : RongIM.getInstance().getHistoryMessages(conversationType, targetId, oldest.getMessageId(), PAGE);
        if (older != null && !older.isEmpty()) {
            insertOlder(older);
            listView.onRefreshComplete(older.size(), PAGE, true);
            return;
        }
        getRemoteHistoryMessages(conversationType, targetId, oldest == null ? 0 : oldest.getSentTime(), PAGE,
                new IHistoryDataResultCallback<List<Message>>() {
                    @Override
                    public void onResult(List<Message> messages) {
                        int count = messages == null ? 0 : insertOlder(messages);
                        listView.onRefreshComplete(count, PAGE, count > 0);
                    }
                });
    }

    /** Puts messages (newest first) above the list's rows; returns how many were new. */
    private int insertOlder(List<Message> messages) {
        int added = 0;
        for (Message m : messages) {
            if (adapter.findPosition(m.getMessageId()) < 0) {
                adapter.add(UIMessage.obtain(m), 0);
                added++;
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(added);
        return added;
    }

    /** Older messages from the server, before dateTime, newest first. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         final IHistoryDataResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getRemoteHistoryMessages(type, targetId, dateTime, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                callback.onResult(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onResult(null);
            }
        });
    }

    // ---- public services

    public void getPublicServiceProfile(Conversation.PublicServiceType type, String publicServiceId) {
        Conversation.ConversationType conversation = type == Conversation.PublicServiceType.PUBLIC_SERVICE
                ? Conversation.ConversationType.PUBLIC_SERVICE : Conversation.ConversationType.APP_PUBLIC_SERVICE;
        PublicServiceProfile profile = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getPublicServiceProfile(conversation, publicServiceId);
        if (profile != null) {
            updatePublicServiceMenu(profile);
        }
    }

    /** Shows the public service's menu; a menu item with a URL opens it. */
    public void updatePublicServiceMenu(PublicServiceProfile profile) {
        PublicServiceMenu menu = profile.getMenu();
        extension.setInputMenu(menu == null ? null : menu.getMenuItems(), new RongExtension.OnMenuItemClick() {
            @Override
            public void onClick(int root, int sub, PublicServiceMenu.PublicServiceMenuItem item) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                }
            }
        });
    }

    // ---- events

    private boolean mine(Conversation.ConversationType type, String target) {
        return type == conversationType && target != null && target.equals(targetId);
    }

    /** A message of this conversation was stored or changed (sending, sent, failed, read time). */
    public void onEventMainThread(Message message) {
        if (adapter == null || !mine(message.getConversationType(), message.getTargetId()) || message.getMessageId() <= 0) {
            return;
        }
        int position = adapter.findPosition(message.getMessageId());
        if (position >= 0) {
            adapter.getItem(position).setMessage(message);
        } else {
            adapter.add(UIMessage.obtain(message));
            listView.setSelection(adapter.getCount());
        }
        adapter.notifyDataSetChanged();
    }

    /** Messages of this conversation received while the screen did not mark them read (cleared when it does). */
    protected int newMessageCount;

    /** Counts a received message of this conversation as new (unseen). */
    public void increaseNewMessageCountIfNeed(Message message) {
        if (mine(message.getConversationType(), message.getTargetId())
                && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            newMessageCount++;
        }
    }

    /** Whether the first unread message gets a "history above" hint; screens that hide old messages turn it off. */
    public boolean showAboveIsHistoryMessage() {
        return true;
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (adapter == null || !mine(message.getConversationType(), message.getTargetId()) || message.getMessageId() <= 0
                || adapter.findPosition(message.getMessageId()) >= 0) {
            return;
        }
        adapter.add(UIMessage.obtain(message));
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount());
        if (isResumed()) {
            markRead();
        }
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        if (adapter == null) {
            return;
        }
        for (int id : event.getMessageIds()) {
            int position = adapter.findPosition(id);
            if (position >= 0) {
                adapter.remove(position);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        if (adapter != null && mine(event.getType(), event.getTargetId())) {
            adapter.removeAll();
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Event.MessageRecallEvent event) {
        if (adapter != null && event.isRecallSuccess()) {
            replaceWithNotice(event.getMessageId(), event.getRecallNotificationMessage());
        }
    }

    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        if (adapter != null && mine(event.getConversationType(), event.getTargetId())) {
            replaceWithNotice(event.getMessageId(), event.getRecallNotificationMessage());
        }
    }

    public void onEventMainThread(Event.MessageRecallOvertimeEvent event) {
    }

    private void replaceWithNotice(int messageId, RecallNotificationMessage notice) {
        int position = adapter.findPosition(messageId);
        if (position >= 0) {
            adapter.getItem(position).setContent(notice);
            adapter.notifyDataSetChanged();
        }
    }

    /** The one-to-one peer read the conversation up to a time. */
    public void onEventMainThread(Event.ReadReceiptEvent event) {
        Message receipt = event.getMessage();
        if (adapter == null || !mine(receipt.getConversationType(), receipt.getTargetId())) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            UIMessage m = adapter.getItem(i);
            if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= receipt.getSentTime()
                    && m.getSentStatus() == Message.SentStatus.SENT) {
                m.setSentStatus(Message.SentStatus.READ);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A group member asks whether a message was read (null readers: answer), or answers this user. */
    public void onEventMainThread(Event.ReadReceiptResponseEvent event) {
        if (adapter == null || !mine(event.getConversationType(), event.getTargetId())) {
            return;
        }
        int position = adapter.findPosition(event.getMessageUId());
        if (position < 0) {
            return;
        }
        UIMessage m = adapter.getItem(position);
        if (event.getResponseUserIdList() == null) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && isResumed()) {
                RongIMClient.getInstance().sendReadReceiptResponse(conversationType, targetId,
                        Collections.singletonList(m.getMessage()), null);
            }
            return;
        }
        ReadReceiptInfo info = m.getReadReceiptInfo() == null ? new ReadReceiptInfo() : m.getReadReceiptInfo();
        info.setIsReadReceiptMessage(true);
        info.setRespondUserIdList(event.getResponseUserIdList());
        m.setReadReceiptInfo(info);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.FileMessageEvent event) {
        if (adapter == null) {
            return;
        }
        int position = adapter.findPosition(event.getMessage().getMessageId());
        if (position >= 0) {
            adapter.getItem(position).setProgress(event.getProgress());
            adapter.getItem(position).setMessage(event.getMessage());
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Group group) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ---- multi-select

    /** Lists can be multi-selected ("more" on a message's long press) when this returns true. */
    public boolean showMoreClickItem() {
        return false;
    }

    /** The actions of the multi-select bar (by default: delete the checked messages). */
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> actions = new ArrayList<>();
        actions.add(new IClickActions() {
            @Override
            public Drawable obtainDrawable(Context context) {
                return context.getResources().getDrawable(R.drawable.rc_ic_delete);
            }

            @Override
            public void onClick(Fragment fragment) {
                List<Message> checked = getCheckedMessages();
                int[] ids = new int[checked.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = checked.get(i).getMessageId();
                }
                RongIM.getInstance().deleteMessages(ids, null);
                resetMoreActionState();
            }
        });
        return actions;
    }

    public List<Message> getCheckedMessages() {
        return adapter.getCheckedMessage();
    }

    /** Starts multi-select with one message checked. */
    public void setMoreActionState(UIMessage message) {
        adapter.setShowCheckbox(true);
        if (message != null) {
            message.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        extension.collapseExtension();
        extension.setVisibility(View.GONE);
        moreActionBar.removeAllViews();
        for (final IClickActions action : getMoreClickActions()) {
            ImageView button = new ImageView(getActivity());
            button.setImageDrawable(action.obtainDrawable(getActivity()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick(ConversationFragment.this);
                }
            });
            moreActionBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        moreActionBar.setVisibility(View.VISIBLE);
    }

    public void resetMoreActionState() {
        adapter.setShowCheckbox(false);
        adapter.notifyDataSetChanged();
        moreActionBar.setVisibility(View.GONE);
        extension.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        if (adapter != null && adapter.isShowCheckbox()) {
            resetMoreActionState();
            return true;
        }
        if (extension != null && extension.isMoreActionShown()) {
            extension.collapseExtension();
            return true;
        }
        return false;
    }

    /** Saves a received file to the cloud documents (the app decides how). */
    protected void saveFileToYundoc(UIMessage uiMessage) {
    }

    // ---- row callbacks

    @Override
    public void onWarningViewClick(int position, final Message data, View v) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.rc_dialog_resend_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResendItemClick(data);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Sends a failed message again (the failed copy is replaced). */
    public void onResendItemClick(Message message) {
        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        RongIM.getInstance().sendMessage(Message.obtain(message.getTargetId(), message.getConversationType(), message.getContent()),
                null, null, (IRongCallback.ISendMessageCallback) null);
    }

    @Override
    public void onReadReceiptStateClick(Message message) {
    }

    // ---- input

    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        onSendMsg(content);
    }

    public void onSendMsg(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null,
                (IRongCallback.ISendMessageCallback) null);
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> selectedImages, boolean origin) {
        List<Uri> images = new ArrayList<>();
        for (String path : selectedImages.keySet()) {
            images.add(Uri.parse(path));
        }
        SendImageManager.getInstance().sendImages(conversationType, targetId, images, origin);
    }

    @Override
    public void onLocationResult(double lat, double lng, String poi, Uri thumb) {
        RongIM.getInstance().sendLocationMessage(Message.obtain(targetId, conversationType, LocationMessage.obtain(lat, lng, poi, thumb)),
                null, null, null);
    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup inputBoard) {
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup emoticonBoard) {
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
    }

    @Override
    public void onMenuClick(int root, int sub) {
    }

    @Override
    public void onEditTextClick(EditText editText) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onExtensionCollapsed() {
    }

    @Override
    public void onExtensionExpanded(int height) {
        listView.setSelection(adapter.getCount());
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
    }

    @Override
    public void onPhrasesClicked(String phrases, int commonPhrasesId) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // ---- lifecycle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId != null) {
            markRead();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (targetId != null && extension != null) {
            RongIM.getInstance().saveTextMessageDraft(conversationType, targetId, extension.getInputEditText().getText().toString(), null);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (moreAction != null) {
            RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(moreAction);
        }
        RongMentionManager.getInstance().destroyInstance(conversationType, targetId);
        super.onDestroy();
    }
}
