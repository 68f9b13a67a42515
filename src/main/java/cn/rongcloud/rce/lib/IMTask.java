/*
 * Wraps the IM SDK for the app's task layer. onInit sets up servers, starts the SDK and registers
 * listeners for incoming messages, connection changes, user-info lookups, conversation-list
 * gestures and outgoing messages. Login, logout and connect-failure callbacks from the dispatcher
 * drive connecting, token refresh and logout, and report back through connectSuccess, connectFail
 * and loginFail. Other modules plug in through receive and send routers, connection-state
 * observers and a single conversation-click observer, and the SDK listeners read these at event
 * time. onInit must run before observers are added or the static SDK handles are used.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.evletix.base.util.TimerLogUtil;
import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.RCEncryptedSession;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RCEncryptTerminateMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息任务层
 */
public class IMTask extends ITask {
    /**
     * Static handles to the kit and client singletons; they are assigned only at the end of onInit
     * and stay null until then.
     */
    public static RongIM IMKitApi;
    public static RongIMClient IMLibApi;

    /**
     * Every receive router is consulted for each incoming message, while send routers form an
     * ordered chain in which each one may replace or drop an outgoing message.
     */
    private ArrayList<ReceiveMessageRouter> mReceiveMessageRouters = new ArrayList<>();
    private ArrayList<SendMessageRouter> mSendMessageRouters = new ArrayList<>();

    /**
     * Created in onInit after the connection listener is registered. The listener reads this field
     * only when its posted runnable runs, so observers added after init are still notified.
     */
    private List<ConnectStateObserver> connectStateObservers;
    /**
     * A single slot rather than a list, so adding an observer replaces any earlier one.
     */
    private ConversationClickObserver conversationClickObserver;

    private Context mContext;

    /**
     * The holder class delays creating the singleton until getInstance first touches it, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class SingleTonHolder {
        private static IMTask sIns = new IMTask();
    }

    private IMTask() {
    }

    public static IMTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * 初始化融云
     * @param context Application
     * @param taskDispatcher task 管理器
     */
    @Override
    public void onInit(Context context, final TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        TimerLogUtil.tick("IMTask.onInit");
        mContext = context;
        // Clearing the receive routers here drops any router registered before a repeated onInit;
        // send routers are not cleared.
        mReceiveMessageRouters.clear();
        RongIMInfo rongIMInfo = FeatureConfigManager.getInstance().getRongIMInfo();
        // Server overrides are applied only when configured. An empty navigation server or stats
        // domain leaves the SDK's current settings in place, and both are set before RongIM.init
        // is called.
        if (!TextUtils.isEmpty(rongIMInfo.getNaviServer())) {
            RongIM.setServerInfo(rongIMInfo.getNaviServer(), rongIMInfo.getMediaServer());
        }
        if (!TextUtils.isEmpty(rongIMInfo.getStatsServer())) {
            RongIM.setStatisticDomain(rongIMInfo.getStatsServer());
        }
        RceLog.i(TAG, "IMTask onInit");
        TimerLogUtil.tick("RongIM.init Start");
        RongIM.init(context, rongIMInfo.getAppKey());
        TimerLogUtil.tick("RongIM.init End");
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                boolean hasHandleMsg = false;
                // Every router sees the message even after another has claimed it, and the result
                // is true if any router returned true; for example, routers returning false, true,
                // false give true.
                for (Iterator<ReceiveMessageRouter> iterator = mReceiveMessageRouters.iterator(); iterator.hasNext(); ) {
                    ReceiveMessageRouter router = iterator.next();
                    if (router.onReceived(message, i)) {
                        hasHandleMsg = true;
                    }
                }
                // The mention check runs only when no router claimed the message, so a muted
                // mention can still be reported as handled.
                if (!hasHandleMsg) {
                    hasHandleMsg = handleMentionedMessage(message);
                }
                return hasHandleMsg;
            }
        });
        TimerLogUtil.tick("RongIM.setConnectionStatusListener");
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(final ConnectionStatus status) {
                TimerLogUtil.tick("RongIM.setConnectionStatusListener: " + status.name());
                RceLog.d(TAG, "onChanged : " + status);
                // Observers are called on the UI thread through the dispatcher's handler, while
                // the token and blocked handling below runs at once on the listener's thread.
                taskDispatcher.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator<ConnectStateObserver> iterator = connectStateObservers.iterator(); iterator.hasNext(); ) {
                            ConnectStateObserver observer = iterator.next();
                            observer.onChanged(status);
                        }
                    }
                });
                // An incorrect token triggers a refresh, and the new token is cached before
                // reconnecting so later resumeConnect calls reuse it. The reconnect passes no
                // callback, so its result comes back only through this same listener.
                if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)) {
                    AuthTask.getInstance().refreshToken(new SimpleResultCallback<String>() {
                        @Override
                        public void onSuccessOnUiThread(final String token) {
                            CacheTask.getInstance().cacheToken(token);
                            RongIM.connect(token, null);
                        }
                    });
                } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED)) {
                    taskDispatcher.reLogin(ReLoginType.TYPE_ACCOUNT_DISABLE);
                }
            }
        });
        TimerLogUtil.tick("RongIM.setUserInfoProvider");
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String userId) {
                TimerLogUtil.tick("RongIM.setUserInfoProvider#getUserInfo");
                // An empty id is rejected by throwing instead of returning null.
                if (TextUtils.isEmpty(userId)) {
                    throw new RuntimeException("userId can't be null");
                }

                // The file-transfer robot is resolved through the robot lookup; every other id
                // goes through the staff lookup.
                if (userId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    UserTask.getInstance().getRobotUserInfo(FeatureConfigManager.getInstance()
                        .getFileTransferRobotId(), new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                            Uri portraitUri;
                            // A robot without a portrait URL gets a generated default avatar built
                            // from its name and id.
                            if (TextUtils.isEmpty(userBasicInfo.getPortraitUrl())) {
                                portraitUri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(
                                    userBasicInfo.getName(), userBasicInfo.getId()));
                            } else {
                                portraitUri = Uri.parse(userBasicInfo.getPortraitUrl());
                            }
                            String name = userBasicInfo.getName();

                            UserInfo userInfo = new UserInfo(userId, name, portraitUri);
                            // The result is delivered by pushing it into the SDK's user cache,
                            // because getUserInfo has already returned null by the time this
                            // callback runs.
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    });

                } else {
                    UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            Uri portraitUri;
                            // The approval robot uses its own portrait URL, or an empty URI when
                            // it has none. Every other staff member gets a generated avatar from
                            // the staff record, even when a portrait URL exists.
                            if (staffInfo.getUserId().equals(FeatureConfigManager.getInstance()
                                    .getApprovalRobotId())) {
                                portraitUri = Uri.parse(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? "" :
                                        staffInfo.getPortraitUrl());
                            } else {
                                portraitUri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(
                                        staffInfo));
                            }
                            String name = staffInfo.getName();
                            // A non-empty alias replaces the staff name as the display name.
                            if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                                name = staffInfo.getAlias();
                            }

                            UserInfo userInfo = new UserInfo(userId, name, portraitUri);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    });
                }
                // Returns null on every path; the asynchronous lookups above fill the cache when
                // they finish.
                return null;
            }
        }, true);


        // Read receipts are enabled for private, group and encrypted conversations only.
        Conversation.ConversationType[] mConversationsTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.ENCRYPTED
        };

        RongIM.getInstance().setReadReceiptConversationTypeList(mConversationsTypes); //开启阅读回执功能
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Portrait clicks are delegated to the observer when one is set; without one the
                // click is reported as not consumed.
                if (conversationClickObserver != null) {
                    return conversationClickObserver.onConversationPortraitClick(context, conversationType, s);
                }
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(final Context context, View view, final UIConversation conversation) {
                // Both flags are read now and kept final, because the dialog callback below runs
                // later, after the user picks an option.
                final boolean isTop = conversation.isTop();
                final boolean isGathered = conversation.getConversationGatherState();
                String[] items;

                // Gathered or encrypted entries get one option, remove, taken from the kit's
                // string. Other entries get a top toggle at index 0 and remove at index 1, with
                // strings looked up by name in the app package at runtime.
                if (isGathered || conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
                    items = new String[1];
                    items[0] = context.getResources().getString(io.rong.imkit.R.string.rc_conversation_list_dialog_remove);
                } else {
                    items = new String[2];
                    String cancelTop = context.getResources().getString(context.getResources()
                            .getIdentifier("rce_conversation_list_dialog_cancel_top", "string", context.getPackageName()));
                    String setTop = context.getResources().getString(context.getResources().
                            getIdentifier("rce_conversation_list_dialog_set_top", "string", context.getPackageName()));
                    // The label follows the current state, so an entry already on top shows the
                    // cancel-top text.
                    items[0] = isTop ? cancelTop : setTop;
                    items[1] = context.getResources().getString(context.getResources()
                            .getIdentifier("rce_conversation_list_dialog_remove", "string", context.getPackageName()));
                }

                OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        // Index 0 means remove in the one-item dialog and toggle top in the
                        // two-item dialog, so case 0 branches on the same conditions that built
                        // the list.
                        switch (which) {
                            case 0:
                                // For an encrypted conversation only that one conversation is
                                // deleted, and handling stops.
                                if (conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
                                    String conversationTargetId = conversation.getConversationTargetId();
                                    RongIM.getInstance().removeConversation(conversation.getConversationType(),
                                            conversationTargetId, null);
                                    return;
                                }

                                // For a gathered entry, every conversation of that type is fetched
                                // and removed one by one; if the fetch fails, nothing is removed.
                                if (isGathered) {
                                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                        @Override
                                        public void onSuccess(List<Conversation> conversations) {
                                            if (conversations != null && conversations.size() > 0) {
                                                for (Conversation temp : conversations) {
                                                    RongIMClient.getInstance().removeConversation(temp.getConversationType(), temp.getTargetId(), null);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {

                                        }
                                    }, conversation.getConversationType());
                                } else {
                                    // The top state is changed on the server first. The local SDK
                                    // top flag is flipped only after the server reports true, so a
                                    // failed request leaves the list as it was.
                                    ConversationTask.getInstance().setConversationTop(conversation.getConversationType(), conversation
                                            .getConversationTargetId(), !isTop, new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            RongIM.getInstance().setConversationToTop(conversation.getConversationType(), conversation
                                                            .getConversationTargetId(),
                                                    !isTop, null);
                                        }
                                    });
                                }
                                break;

                            // Reachable only from the two-item dialog, that is, for a normal
                            // conversation.
                            case 1:
                                RongIM.getInstance().removeConversation(conversation.getConversationType(),
                                        conversation.getConversationTargetId(), null);
                                // Removing a group join verification conversation also resets the
                                // approval unread count: an event is posted for local listeners
                                // and the server count is cleared.
                                if (conversation.getMessageContent() instanceof GroupJoinVerifyNotifyMessage) {
                                    //清除审批之后，未读数需要更新
                                    EventBus.getDefault().post(new Event.ClearApprovalUnreadCount());
                                    GroupTask.getInstance().clearApprovalUnreadCount(new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }).show();
                // Reports the long click as handled once the dialog has been shown.
                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Normal conversation clicks go to the observer when present; otherwise they are
                // reported as not consumed.
                if (conversationClickObserver != null) {
                    return conversationClickObserver.onConversationClick(context, view, uiConversation);
                }
                return false;
            }
        });

        // The send listener reads the live router list on each send, so send routers added after
        // init are still consulted.
        setSendMessageListener();

        connectStateObservers = new ArrayList<>();
        IMKitApi = RongIM.getInstance();
        IMLibApi = RongIMClient.getInstance();
        // Registers the custom status message type so the SDK can send and decode it.
        RongIM.registerMessageType(UpdateStatusMessage.class);
    }

    @Override
    protected void onRefreshFeatureConfig(ConfigInfo configInfo) {
        // Nothing happens when the config, its features or its IM section is missing. Empty server
        // fields leave the current settings unchanged, as in onInit.
        if (configInfo == null ||configInfo.getFeatures() == null) {
            return;
        }
        RongIMInfo rongIMInfo = configInfo.getFeatures().getRongIMInfo();
        if (rongIMInfo == null)  {
            return;
        }
        if (!TextUtils.isEmpty(rongIMInfo.getNaviServer())) {
            RongIM.setServerInfo(rongIMInfo.getNaviServer(), rongIMInfo.getMediaServer());
        }
        if (!TextUtils.isEmpty(rongIMInfo.getStatsServer())) {
            RongIM.setStatisticDomain(rongIMInfo.getStatsServer());
        }
    }

    @Override
    public void onLoginSuccess(String token, StaffInfo staffInfo) {
        RceLog.i(TAG, "onLoginSuccess, do connect");
        TimerLogUtil.tick("RongIM.connect Start");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // An incorrect token is reported as the user/password error code, which
                // onConnectFail turns into a token refresh and reconnect.
                taskDispatcher.connectFail(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
            }

            @Override
            public void onSuccess(String userId) {
                TimerLogUtil.tick("RongIM.connect#onSuccess start");
                taskDispatcher.connectSuccess(userId);
                TimerLogUtil.tick("RongIM.connect#onSuccess end");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RceLog.i(TAG, "RongIM.connect onError : " +
                        (errorCode == null ? "onError" : errorCode.getMessage()));
                // A blocked account is reported as a failure whatever the SDK state.
                if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED)) {
                    taskDispatcher.connectFail(errorCode);
                } else {
                    // For any other error, a current user id known to the SDK is treated as a
                    // successful connection so the app can continue. The failure is passed on only
                    // when no id is available.
                    String userId = RongIMClient.getInstance().getCurrentUserId();
                    if (userId == null) {
                        RceLog.i(TAG, "RongIM.connect onError : userId is null");
                        taskDispatcher.connectFail(errorCode);
                    } else {
                        RceLog.i(TAG, "RongIM.connect onError : userId not null");
                        taskDispatcher.connectSuccess(userId);
                    }
                }
            }
        });
    }

    @Override
    public void onReLogin(ReLoginType reLoginType) {
        RceLog.d(TAG, "onReLogin");
        // Re-login, logout and going inactive all end the IM session the same way, through the
        // kit's logout.
        RongIM.getInstance().logout();
    }

    @Override
    public void onLogout() {
        RceLog.d(TAG, "onLogout");
        RongIM.getInstance().logout();
    }

    @Override
    public void onInactive() {
        RceLog.d(TAG, "onInactive");
        RongIM.getInstance().logout();
    }

    @Override
    public void onConnectFail(RongIMClient.ErrorCode errorCode) {
        // A user/password error fetches a new token, caches it and reconnects once with it.
        if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR)) {
            AuthTask.getInstance().refreshToken(new SimpleResultCallback<String>() {
                @Override
                public void onSuccessOnUiThread(final String token) {
                    CacheTask.getInstance().cacheToken(token);
                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            taskDispatcher.connectFail(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                        }

                        @Override
                        public void onSuccess(String userId) {
                            taskDispatcher.connectSuccess(userId);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            RceLog.e(TAG, "refreshToken connect response: " + errorCode);
                            // A too-frequent error on that reconnect is counted as success, using
                            // the cached user id. Any other error becomes a username/password
                            // mismatch login failure.
                            if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_OVERFREQUENCY)) {
                                taskDispatcher.connectSuccess(CacheTask.getInstance().getUserId());
                            } else {
                                taskDispatcher.loginFail(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);
                    // If the token refresh itself fails, its error code is passed straight to
                    // loginFail.
                    taskDispatcher.loginFail(errorCode, null);
                }
            });
        }
        // A separate check rather than else-if: a blocked account reports USER_BLOCKED and then
        // clears all cached data. Other error codes cause no action here.
        if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED)) {
            taskDispatcher.loginFail(RceErrorCode.USER_BLOCKED, null);
            CacheTask.getInstance().clearAllCache();
        }
    }

    public void resumeConnect() {
        // Reconnects with the cached token and no callback; the outcome is seen only through the
        // connection status listener registered in onInit.
        RongIM.connect(CacheTask.getInstance().getToken(), null);
    }

    /**
     * 连接状态监听器
     */
    public interface ConnectStateObserver extends ITaskObserver {
        void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus);
    }

    /**
     * Must be called after onInit, which creates the list; removal instead checks for a null list.
     */
    public void addConnectStateObserver(@NonNull ConnectStateObserver observer) {
        connectStateObservers.add(observer);
    }

    public void removeConnectStateObserver(@NonNull ConnectStateObserver observer) {
        if (connectStateObservers != null) {
            connectStateObservers.remove(observer);
        }
    }

    /**
     * 消息处理接口
     */
    public interface ReceiveMessageRouter {
        boolean onReceived(Message message, int i);
    }

    /**
     * Duplicates are kept, so a router added twice is consulted twice; remove takes out one
     * occurrence.
     */
    public void addReceiveMessageRouter(ReceiveMessageRouter router) {
        mReceiveMessageRouters.add(router);
    }

    public void removeReceiveMessageRouter(ReceiveMessageRouter router) {
        mReceiveMessageRouters.remove(router);
    }

    /**
     * 发送消息拦截处理
     */
    public interface SendMessageRouter {
        /**
         * onSend returns the message to pass on, possibly replaced, or null to cancel the send.
         * onSent returns true to claim the send result and stop further handling.
         */
        Message onSend(Message message);
        boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode);
    }

    public void addSendMessageRouter(SendMessageRouter router) {
        mSendMessageRouters.add(router);
    }

    public void removeSendMessageRouter(SendMessageRouter router) {
        mSendMessageRouters.remove(router);
    }

    /**
     * 删除会话
     */
    public void removeConversation(Conversation.ConversationType conversationType, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIM.getInstance().removeConversation(conversationType, targetId, callback);
    }

    /**
     *  清空所有加密会话
     */
    public void removeAllEncryptedConversaion(final HttpClientHelper.Callback<GsonBaseInfo> callback) {
        // With no encrypted sessions, the callback gets success synchronously with code 10000 and
        // an explanatory message, and no request is made.
        List<RCEncryptedSession> list = RongIM.getInstance().getAllEncryptedConversations();
        if (list == null || list.size() == 0) {
            GsonBaseInfo result = new GsonBaseInfo();
            result.setCode(10000);
            result.setMsg("no encrypted session.");
            callback.onSuccess(result);
        } else {
            JSONArray jsonArray = new JSONArray();
            Gson gson = new Gson();
            for (RCEncryptedSession session : list) {
                if (session == null) {
                    continue;
                }
                // Each session is given status 5 locally before its terminate entry is built.
                session.setEncStatus(5);
                String remoteEncId = session.getRemoteEncId();
                if (remoteEncId == null) {
                    RceLog.e(TAG, "remoteEncId is null when removeAllEncryptedConversaion");
                    continue;
                }
                String ind = session.getTargetId();
                if (ind == null) {
                    RLog.e(TAG, "targetId from Session returns null.");
                    continue;
                }
                // The target id holds two parts separated by ";;;": the first becomes the
                // terminate message's sender encryption id and the second the target user. For
                // example, "x;;;u1" gives senderEncId "x" and target_id "u1".
                String[] inds = ind.split(";;;");
                if (inds.length != 2) {
                    RLog.e(TAG, "quitEncrypteSession error while parsing the targetId -> " + ind);
                    return;
                }
                RCEncryptTerminateMessage terminateMessage = new RCEncryptTerminateMessage();
                terminateMessage.setSenderEncId(inds[0]);
                terminateMessage.setReceiverEncId(remoteEncId);
                try {
                    // Each entry describes one private terminate message from the current user,
                    // not persisted and not counted, whose content is the Gson form of the
                    // terminate message.
                    JSONObject newJson = new JSONObject();
                    newJson.put("conversation_type", Conversation.ConversationType.PRIVATE.getValue());
                    newJson.put("object_name", "RC:EncryptTerminateMsg");
                    newJson.put("sender_id", RongIM.getInstance().getCurrentUserId());
                    newJson.put("target_id", inds[1]);
                    newJson.put("content", gson.toJson(terminateMessage));
                    newJson.put("persisted", false);
                    newJson.put("counted", 0);
                    jsonArray.put(newJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // All entries are wrapped in one "messages" array and posted in a single request, and
            // the caller's callback receives the server response.
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("messages", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = requestJson.toString();
            taskDispatcher.getHttpClientHelper().post("/misc/message/batch", json, callback);
        }
    }

    /**
     * 检测账号是否被禁用
     */
    public boolean isAccountBlocked() {
        // Reads the current connection status synchronously and returns true only for the blocked
        // status.
        return RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
    }

    public interface ConversationClickObserver extends ITaskObserver {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s);
        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    public void addConversationClickObserver(ConversationClickObserver conversationClickObserver) {
        this.conversationClickObserver = conversationClickObserver;
    }

    public void removeConversationClickObserver(ConversationClickObserver conversationClickObserver) {
        // Clears the slot no matter which observer is passed in.
        this.conversationClickObserver = null;
    }

    /**
     * 消息免打扰下的@处理
     */
    private boolean handleMentionedMessage(Message message) {
        // A message counts as a mention when its type is ALL, or when its type is PART and the
        // mentioned id list contains the current user.
        if (message.getContent().getMentionedInfo() != null) {
            MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
            if (mentionedInfo.getType().equals(MentionedInfo.MentionedType.ALL) ||
                    (mentionedInfo.getType().equals(MentionedInfo.MentionedType.PART) && mentionedInfo.getMentionedUserIdList() != null
                            && mentionedInfo.getMentionedUserIdList().contains(RongIMClient.getInstance().getCurrentUserId()))) {
                // Returns true only for mentions that arrive during quiet time; mentions outside
                // quiet time and all other messages give false. For example, an @all during quiet
                // time gives true.
                if (MessageNotificationManager.getInstance().isInQuietTime()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 特殊消息处理（当单聊对方是组织外人员，并且双方为单向好友关系，拒绝发送并提示“请先添加好友”）
     */
    private void setSendMessageListener() {
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Routers run in registration order, each receiving the previous one's output. A
                // null from any router stops the chain and cancels the send.
                for (SendMessageRouter router : mSendMessageRouters) {
                    if (message == null) {
                        return null;
                    }
                    message = router.onSend(message);
                }
                if (message == null) {
                    return null;
                }
                Conversation.ConversationType conversationType = message.getConversationType();
                String targetId = message.getTargetId();

                // A private chat with a visitor who is only a one-way friend is not sent.
                if (conversationType == Conversation.ConversationType.PRIVATE) {   //单聊
                    StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(targetId);
                    if (staffInfo != null && staffInfo.getUserType() == UserType.VISITOR) { //组织外人员
                        if (FriendTask.getInstance().isFriendUnidirectional(targetId)) {    //单向好友
                            // Instead, the original content is stored locally as a failed outgoing
                            // message, followed by a notice asking the user to add the contact as
                            // a friend first, with the action text in its extra and marked as
                            // sent. Returning null cancels the real send.
                            RongIM.getInstance().insertOutgoingMessage(conversationType, targetId,
                                    Message.SentStatus.FAILED, message.getContent(), null);
                            InformationNotificationMessage notificationMessage = InformationNotificationMessage
                                    .obtain(context.getString(context.getResources().getIdentifier("rce_please_add_friends_first",
                                            "string", context.getPackageName())));
                            notificationMessage.setExtra(context.getString(context.getResources().getIdentifier("rce_add_friends_action",
                                    "string", context.getPackageName())));
                            RongIM.getInstance().insertOutgoingMessage(conversationType, targetId,
                                    Message.SentStatus.SENT, notificationMessage, null);
                            return null;
                        }
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // The first router that returns true ends handling with true, skipping later
                // routers and the sensitive-word handling.
                for (Iterator<SendMessageRouter> iterator = mSendMessageRouters.iterator(); iterator.hasNext(); ) {
                    SendMessageRouter router = iterator.next();
                    if (router.onSent(message, sentMessageErrorCode)) {
                        return true;
                    }
                }

                // A message blocked for a sensitive word is marked READ both on the object and in
                // local storage, and reported as handled.
                if (sentMessageErrorCode != null && sentMessageErrorCode.equals(RongIM.SentMessageErrorCode.RC_MSG_BLOCKED_SENSITIVE_WORD)) {
                    message.setSentStatus(Message.SentStatus.READ);
                    RongIMClient.getInstance().setMessageSentStatus(message.getMessageId(), Message.SentStatus.READ, null);
                    return true;
                }
                return false;
            }
        });
    }
}
