/*
 * Connects this app's chat screens to the IM kit at startup. init registers custom message content
 * classes and their item providers, conversation templates, a Pin comment observer, conversation
 * click handlers, a message interceptor, long-press actions and extension modules, in that order.
 * The static setters store extension modules that configExtensionModule reads during init, so they
 * must be called before init for those modules to be registered. Forward listeners are read only
 * when the forward action runs, so they can be added at any time. getReminderMessage separately
 * maps RceErrorCode values to localized strings.
 */
package cn.rongcloud.rce.kit.provider;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.RedpacketModule;
import cn.rongcloud.rce.kit.config.RemoteControlModule;
import cn.rongcloud.rce.kit.config.SightModule;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.reference.ReferenceMessage;
import cn.rongcloud.rce.kit.reference.ReferenceMessageItemProvider;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.chat.MessageZoomActivity;
import cn.rongcloud.rce.kit.ui.chat.PublicServiceChatDetailActivity;
import cn.rongcloud.rce.kit.ui.chat.provider.GroupChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.PrivateChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceEncryptedChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.TestMessageItemProvider;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.pin.PinAlbumBitmapCacheHelper;
import cn.rongcloud.rce.kit.ui.pin.PinEvent;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.PinCommentMessage;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.message.RCEDeviceMonitorMessage;
import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;
import cn.rongcloud.rce.lib.message.SelfDestructTimeMessage;
import cn.rongcloud.rce.lib.message.TestMessage;
import cn.rongcloud.rce.lib.message.UserTypeChangedMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.evletix.base.util.FileUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import io.rong.eventbus.EventBus;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.IExtensionProxy;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.imkit.widget.provider.LightLinkMessageItemProvider;
import io.rong.imkit.widget.provider.MeetingMessageItemProvider;
import io.rong.imkit.widget.provider.ShareMessageItemProvider;
import io.rong.imkit.widget.provider.YundocMessageItemProvider;
import io.rong.message.LightLinkMessage;
import io.rong.message.MeetingMessage;
import io.rong.message.ShareMessage;
import io.rong.message.TxCallGroupNotificationMessage;
import io.rong.message.TxCallGroupStateMessage;
import io.rong.message.TxCallNotificationMessage;
import io.rong.message.TxCallStateMessage;
import io.rong.message.YundocMessage;
import io.rong.message.NotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderConfig {

    /**
     * Log tag, used when registering the sight message in init fails.
     */
    private static final String TAG = "ProviderConfig";

    /**
     * Optional modules supplied through the setters below. configExtensionModule registers each
     * non-null one unless a module with the same simple class name is already registered.
     */
    private static IExtensionModule recognizeExtensionModule;
    private static IExtensionModule contactCardExtensionModule;
    private static IExtensionModule sightExtensionModule;

    /**
     * Lets other code replace the message that the forward long-press action sends. Returning null
     * passes the choice to the next listener, or finally to the pressed message itself.
     */
    public interface ForwardActionListener {
        Message onFilterMessage(UIMessage message);
    }

    /**
     * Consulted in insertion order by the forward action, and the first non-null result is used.
     * Nothing removes entries, so each setForwardActionListeners call adds one more.
     */
    private static List<ForwardActionListener> forwardActionListeners = new ArrayList<>();

    //初始化
    public static void init(Context context) {
        //注册自定义消息类型
        IMTask.IMKitApi.registerMessageType(GroupCommandMessage.class);
        // Each custom content class is registered with the IM layer so that messages of that type
        // can be built from what is received. The item providers registered below render them in
        // the chat list.
        IMTask.IMKitApi.registerMessageType(GroupNotifyMessage.class);
        IMTask.IMKitApi.registerMessageType(GroupMemberChangedNotifyMessage.class);
        IMTask.IMKitApi.registerMessageType(ApprovalMessage.class);
        IMTask.IMKitApi.registerMessageType(GroupNoticeMessage.class);
        IMTask.IMKitApi.registerMessageType(GroupJoinVerifyNotifyMessage.class);
        IMTask.IMKitApi.registerMessageType(TestMessage.class);
        IMTask.IMKitApi.registerMessageType(RCEMultiClientMessage.class);
        IMTask.IMKitApi.registerMessageType(RCEDeviceMonitorMessage.class);
        IMTask.IMKitApi.registerMessageType(UserTypeChangedMessage.class);
        IMTask.IMKitApi.registerMessageType(ReferenceMessage.class);
        IMTask.IMKitApi.registerMessageType(PublicServiceInfoUpdateMessage.class);
        IMTask.IMKitApi.registerMessageType(SecretChatPromptMessage.class);
        IMTask.IMKitApi.registerMessageType(SelfDestructTimeMessage.class);
        IMTask.IMKitApi.registerMessageType(SecretChatCanceledMessage.class);
        IMTask.IMKitApi.registerMessageType(TxCallNotificationMessage.class);
        IMTask.IMKitApi.registerMessageType(TxCallStateMessage.class);
        IMTask.IMKitApi.registerMessageType(TxCallGroupStateMessage.class);
        IMTask.IMKitApi.registerMessageType(TxCallGroupNotificationMessage.class);
        IMTask.IMKitApi.registerMessageType(ShareMessage.class);
        IMTask.IMKitApi.registerMessageType(MeetingMessage.class);
        IMTask.IMKitApi.registerMessageType(YundocMessage.class);
        IMTask.IMKitApi.registerMessageType(LightLinkMessage.class);

        //注册ItemProvider
        IMTask.IMKitApi.registerMessageTemplate(new GroupNotifyMessageProvider());
        // Item providers decide how each registered content type is drawn in a conversation. This
        // list runs after all content types except the sight type are registered.
        IMTask.IMKitApi.registerMessageTemplate(new GroupMemberChangedNotifyMessageProvider());
        IMTask.IMKitApi.registerMessageTemplate(new ApprovalMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new GroupNoticeMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new GroupJoinVerifyNotifyMessageProvider());
        IMTask.IMKitApi.registerMessageTemplate(new TestMessageItemProvider());

        // Recalled messages are drawn by this app's own provider instead of the kit's.
        IMTask.IMKitApi.registerMessageTemplate(new RceRecallMessageItemProvider());

        IMTask.IMKitApi.registerMessageTemplate(new CustomerPublicServiceRichContentMessageProvider());
        IMTask.IMKitApi.registerMessageTemplate(new CustomerPublicServiceMultiRichContentMessageProvider());

        //引用消息
        IMTask.IMKitApi.registerMessageTemplate(new ReferenceMessageItemProvider());

        //地理位置消息
        IMTask.IMKitApi.registerMessageTemplate(new RceLocationMessageItemProvider());

        //RCE INFO_NTF 通知消息
        IMTask.IMKitApi.registerMessageTemplate(new RceInfoNtfMsgItemProvider());

        // Secret-chat prompt, self-destruct time and cancel notices each get their own provider,
        // matching the three types registered above.
        IMTask.IMKitApi.registerMessageTemplate(new SecretChatPromptMessageProvider());
        IMTask.IMKitApi.registerMessageTemplate(new SelfDestructTimeMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new SecretChatCanceledMessageItemProvider());

        // Group and one-to-one call notices have separate providers.
        IMTask.IMKitApi.registerMessageTemplate(new TxCallGroupMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new TxCallMessageItemProvider());

        //分享、会议、云文档、轻应用链接消息
        IMTask.IMKitApi.registerMessageTemplate(new ShareMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new MeetingMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new YundocMessageItemProvider());
        IMTask.IMKitApi.registerMessageTemplate(new LightLinkMessageItemProvider());

        //注册动态视频消息
        try {
            // The sight class and provider come from SightModule and may throw. The catch logs and
            // carries on, so the rest of init still runs, and sight messages are left without a
            // type or provider.
            IMTask.IMKitApi.registerMessageType(SightModule.getSightMessageClass());
            IMTask.IMKitApi.registerMessageTemplate(SightModule.getSightMessageItemProvider());
        } catch (Exception e) {
            RceLog.e(TAG, "Register Sight Message Exception:" + e.getMessage());
        }

        // Conversation templates decide how private, group and encrypted conversations appear in
        // the conversation list.
        IMTask.IMKitApi.registerConversationTemplate(new PrivateChatItemProvider());
        IMTask.IMKitApi.registerConversationTemplate(new GroupChatItemProvider());
        IMTask.IMKitApi.registerConversationTemplate(new RceEncryptedChatItemProvider());

        //Pin 评论通知到达时，打开着的 Pin 详情重新取评论
        PinTask.getInstance().addNewPinNotificationObserver(new PinTask.NewPinNotificationObserver() {
            @Override
            public void onReceiveNewPinNotification(Message message) {
                // Only Pin comment notifications post a PinCommentChangeEvent, keyed by the Pin
                // uid, so an open Pin detail can fetch its comments again. Other Pin notifications
                // post nothing.
                if (message.getContent() instanceof PinCommentMessage) {
                    EventBus.getDefault().post(new PinEvent.PinCommentChangeEvent(((PinCommentMessage) message.getContent()).getPinUid()));
                }
            }
        });

        // Captured by the click listener below and kept for the whole process. It holds the
        // uptimes of the last two clicks that reached the double-tap branch of onMessageClick.
        final long[] mHits = new long[2];
        //会话点击监听器
        IMTask.IMKitApi.setConversationClickListener(new RongIM.ConversationClickListener() {
            // Returning true tells the kit the portrait tap is handled. Every path below returns
            // true, so the kit's own portrait handling never runs.
            @Override
            public boolean onUserPortraitClick(
                    Context context, Conversation.ConversationType conversationType, final UserInfo user, final String targetId) {
                //跳转用户详情
                if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                    // In public service conversations, a tap on any portrait other than the
                    // current user's opens that account's detail screen, passing the conversation
                    // type value and target id. The current user's own portrait falls through to
                    // the staff lookup.
                    if (!user.getUserId().equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
                        final Intent intent = new Intent(context, PublicServiceChatDetailActivity.class);
                        intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
                        intent.putExtra(Const.TARGET_ID, targetId);
                        context.startActivity(intent);
                        return true;
                    }
                }
                // Portrait taps in encrypted chats are swallowed and open nothing.
                if (conversationType == Conversation.ConversationType.ENCRYPTED) {
                    return true;
                }
                // Staff info arrives asynchronously. The method has already returned true by the
                // time the callback runs, and the profile screen opens from inside it.
                UserTask.getInstance().getStaffInfo(user.getUserId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(final StaffInfo staffInfo) {
                        // Robots get no profile screen and no nickname refresh.
                        if (staffInfo.getUserType() == UserType.ROBOT) return;
                        // In a group, the member's nickname is refreshed from the server at the
                        // same time. The profile below opens without waiting for that request.
                        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                            GroupTask.getInstance().getGroupMemberNickNameFromServer(targetId, staffInfo.getUserId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
                                @Override
                                public void onSuccessOnUiThread(GroupSingleMemberInfo singleMemberInfo) {
                                    GroupUserInfo info = GroupTask.getInstance().getGroupUserInfo(staffInfo, singleMemberInfo);

                                    // If no group user info comes from the server result, the
                                    // kit's cached group entry is used instead. When its nickname
                                    // differs from the staff name, the staff name replaces it and
                                    // is saved to the database. Example: cached nickname "Al" and
                                    // staff name "Alice" give new info with "Alice".
                                    if (info == null) {
                                        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, staffInfo.getUserId());

                                        if (groupUserInfo != null && !staffInfo.getName().equals(groupUserInfo.getNickname())) {
                                            info = new GroupUserInfo(groupUserInfo.getGroupId(), groupUserInfo.getUserId(), staffInfo.getName());
                                            GroupTask.getInstance().saveGroupMemberNickName2DB(targetId, staffInfo.getUserId(), staffInfo.getName());
                                        }
                                    }

                                    // The refreshed info goes into the kit's cache, and an event
                                    // lets open views redraw the nickname.
                                    if (null != info) {
                                        IMTask.IMKitApi.refreshGroupUserInfoCache(info);
                                        EventBus.getDefault().post(new Event.GroupMemberInfoUpdateEvent(info.getGroupId(), info.getUserId(), info.getNickname()));
                                    }

                                }
                            });
                        }
                        // The profile is keyed by the tapped user's id, not by the staff record.
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra(Const.USER_ID, user.getUserId());
                        context.startActivity(intent);
                    }
                });
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(
                    Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Returning true marks the long press as handled so the kit takes no further
                // action. Only group chats are checked, and every other conversation returns
                // false.
                if (conversationType == Conversation.ConversationType.GROUP) {
                    GroupTask.GroupMuteStatus status = GroupTask.getInstance().getGroupMuteStatus(targetId);
                    GroupMemberInfo info = GroupTask.getInstance().getGroupMemberFromDb(targetId, userInfo.getUserId());

                    // With group-wide mute on, only whitelisted members get the kit's default
                    // long-press behaviour. Blacklisted members are blocked even when group mute
                    // is off. Example: mute off and member not blacklisted returns false.
                    if (status == GroupTask.GroupMuteStatus.MUTE_ON && info.getMemberMuteStatus() != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                        return true;
                    }
                    if (info.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // File taps are always consumed. A file that exists locally is opened directly;
                // otherwise the tap is handed to an activity.
                if (message.getContent() instanceof FileMessage) {
                    // Rapid repeat taps, as judged by PublicUtil with a 500 ms argument, are
                    // consumed without opening anything.
                    if (PublicUtil.isFastDoubleClick(500)) {
                        return true;
                    }
                    FileMessage rceFileMessage = (FileMessage) message.getContent();
                    // The local path is checked with FileUtil.isFileExist. If it fails, the else
                    // branch passes the message, its content and the current progress to whichever
                    // activity handles the "<package>.openFile" action, limited to this package.
                    if (rceFileMessage != null && FileUtil.isFileExist(rceFileMessage.getLocalPath())) {
                        String filePath = rceFileMessage.getLocalPath().toString();
                        if (filePath.toLowerCase().startsWith("file://"))
                            filePath = filePath.substring(7);
                        TpServiceManager.getInstance().getService(IYxtpCommonService.class)
                                .openFile(view.getContext(), null, null, filePath, rceFileMessage.getName(), true, false,
                                        "", true, null);
                    } else {
                        String eventKey = context.getPackageName() + ".openFile";
                        Intent broadcastIntent = new Intent(eventKey);
                        broadcastIntent.setPackage(view.getContext().getPackageName());
                        broadcastIntent.putExtra(Const.FILE_MESSAGE, message.getContent());
                        broadcastIntent.putExtra(Const.MESSAGE, message);
                        broadcastIntent.putExtra(Const.PROGRESS, ((FileMessage) message.getContent()).progress);
                        view.getContext().startActivity(broadcastIntent);
                    }
                    return true;
                } else if ((message.getContent() instanceof ImageMessage) || message.getObjectName().equals("RC:SightMsg")) {
                    // Same fast-repeat guard as for files. In addition, a sight tap is consumed
                    // without opening anything when the kit reports that media operations are not
                    // permitted.
                    if (PublicUtil.isFastDoubleClick(500)) {
                        return true;
                    }
                    //图片或视频消息点击
                    if (message.getObjectName().equals("RC:SightMsg") && !RongOperationPermissionUtils.isMediaOperationPermit(view.getContext()))
                        return true;

                    // Images and sights both open the picture pager, which receives the whole
                    // message.
                    Intent intent = new Intent(context.getApplicationContext(), ConversationPicturesPagerActivity.class);
                    intent.putExtra(Const.MESSAGE, message);
                    view.getContext().startActivity(intent);
                    return true;
                } else {
                    // With two slots, the shift moves the previous click time to mHits[0], and the
                    // current uptime is stored in mHits[1]. Example: clicks at 1000 and 1400 ms
                    // give 1000 >= 1400 - 500, which counts as a double tap.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //实现数组的位移操作，点击一次，左移一位，末尾补上当前开机时间（cpu的时间）
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[0] >= (mHits[mHits.length - 1] - 500)) {
                        // Only text messages and group notices open the zoomed view on a double
                        // tap. When the context is an Activity, the screen change uses a fade
                        // animation.
                        if (message.getContent() instanceof TextMessage || message.getContent() instanceof GroupNoticeMessage) {
                            Intent i = new Intent(context, MessageZoomActivity.class);
                            i.putExtra("MessageAmplification", message);
                            context.startActivity(i);
                            if (context instanceof Activity)
                                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            return true;

                        }
                    }
                }
                // Returning false leaves the click to the kit's default handling. That includes a
                // first tap on text and taps on any other message type.
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // Long presses on group notify and member-change notices are marked handled, so
                // the kit's long-press handling does not run for them.
                if (message.getContent() instanceof GroupNotifyMessage || message.getContent() instanceof GroupMemberChangedNotifyMessage) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // Link clicks are never intercepted.
                return false;
            }
        });

        // Runs after the click listener is set. Extension modules are configured last, after the
        // call and Pin bitmap helpers are initialised.
        setRceMessageInterceptor();
        setMessageItemLongClickAction(context);
        // Builds a QR scanner config with vibration and sound turned off.
        new QRCodeManager.Config().setVibrateMode(false).setVoiceMode(false);

        PinAlbumBitmapCacheHelper.init(context);

        CallContext.init(context);

        configExtensionModule(context);


    }

    /**
     * 设置消息拦截
     */
    private static void setRceMessageInterceptor() {
        // Returning true stops the kit from handling the message further. Only group member quit
        // or kick notices can be intercepted, and every other message returns false.
        IMTask.IMKitApi.setMessageInterceptor(new RongIM.MessageInterceptor() {
            @Override
            public boolean intercept(final Message message) {
                MessageContent content = message.getContent();
                if (content instanceof GroupMemberChangedNotifyMessage) {
                    final GroupMemberChangedNotifyMessage notifyMessage = (GroupMemberChangedNotifyMessage) content;
                    GroupMemberChangedNotifyMessage.GroupActionType actionType = notifyMessage.getActionType();
                    String groupid = notifyMessage.getGroupId();
                    // The owner id is looked up for every member-change notice, before the action
                    // type is checked.
                    final String managerId = GroupTask.getInstance().getGroupManagerId(groupid);
                    // Only quit and kick actions are filtered. Other action types leave the switch
                    // and reach the final return false, so they are shown.
                    switch (actionType){
                        case ACTION_QUIT:
                        case ACTION_KICK:
                            String uid = IMTask.IMKitApi.getCurrentUserId();
                            // The notice is kept when the current user is among the users who left
                            // or were removed.
                            boolean isbeQuit = notifyMessage.getTargetUserIds().contains(uid);
                            //当前用户是群主或本身被移出时，照常处理该通知
                            if (uid.equals(managerId) || isbeQuit){
                                // For the owner, or for a removed current user, break skips the
                                // deletion and the notice is shown.
                                break;
                            }
                            //其他情况下删除该通知消息
                            int[] ids = new int[]{message.getMessageId()};
                            // Any other member's copy of the notice is deleted locally. If the
                            // deletion reports true, up to 3 of the latest group messages are
                            // fetched, with -1 as the starting id, to see whether the conversation
                            // is now empty. The method returns true without waiting for either
                            // callback.
                            IMTask.IMLibApi.deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (aBoolean){
                                        IMTask.IMLibApi.getHistoryMessages(Conversation.ConversationType.GROUP, notifyMessage.getGroupId(), -1, 3, new RongIMClient.ResultCallback<List<Message>>() {
                                            @Override
                                            public void onSuccess(List<Message> messages) {
                                                //会话中已无其他消息时，移除会话
                                                if (messages == null || messages.size() == 0){
                                                    // An empty conversation is removed. Otherwise an
                                                    // event carrying the group id and the deleted
                                                    // message id tells the UI to refresh.
                                                    IMTask.IMKitApi.removeConversation(Conversation.ConversationType.GROUP, notifyMessage.getGroupId(),null);
                                                }else {
                                                    //会话仍有消息，通知界面刷新
                                                    EventBus.getDefault().post(new Event.GroupMemberChangeEvent(message.getTargetId(),message.getMessageId()));
                                                }
                                            }

                                            // A failed history fetch is ignored, so the
                                            // conversation stays and no event is posted.
                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                            //拦截该通知，不再显示
                            return true;

                    }

                }
                return false;
            }
        });
    }

    /**
     * Replaces the kit's default extension module, installs a proxy that filters and orders
     * input-bar plugins for each conversation, then registers this app's modules.
     */
    private static void configExtensionModule(final Context context) {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // Stops at the first DefaultExtensionModule found, so only that one is unregistered.
        for (IExtensionModule module : moduleList) {
            if (module instanceof DefaultExtensionModule) {
                defaultModule = module;
                break;
            }
        }
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
        }

        // The proxy runs whenever a conversation loads its plugins. It edits the list in place,
        // with conversation-specific filtering first and a common deduplicate-and-order pass
        // second.
        RongExtensionManager.setExtensionProxy(new IExtensionProxy() {
            @Override
            public void onPreLoadPlugins(Conversation.ConversationType conversationType, String s, List<IPluginModule> list) {
                // Public service chats keep only plugins whose canonical class name contains
                // ImagePlugin, SightPlugin, DefaultLocationPlugin or ContactCardPlugin. This is a
                // substring match, so any class whose name contains one of these also survives.
                if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                    Iterator<IPluginModule> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        IPluginModule plugin = iterator.next();
                        boolean isRemove = true;
                        if (plugin.getClass().getCanonicalName().contains("ImagePlugin") ||
                                plugin.getClass().getCanonicalName().contains("SightPlugin") ||
                                plugin.getClass().getCanonicalName().contains("DefaultLocationPlugin") ||
                                plugin.getClass().getCanonicalName().contains("ContactCardPlugin"))
                            isRemove = false;
                        if (isRemove)
                            iterator.remove();
                    }
                } else if (s.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    // The file-transfer robot chat, identified by target id, keeps a wider
                    // whitelist that adds file, recognize, meeting card and cloud card plugins.
                    Iterator<IPluginModule> iterator = list.iterator();
                    IPluginModule tempSight = null;
                    boolean hasLocationPlugin = false;
                    while (iterator.hasNext()) {
                        IPluginModule plugin = iterator.next();
                        boolean isRemove = true;
                        // Whether a location plugin is present is judged by instanceof here, while
                        // survival in the loop below is judged by name.
                        if (plugin instanceof DefaultLocationPlugin) {
                            hasLocationPlugin = true;
                            isRemove = false;
                        }
                        if (plugin instanceof SightPlugin) tempSight = plugin;
                        if (plugin.getClass().getCanonicalName().contains("ImagePlugin") ||
                                plugin.getClass().getCanonicalName().contains("SightPlugin") ||
                                plugin.getClass().getCanonicalName().contains("DefaultLocationPlugin") ||
                                plugin.getClass().getCanonicalName().contains("FilePlugin") ||
                                plugin.getClass().getCanonicalName().contains("RecognizePlugin") ||
                                plugin.getClass().getCanonicalName().contains("ContactCardPlugin") ||
                                plugin.getClass().getCanonicalName().contains("MeetingCardPlugin") ||
                                plugin.getClass().getCanonicalName().contains("CloudCardPlugin"))
                            isRemove = false;
                        if (isRemove)
                            iterator.remove();
                    }
                    // The sight plugin is moved to index 1. Removing it first keeps the list at
                    // its current size, so index 1 is always valid.
                    if (tempSight != null) {
                        list.remove(tempSight);
                        list.add(1, tempSight);
                    }
                    // When no DefaultLocationPlugin instance was found, a new one is inserted at
                    // index 2.
                    if (!hasLocationPlugin) {
                        DefaultLocationPlugin defaultLocationPlugin = new DefaultLocationPlugin();
                        list.add(2, defaultLocationPlugin);
                    }
                } else {
                    // All other conversations drop transfer-account plugins. A plugin whose simple
                    // name is JrmfExtensionModule is dropped when the red packet feature is off.
                    Iterator<IPluginModule> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        IPluginModule plugin = iterator.next();
                        if (plugin.getClass().getCanonicalName().contains("TransferAccountPlugin")) {
                            iterator.remove();
                        } else if (plugin.getClass().getSimpleName().equals("JrmfExtensionModule")) {
                            if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_REDPACKET))
                                iterator.remove();
                        }
                    }
                }

                // This pass runs for every conversation type. It keeps the first plugin of each
                // canonical name and remembers the contact card, sight and cloud card plugins so
                // they can be repositioned.
                List<String> addedPlugins = new ArrayList<>();
                IPluginModule tempSight = null;
                IPluginModule cloudCardExtensionModule = null;
                IPluginModule contactCardExtensionModule = null;
                for (int i = 0; i < list.size(); i++) {
                    IPluginModule plugin = list.get(i);
                    String canonicalName = plugin.getClass().getCanonicalName();
                    if (addedPlugins.contains(canonicalName)) {
                        // Decrementing i makes the loop look at the element that shifted into slot
                        // i. Example: [A, B, A, C] removes the second A at i=2, then checks C at
                        // i=2.
                        list.remove(i);
                        i--;
                        continue;
                    }
                    addedPlugins.add(canonicalName);

                    if (canonicalName.contains("ContactCardPlugin")) {
                        contactCardExtensionModule = plugin;
                        continue;
                    }

                    if (canonicalName.contains("SightPlugin")) {
                        tempSight = plugin;
                        continue;
                    }

                    if (canonicalName.contains("CloudCardPlugin")) {
                        cloudCardExtensionModule = plugin;
                        continue;
                    }

                }

                // Sight moves to the second slot, but only when there are at least two plugins.
                // Example: [Image, File, Sight] becomes [Image, Sight, File].
                if (tempSight != null && list.size() > 1) {
                    list.remove(tempSight);
                    list.add(1, tempSight);
                }

                // The index is taken before the contact card is removed. Without a cloud card the
                // contact card ends up last; with one it ends up second to last. Example: [P0,
                // Contact, Cloud, P3] has index 2, becomes [P0, Cloud, Contact, P3] and then [P0,
                // Contact, P3, Cloud].
                int insertIndex = list.size() - 1;
                if (cloudCardExtensionModule != null) {
                    insertIndex = insertIndex - 1;
                }

                if (contactCardExtensionModule != null) {
                    list.remove(contactCardExtensionModule);
                    list.add(insertIndex, contactCardExtensionModule);
                }

                if (cloudCardExtensionModule != null) {
                    list.remove(cloudCardExtensionModule);
                    list.add(cloudCardExtensionModule);
                }

            }

            @Override
            public IExtensionModule onPreLoadEmoticons(Conversation.ConversationType conversationType, String s, IExtensionModule iExtensionModule) {
                // An emoticon module whose class name contains BQMMExtensionModule is replaced by
                // null when the emoticon feature is off. All other modules pass through unchanged.
                if (iExtensionModule.getClass().getName().contains("BQMMExtensionModule")) {
                    if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_EMOTICON))
                        return null;
                }
                return iExtensionModule;
            }
        });

        // Red packet registration follows the feature config before this app's modules are added.
        RedpacketModule.unregisterAccordingToConfig();

        // Each registration below is skipped when a module with the same simple class name is
        // already registered, so calling init again does not add that name twice.
        RceExtensionModule rceExtension = new RceExtensionModule();
        boolean isContains = checkWhetherToRegister(rceExtension.getClass().getSimpleName());
        if (!isContains)
            RongExtensionManager.getInstance().registerExtensionModule(rceExtension);

        if (sightExtensionModule != null) {
            isContains = checkWhetherToRegister(sightExtensionModule.getClass().getSimpleName());
            if (!isContains)
                RongExtensionManager.getInstance().registerExtensionModule(sightExtensionModule);
        }

        if (recognizeExtensionModule != null) {
            isContains = checkWhetherToRegister(recognizeExtensionModule.getClass().getSimpleName());
            if (!isContains)
                RongExtensionManager.getInstance().registerExtensionModule(recognizeExtensionModule);
        }

        if (contactCardExtensionModule != null) {
            isContains = checkWhetherToRegister(contactCardExtensionModule.getClass().getSimpleName());
            if (!isContains)
                RongExtensionManager.getInstance().registerExtensionModule(contactCardExtensionModule);
        }

        // The remote control module is checked by a fixed name rather than by the instance's
        // class. RemoteControlModule.getInstance is called only when that name is absent.
        if (RemoteControlModule.isEnabled()) {
            if (!checkWhetherToRegister("RemoteControlExtensionModule"))
                RongExtensionManager.getInstance().registerExtensionModule(RemoteControlModule.getInstance(context));
        }

    }

    /**
     * Adds two long-press menu entries, forward and copy. Each has a filter that decides whether
     * it appears and a listener that performs it.
     */
    private static void setMessageItemLongClickAction(final Context context) {

        MessageItemLongClickAction forwardAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_forward_message)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    public boolean filter(UIMessage uiMessage) {
                        // Forward is hidden for notifications, voice messages, group notices of
                        // member changes, light-link messages, messages that failed or were
                        // canceled while sending, and anything in an encrypted chat.
                        if ((uiMessage.getContent() instanceof NotificationMessage) ||
                                (uiMessage.getContent() instanceof VoiceMessage) ||
                                (uiMessage.getContent() instanceof GroupNotifyMessage) ||
                                (uiMessage.getContent() instanceof GroupMemberChangedNotifyMessage) ||
                                uiMessage.getContent() instanceof LightLinkMessage ||
                                uiMessage.getSentStatus() == Message.SentStatus.FAILED ||
                                uiMessage.getSentStatus() == Message.SentStatus.CANCELED ||
                                uiMessage.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
                            return false;
                        }
                        return true;
                    }
                }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                        Message forwardMessage = null;
                        // Listeners are asked in order, and the first non-null replacement message
                        // is used.
                        for (ForwardActionListener listener : forwardActionListeners) {
                            forwardMessage = listener.onFilterMessage(uiMessage);
                            if (forwardMessage != null) {
                                break;
                            }
                        }
                        // A group notice is always forwarded as a new text message holding the
                        // notice body, in the same conversation. This replaces any listener's
                        // result.
                        if (uiMessage.getContent() instanceof GroupNoticeMessage) {
                            TextMessage textMessage = TextMessage.obtain(((GroupNoticeMessage) uiMessage.getContent()).getContent());
                            forwardMessage = Message.obtain(uiMessage.getTargetId(), uiMessage.getConversationType(), textMessage);
                        } else {
                            if (forwardMessage == null)
                                forwardMessage = uiMessage.getMessage();
                        }
                        // Mention info is cleared on the content being forwarded, so the forwarded
                        // copy carries no @-mentions.
                        forwardMessage.getContent().setMentionedInfo(null);
                        Intent intent = new Intent(context, ForwardActivity.class);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                        context.startActivity(intent);
                        return true;
                    }
                }).build();

        // Forward is registered before copy, with the same position argument.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(forwardAction, 1);

        //添加复制任务
        MessageItemLongClickAction copyAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_copy_message)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                        // A reference message copies its edit text. Any other content reaching
                        // this listener is a group notice, because of the filter below, so the
                        // cast holds. The notice is copied with a localized prefix.
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (uiMessage.getContent() instanceof ReferenceMessage) {
                            ReferenceMessage referenceMessage = (ReferenceMessage) uiMessage.getContent();
                            cmb.setText(referenceMessage.getEditSendText());
                        } else {
                            cmb.setText(context.getString(R.string.rce_group_notice_all) + ((GroupNoticeMessage) uiMessage.getContent()).getContent());
                        }
                        return true;
                    }
                }).showFilter(new MessageItemLongClickAction.Filter() {
                    public boolean filter(UIMessage uiMessage) {
                        // Copy appears only for group notices and reference messages, and never in
                        // encrypted chats.
                        if ((uiMessage.getContent() instanceof GroupNoticeMessage || uiMessage.getContent() instanceof ReferenceMessage)) {
                            if (uiMessage.getConversationType().equals(Conversation.ConversationType.ENCRYPTED))
                                return false;
                            return true;
                        }
                        return false;
                    }
                })
                .build();
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(copyAction, 1);

    }

    /**
     * Maps each known RceErrorCode to a localized message, and USER_NOT_FOUND and STAFF_NOT_FOUND
     * share one string. Any other code returns its numeric value as text; for example, a code
     * whose getValue() is 42 yields "42".
     */
    public static String getReminderMessage(final RceErrorCode resultCode, Context context) {
        if (resultCode.equals(RceErrorCode.NOT_PERMITTED)) {                        //没有权限
            return context.getString(R.string.rce_not_permitted);
        } else if (resultCode.equals(RceErrorCode.NOT_SUPPORT)) {                   //不允许的操作
            return context.getString(R.string.rce_not_support);
        } else if (resultCode.equals(RceErrorCode.MISC_FAILURE)) {                  //未知错误
            return context.getString(R.string.rce_misc_failure);
        } else if (resultCode.equals(RceErrorCode.NOT_IMPLEMENT)) {                 //未实现的接口
            return context.getString(R.string.rce_not_implementation);
        } else if (resultCode.equals(RceErrorCode.RONG_SERVER_FAILURE)) {           //RCE服务异常
            return context.getString(R.string.rce_service_unavailable);
        } else if (resultCode.equals(RceErrorCode.INVALID_PARAMETER)) {             //参数错误
            return context.getString(R.string.rce_invalid_parameter);
        } else if (resultCode.equals(RceErrorCode.USER_NOT_FOUND) || resultCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {         //账号不存在
            return context.getString(R.string.rce_account_not_exist);
        } else if (resultCode.equals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH)) {       //密码错误
            return context.getString(R.string.rce_login_password_error);
        } else if (resultCode.equals(RceErrorCode.USER_UNAUTHORIZED)) {              //未认证的用户
            return context.getString(R.string.rce_user_unauthorized);
        } else if (resultCode.equals(RceErrorCode.USER_NO_LOGIN)) {                 //用户未登录
            return context.getString(R.string.rce_user_not_login);
        } else if (resultCode.equals(RceErrorCode.USER_DISABLED)) {                 //用户已停用
            return context.getString(R.string.rce_user_disabled);
        } else if (resultCode.equals(RceErrorCode.USER_BLOCKED)) {                  //账号被管理员禁用
            return context.getString(R.string.rce_account_forbidden);
        } else if (resultCode.equals(RceErrorCode.USER_SEND_CODE_OVER_FREQUENCY)) {  //验证码请求过于频繁
            return context.getString(R.string.rce_request_frequency);
        } else if (resultCode.equals(RceErrorCode.USER_INVALID_PHONE_NUMBER)) {     //非法的手机号码
            return context.getString(R.string.rce_phone_number_format_error);
        } else if (resultCode.equals(RceErrorCode.USER_VERIFY_CODE_ERROR) || resultCode.equals(RceErrorCode.USER_VERIFY_CODE_OVER_TIME)) {     //验证码错误或验证码过期
            return context.getString(R.string.rce_verify_code_invalid);
        } else if (resultCode == RceErrorCode.USER_NAME_INVALID_FORMAT) {           //名称不合法
            return context.getString(R.string.rce_register_invalid_name);
        } else if (resultCode.equals(RceErrorCode.NETWORK_ERROR)) {                 //网络异常
            return context.getString(R.string.rce_network_error);
        } else if (resultCode.equals(RceErrorCode.USER_ACCOUNT_LOCKED)) {
            return context.getString(R.string.rce_account_locked);
        } else if (resultCode.equals(RceErrorCode.UNKNOWN)) {                       //未知错误
            return context.getString(R.string.rce_unknown_error);
        } else {
            return Integer.toString(resultCode.getValue());
        }
    }

    /**
     * Despite the name, this appends to the list and does not replace it. The same listener added
     * twice is consulted twice.
     */
    public static void setForwardActionListeners(ForwardActionListener listener) {
        forwardActionListeners.add(listener);
    }

    /**
     * Only stored here; the module is registered when configExtensionModule next runs during init.
     */
    public static void setContactCardExtensionModule(IExtensionModule contactCardExtensionModule) {
        ProviderConfig.contactCardExtensionModule = contactCardExtensionModule;
    }

    /**
     * Stored for init to register. Setting it after init has no effect until init runs again.
     */
    public static void setRecognizeExtensionModule(IExtensionModule extensionModule) {
        recognizeExtensionModule = extensionModule;
    }

    /**
     * Stored for init to register, subject to the same name-based duplicate check.
     */
    public static void setSightExtensionModule(IExtensionModule extensionModule) {
        sightExtensionModule = extensionModule;
    }

    /**
     * Returns true when a module with this simple class name is already registered, and callers
     * register only on false. An empty or null name returns false.
     */
    private static boolean checkWhetherToRegister(String name) {
        if (!TextUtils.isEmpty(name)) {
            List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
            for (IExtensionModule module : moduleList) {
                if (module.getClass().getSimpleName().equals(name))
                    return true;
            }
        }
        return false;
    }
}
