// Stand-in for the io.rong IM SDK: the IM kit's entry. It runs on the IM client (RongIMClient) and
// adds the kit's side: templates, info providers, the app's send / receive hooks, events on the
// event bus for the chat and conversation list screens, unread count observers, notifications,
// recall and read receipts, and opening a conversation screen (rong://<pkg>/conversation/<type>).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.eventbus.EventBus;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.DestructionTaskManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM extends RongIMClient {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static RongIMClient.ConnectionStatusListener appStatusListener;
    private static RongIMClient.OnReceiveMessageListener appReceiveListener;
    private static OnSendMessageListener sendMessageListener;
    private static MessageInterceptor messageInterceptor;
    private static final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static boolean listening;

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        RongContext.init(context);
        ImageLoader.getInstance().init(context);
        Templates.registerDefaults();
        RongExtensionManager.appKey = appKey;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onInit(appKey);
        }
        if (listening) {
            return;
        }
        listening = true;
        RongIMClient.setOnReceiveMessageListener(new OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                return INSTANCE.received(message, left);
            }
        });
        RongIMClient.setConnectionStatusListener(new ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (appStatusListener != null) {
                    appStatusListener.onChanged(status);
                }
                EventBus.getDefault().post(status);
            }
        });
        RongIMClient.addOnRecallMessageListener(new OnRecallMessageListener() {
            @Override
            public boolean onMessageRecalled(Message message, RecallNotificationMessage notice) {
                EventBus.getDefault().post(new Event.RemoteMessageRecallEvent(message.getMessageId(),
                        message.getConversationType(), message.getTargetId(), notice));
                notifyUnreadObservers();
                return true;
            }
        });
        RongIMClient.addReadReceiptListener(new ReadReceiptListener() {
            @Override
            public void onReadReceiptReceived(Message message) {
                EventBus.getDefault().post(new Event.ReadReceiptEvent(message));
            }

            @Override
            public void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId) {
                EventBus.getDefault().post(new Event.ReadReceiptResponseEvent(type, targetId, messageUId, null));
            }

            @Override
            public void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                                 HashMap<String, Long> respondUserIdList) {
                EventBus.getDefault().post(new Event.ReadReceiptResponseEvent(type, targetId, messageUId, respondUserIdList));
            }
        });
    }

    public static RongIM connect(String token, final ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onConnect(token);
        }
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        appStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        appReceiveListener = listener;
    }

    /** A received message: the interceptor, the extension modules, the app, then the screens. */
    private boolean received(Message message, int left) {
        if (messageInterceptor != null && messageInterceptor.intercept(message)) {
            return true;
        }
        if (message.getContent() instanceof DestructionCmdMessage) {
            burn(((DestructionCmdMessage) message.getContent()).getBurnMessageUIds());
        }
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onReceivedMessage(message);
        }
        boolean handled = appReceiveListener != null && appReceiveListener.onReceived(message, left);
        EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message, left));
        if (!handled && message.getMessageId() > 0 && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, left);
        }
        notifyUnreadObservers();
        return handled;
    }

    /** The peer read burn-after-reading messages this user sent: they are destroyed here too. */
    private void burn(List<String> uids) {
        for (String uid : uids) {
            getMessageByUid(uid, new ResultCallback<Message>() {
                @Override
                public void onSuccess(Message m) {
                    if (m != null && m.getMessageDirection() == Message.MessageDirection.SEND) {
                        deleteMessages(new int[]{m.getMessageId()}, null);
                    }
                }

                @Override
                public void onError(ErrorCode e) {
                }
            });
        }
    }

    // ---- registrations

    public static void registerMessageType(Class<? extends MessageContent> type) {
        try {
            RongIMClient.registerMessageType(type);
        } catch (AnnotationNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        RongContext.getInstance().registerConversationTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider, isCacheGroupUserInfo);
    }

    public static void setPublicServiceProfileProvider(PublicServiceProfileProvider provider) {
        RongUserInfoManager.getInstance().setPublicServiceProfileProvider(provider);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().setConversationBehaviorListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongContext.getInstance().setConversationClickListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().setConversationListBehaviorListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public static void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        RongContext.getInstance().setReadReceiptConversationTypeList(types);
    }

    /** The chat screen's "new message" and "unread messages" hints are always on here. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void registerEncSessionListener(EncryptedSessionConnectionListener listener) {
        RongIMClient.setEncryptedSessionConnectionListener(listener);
    }

    // ---- info caches

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    public void refreshPublicServiceProfile(PublicServiceProfile profile) {
        RongUserInfoManager.getInstance().setPublicServiceProfile(profile);
    }

    // ---- screens

    /** Opens the conversation screen: rong://<pkg>/conversation/<type>?targetId=&title=. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    /** As above; fixedMsgSentTime: the screen scrolls to the message sent then. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (fixedMsgSentTime > 0) {
            intent.putExtra("indexMessageTime", fixedMsgSentTime);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    // ---- sending through the kit

    @Override
    public Message sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        return super.sendMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                EventBus.getDefault().post(m);
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, progress, Event.FileMessageEvent.PROGRESS));
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(m, progress);
                }
            }

            @Override
            public void onCanceled(Message m) {
                EventBus.getDefault().post(m);
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                sent(m, null);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                sent(m, errorCode);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    private void sent(Message message, ErrorCode error) {
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, error == null ? null : SentMessageErrorCode.of(error));
        }
        EventBus.getDefault().post(message);
        Event.MessageSendEvent event = new Event.MessageSendEvent(message, error);
        EventBus.getDefault().post(event);
        // the app's screens listen for it on their own (greenrobot) bus
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final SendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message.getMessageId(), errorCode);
                }
            }
        });
    }

    @Override
    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        return sendMessage(message, pushContent, pushData, callback);
    }

    @Override
    public Message sendImageMessage(Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        return sendMessage(message, pushContent, pushData, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message m, int progress) {
                callback.onProgress(m, progress);
            }

            @Override
            public void onCanceled(Message m) {
            }

            @Override
            public void onAttached(Message m) {
                callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }
        });
    }

    @Override
    public Message sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(message, pushContent, pushData, callback);
    }

    @Override
    public void downloadMediaMessage(Message message, final IRongCallback.IDownloadMediaMessageCallback callback) {
        super.downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override
            public void onSuccess(Message m) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, 100, Event.FileMessageEvent.SUCCESS));
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, progress, Event.FileMessageEvent.PROGRESS));
                if (callback != null) {
                    callback.onProgress(m, progress);
                }
            }

            @Override
            public void onError(Message m, ErrorCode code) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, 0, Event.FileMessageEvent.ERROR));
                if (callback != null) {
                    callback.onError(m, code);
                }
            }

            @Override
            public void onCanceled(Message m) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, 0, Event.FileMessageEvent.CANCEL));
                if (callback != null) {
                    callback.onCanceled(m);
                }
            }
        });
    }

    // ---- store changes the screens follow

    @Override
    public Message insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = super.insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
        EventBus.getDefault().post(message);
        return message;
    }

    @Override
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                         MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = super.insertIncomingMessage(type, targetId, senderId, receivedStatus, content, sentTime, callback);
        EventBus.getDefault().post(message);
        notifyUnreadObservers();
        return message;
    }

    @Override
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        super.deleteMessages(messageIds, callback);
        EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
        notifyUnreadObservers();
    }

    @Override
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        super.clearMessages(type, targetId, callback);
        EventBus.getDefault().post(new Event.MessagesClearEvent(type, targetId));
        notifyUnreadObservers();
    }

    @Override
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        super.removeConversation(type, targetId, callback);
        EventBus.getDefault().post(new Event.ConversationRemoveEvent(type, targetId));
        notifyUnreadObservers();
    }

    @Override
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        super.setConversationToTop(type, targetId, isTop, callback);
        EventBus.getDefault().post(new Event.ConversationChangedEvent(type, targetId));
    }

    @Override
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        super.setConversationNotificationStatus(type, targetId, status, callback);
        EventBus.getDefault().post(new Event.ConversationChangedEvent(type, targetId));
        notifyUnreadObservers();
    }

    @Override
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        super.clearMessagesUnreadStatus(type, targetId, callback);
        EventBus.getDefault().post(new Event.ConversationChangedEvent(type, targetId));
        notifyUnreadObservers();
    }

    @Override
    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        super.saveTextMessageDraft(type, targetId, content, callback);
        EventBus.getDefault().post(new Event.ConversationChangedEvent(type, targetId));
    }

    /** Recalls a message this user sent, within the recall time limit (rc_message_recall_interval). */
    public void recallMessage(final Message message, String pushContent) {
        int limit = RongContext.getInstance().getResources().getInteger(R.integer.rc_message_recall_interval);
        if (System.currentTimeMillis() - getDeltaTime() - message.getSentTime() > limit * 1000L) {
            EventBus.getDefault().post(new Event.MessageRecallOvertimeEvent(message.getMessageId()));
            return;
        }
        super.recallMessage(message, pushContent, new ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage notice) {
                EventBus.getDefault().post(new Event.MessageRecallEvent(message.getMessageId(), notice, true));
            }

            @Override
            public void onError(ErrorCode e) {
                EventBus.getDefault().post(new Event.MessageRecallEvent(message.getMessageId(), null, false));
            }
        });
    }

    // ---- unread counts

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        synchronized (unreadObservers) {
            unreadObservers.put(observer, types);
        }
        observer.onCountChanged(getTotalUnreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (unreadObservers) {
            unreadObservers.remove(observer);
        }
    }

    static void notifyUnreadObservers() {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]>> entries;
                synchronized (unreadObservers) {
                    entries = new ArrayList<>(unreadObservers.entrySet());
                }
                for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : entries) {
                    e.getKey().onCountChanged(INSTANCE.getTotalUnreadCount(e.getValue()));
                }
            }
        });
    }

    // ---- notification quiet hours

    public boolean isNotificationQuiteHoursConfigured() {
        return MessageNotificationManager.getInstance().getNotificationQuietHoursStartTime() != null;
    }

    @Override
    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        super.getNotificationQuietHours(new GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                MessageNotificationManager.getInstance().setNotificationQuietHours(startTime, spanMinutes);
                if (callback != null) {
                    callback.onSuccess(startTime, spanMinutes);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    @Override
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        MessageNotificationManager.getInstance().setNotificationQuietHours(startTime, spanMinutes);
        super.setNotificationQuietHours(startTime, spanMinutes, callback);
    }

    // ---- burn after reading

    public void createDestructionTask(Message message, DestructionTaskManager.OnOverTimeChangeListener listener, String tag) {
        DestructionTaskManager.getInstance().addTask(message, listener, tag);
    }

    // ---- the app's hooks

    public enum SentMessageErrorCode {
        UNKNOWN(-1), NOT_IN_DISCUSSION(21406), NOT_IN_GROUP(22406), FORBIDDEN_IN_GROUP(22408), NOT_IN_CHATROOM(23406),
        REJECTED_BY_BLACKLIST(405), NOT_FOLLOWED(29106), RC_MSG_BLOCKED_SENSITIVE_WORD(21501);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        static SentMessageErrorCode of(ErrorCode error) {
            for (SentMessageErrorCode c : values()) {
                if (c.code == error.getValue()) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public interface UserInfoProvider {
        /** The user's info, or null (the app then calls refreshUserInfoCache when it has it). */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface PublicServiceProfileProvider {
        PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String id);
    }

    public interface OnSendMessageListener {
        /** The message about to go out; null cancels it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface MessageInterceptor {
        /** True drops a received message before anyone else sees it. */
        boolean intercept(Message message);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
