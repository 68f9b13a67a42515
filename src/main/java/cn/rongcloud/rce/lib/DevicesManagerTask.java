/*
 * Handles multi-client device management for the signed-in user. onInit registers a
 * receive-message router with IMTask that reacts to multi-client requests, presence changes,
 * device-monitor commands and user-type changes: it updates shared static flags, clears caches and
 * login records, and reposts the messages on the EventBus. The other public methods wrap HTTP
 * calls made through the dispatcher's HttpClientHelper to read multi-client status, toggle mobile
 * notifications and lock or unlock the PC client, forwarding each result to an optional callback.
 * After a successful connection, the default push setting is applied once per user, and that is
 * recorded in SharedPreferences.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.message.RCEDeviceMonitorMessage;
import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.message.UserTypeChangedMessage;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ouzd.io.TZFile;

/**
 * Singleton; the constructor is private, so getInstance is the only way to obtain it.
 */
public class DevicesManagerTask extends ITask {

    private DevicesManagerTask(){}

    public static final String RCE_PUSH_SETTING_SP = "RcePushSettingSp";
    //多端管理获取策略等
    private static final String MULTI_CLIENT = "/usetting/multiclient/";
    //手机通知
    public static final String MOBILE_NOTIFY = "mobile_notify";
    public static final String PC_LOCK_SCREEN = "pc_lock_screen";
    /**
     * Resolves to "/usetting/multiclient/mobile_notify" because MULTI_CLIENT already ends with a
     * slash.
     */
    private static final String PUT_MOBILE_NOTIFY = MULTI_CLIENT + MOBILE_NOTIFY;
    private static final String LOCK = "/user/multi_client/lock_screen";
    private static final String UNLOCK = "/user/multi_client/unlock_screen";
    public static final String SCOPE = "multiclient";

    /**
     * Set from presence messages about the current user; the router's return value combines it
     * with isNotification.
     */
    public static boolean webIsOnline;
    public static boolean isNotification;
    /**
     * desc 接收到后台推送的 userType 切换消息的时间
     */
    public static long receiveUserTypeTime;

    /**
     * The instance is created once, when SingleTonHolder is first loaded by the JVM on the first
     * call here.
     */
    public static DevicesManagerTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static class SingleTonHolder{
        private static DevicesManagerTask sIns = new DevicesManagerTask();
    }

    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // The router runs for every received message, and each content type is handled in its own
        // branch.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                MessageContent content = message.getContent();
                if (content instanceof RCEMultiClientMessage){
                    RCEMultiClientMessage receiveContent = (RCEMultiClientMessage) content;
                    //判断 cache 刷新的时间
                    if(CacheTask.getInstance().getRefreshTime() < message.getSentTime()) {
                        // Only REQUEST actions are handled. When the app is in the background, a
                        // system notification is also raised so the user sees the request.
                        if (receiveContent.getActionType().getValue() == RCEMultiClientMessage.ActionType.REQUEST.getValue()) {
                            EventBus.getDefault().post(receiveContent);
                            if (SystemUtils.isInBackground(context)) {
                                sendNotification(context, message);
                            }
                        }
                    }
                }else if(content instanceof PresenceNotificationMessage){
                    PresenceNotificationMessage presenceContent = (PresenceNotificationMessage) content;
                    // Presence updates titled "Login_Status_Mobile" and those for other users are
                    // skipped. Any value other than "offline" marks the web client as online.
                    if(!"Login_Status_Mobile".equals(presenceContent.getTitle()) && CacheTask.getInstance().getUserId().equals(presenceContent.getTargetId())){
                        if("offline".equals(presenceContent.getValue())) {
                            webIsOnline = false;
                        }else {
                            webIsOnline = true;
                        }
                    }
                }else if(content instanceof RCEDeviceMonitorMessage){
                    //消息在登陆之前了,则不处理
                    RCEDeviceMonitorMessage receiveCotent = (RCEDeviceMonitorMessage) content;
                    // Device-monitor messages are handled only if they were sent after the last
                    // login and are addressed to this device's id, which is derived from the
                    // configured app key.
                    if(CacheTask.getInstance().getLoginLastTime() < message.getSentTime()) {
                        if(receiveCotent.getDeviceId().equals(DeviceUtils.getDeviceId(context, FeatureConfigManager.getInstance().getRongIMInfo().getAppKey()))) {
                            // A CLEAR action wipes local files and the database before the message
                            // is posted; other actions are only posted.
                            if (receiveCotent.getActionType().getValue() == RCEDeviceMonitorMessage.ActionType.CLEAR.getValue()) {
                                // This must run before clearAccountCache, because cleanAppCache
                                // builds its paths from CacheTask's user id and app key.
                                cleanAppCache();
                                CacheTask.getInstance().clearAccountCache();
                            }
                            EventBus.getDefault().post(receiveCotent);
                        }
                    }
                }else if(content instanceof UserTypeChangedMessage){
                    UserTypeChangedMessage userTypeChangedMessage = (UserTypeChangedMessage) content;
                    // 如果消息在登陆之前了, 则不处理
                    if (CacheTask.getInstance().getLoginLastTime() < message.getSentTime()) {
                        // Stores the local receive time, not the message's sent time.
                        receiveUserTypeTime = System.currentTimeMillis();
                        // 清除缓存和本地登录信息
                        CacheTask.getInstance().clearAllCache();
                        CacheTask.getInstance().cleanCurrentLoginRecord();
                        EventBus.getDefault().post(userTypeChangedMessage);
                    }
                }
                // Returns true only when both static flags are true, whichever message type was
                // handled.
                return webIsOnline && isNotification;
            }
        });
    }

    /**
     * GETs MULTI_CLIENT and passes the parsed status or the error code through. The callback may
     * be null.
     */
    public void getDevicesManagerStatus(final SimpleResultCallback<DevicesManagerStatusInfo> callback){
        final HttpClientHelper clientHelper = taskDispatcher.getHttpClientHelper();
        clientHelper.get(MULTI_CLIENT, new HttpClientHelper.Callback<DevicesManagerStatusInfo>() {
            @Override
            public void onSuccess(DevicesManagerStatusInfo result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null){
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * PUTs {"value": open}. Success is reported as true, and the response body is not inspected.
     */
    public void setNotificationStatus(boolean open, final BooleanResultCallback callback){
        Map<String, Object> body = new HashMap<>();
        body.put("value", open);
        final HttpClientHelper clientHelper = taskDispatcher.getHttpClientHelper();
        clientHelper.put(PUT_MOBILE_NOTIFY, body, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if(callback != null){
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null){
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * desc 锁定电脑端
     * @param callback callback
     */
    public void setComputerLock(final BooleanResultCallback callback){
        // The lock request targets only the PC platform value.
        Map<String, Object> body = new HashMap<>();
        body.put("platform", RCEMultiClientMessage.PlatformType.PC.getValue());
        final HttpClientHelper clientHelper = taskDispatcher.getHttpClientHelper();
        // Success reports true without looking at the response; failures pass the error code
        // through.
        clientHelper.post(LOCK, body, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if(callback != null){
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null){
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * desc 解锁电脑端
     * @param callback callback
     */
    public void setComputerUnLock(final BooleanResultCallback callback){
        Map<String, Object> body = new HashMap<>();
        body.put("platform", RCEMultiClientMessage.PlatformType.PC.getValue());
        final HttpClientHelper clientHelper = taskDispatcher.getHttpClientHelper();
        // Mirrors setComputerLock but posts to UNLOCK.
        clientHelper.post(UNLOCK, body, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if(callback != null){
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null){
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Removes the current user's local storage directory and database.
     */
    private void cleanAppCache(){
        // For app key "k" and user "u1", this gives <filesDir>/k/u1/storage.
        String userFilesPath = context.getFilesDir().getPath() + "/" + CacheTask.getInstance().getCacheAppkey() + "/" + CacheTask.getInstance().getUserId() + "/" + "storage";
        File userFiles = new File(userFilesPath);
        if(userFiles.exists()){
            // File.delete removes a directory only when it is empty, so the contents of the
            // storage directory are removed first.
            TZFile.delete(userFiles);
        }
        //删除数据库
        context.deleteDatabase(CacheTask.getInstance().getUserId() + "_rce_db");
    }

    /**
     * Builds a local SYSTEM-conversation notification from the received message's object name,
     * target id and receive time.
     */
    public void sendNotification(Context context, Message message){
        PushNotificationMessage pushMessage = new PushNotificationMessage();
        pushMessage.setObjectName(message.getObjectName());
        pushMessage.setTargetId(message.getTargetId());
        pushMessage.setReceivedTime(message.getReceivedTime());
        pushMessage.setConversationType(RongPushClient.ConversationType.SYSTEM);
        pushMessage.setPushTitle("RCE");
        // The Chinese text is used only when the current language equals LOCALE_CHINA; every other
        // language gets the English text.
        if(LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value())){
            pushMessage.setPushContent("解锁你的电脑端 RCE");
        }else {
            pushMessage.setPushContent("Unlock RCE on your PC");
        }
        RongPushClient.sendNotification(context, pushMessage);
    }

    /**
     * Queries the push receive status. It only acts on an error, and a successful query leaves the
     * setting unchanged.
     */
    public void setDefaultPushSetting() {
        RongIMClient.getInstance().getPushReceiveStatus(new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode code) {
                //如果错误不是未开通，则默认开通
                if(code != RongIMClient.ErrorCode.RC_PUSHSETTING_CONFIG_NOT_OPEN){
                    // The result of enabling push reception is ignored either way.
                    RongIMClient.getInstance().setPushReceiveStatus(true, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {}

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {}
                    });
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        });
    }

    @Override
    protected void onConnectSuccess(String userId) {
        super.onConnectSuccess(userId);
        // The key is per user, for example "isSettingPush_u1".
        SharedPreferences sharedPreferences = context.getSharedPreferences(RCE_PUSH_SETTING_SP, Context.MODE_PRIVATE);
        //如果第一次登录成功，则设置 push 设置
        if(!sharedPreferences.getBoolean("isSettingPush_" + userId, false)) {
            setDefaultPushSetting();
            // The flag is written right after the asynchronous call starts, without waiting for
            // its result, so a failed attempt is not retried on later connects.
            sharedPreferences.edit().putBoolean("isSettingPush_" + userId, true).apply();
        }
    }
}
