/*
 * Singleton task that manages presence subscriptions over HTTP and handles incoming presence
 * notification messages. onInit registers the PresenceNotificationMessage type and adds a router
 * to IMTask. The router hands each notification to AuthTask to update login statuses, then posts
 * it on the default EventBus. The subscribe and unsubscribe methods build a parameter map and post
 * it through the dispatcher's HttpClientHelper, so onInit must have set taskDispatcher first. The
 * login-status variants fix the titles to the mobile, web and PC login-status titles.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.PresenceInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenceTask extends ITask {
    /**
     * Endpoint paths passed to HttpClientHelper.post.
     */
    private static final String PRESENCE_SUBSCRIBE = "/presence/subscribe";
    private static final String PRESENCE_UNSUBSCRIBE = "/presence/unsubscribe";
    private static final String PRESENCE_PUBLISH = "/presence/publish";

    /**
     * The JVM initializes Holder on the first getInstance call, so the single instance is created
     * lazily and class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final PresenceTask presenceTask = new PresenceTask();
    }

    private PresenceTask() {

    }

    public static PresenceTask getInstance() {
        return Holder.presenceTask;
    }

    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // Registering the type lets RongIM build PresenceNotificationMessage content for received
        // messages, which the instanceof check below depends on.
        RongIM.registerMessageType(PresenceNotificationMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                // AuthTask is updated before the EventBus post, so subscribers that read login
                // statuses see the new values. The left count is not used.
                if (message.getContent() instanceof PresenceNotificationMessage) {
                    PresenceNotificationMessage notificationMessage = (PresenceNotificationMessage) message.getContent();
                    AuthTask.getInstance().updateLoginStatuses(notificationMessage);
                    EventBus.getDefault().post(notificationMessage);
                    return true;
                }

                return false;
           }
        });
    }

    /**
     *
     * @param presenceTarget 登录状态订阅目标, 即需要监听其登录状态的用户ID
     * @param callback 登录状态订阅目标的登录状态. 会返回订阅目标当前的登录状态
     */
    public void subscribeLoginStatus(String presenceTarget, SimpleResultCallback<PresenceInfo> callback) {
        // Wraps the id in a one-element list, for example "u1" becomes ["u1"], and delegates to
        // the list overload.
        List<String> targets = new ArrayList<>(1);
        targets.add(presenceTarget);
        subscribeLoginStatus(targets, callback);
    }

    /**
     *
     * @param presenceTargets 登录状态订阅目标List, 即需要监听其登录状态的用户ID
     * @param callback 登录状态订阅目标的登录状态. 会返回订阅目标当前的登录状态
     */
    public void subscribeLoginStatus(List<String> presenceTargets, SimpleResultCallback<PresenceInfo> callback) {
        // fetch_data is true only when a callback is given. With a null callback the server is
        // asked not to return current statuses, since nobody would receive them. Duration is 0.
        subscribe(presenceTargets, new String[] {"Login_Status_Mobile", "Login_Status_Web", "Login_Status_PC"}, 0, callback != null, callback);
    }

    /**
     *
     * @param presenceTargets 需要订阅的目标id, 不需要的订阅的id不要在列表中传入
     * @param presenceTitles 订阅的标题, 不需要的标题不要在列表中传入 PresenceInfo.xxxTitle
     */
    public void subscribe(List<String> presenceTargets, String[] presenceTitles, long duration, boolean fetchData, SimpleResultCallback<PresenceInfo> callback) {
        // Returns without a request and without calling the callback, so a caller waiting on the
        // callback gets nothing for null or empty input.
        if (presenceTargets == null || presenceTargets.size() == 0
                || presenceTitles == null || presenceTitles.length == 0) {
            return;
        }

        // type is always 0 here and in unsubscribe.
        Map<String, Object> param = new HashMap<>();
        param.put("type", 0);
        param.put("target_ids", presenceTargets);
        param.put("titles", presenceTitles);
        param.put("duration", duration);
        param.put("fetch_data", fetchData);
        // The response is parsed as PresenceInfo and forwarded. The null checks allow callers to
        // pass no callback.
        taskDispatcher.getHttpClientHelper().post(PRESENCE_SUBSCRIBE, param, new HttpClientHelper.Callback<PresenceInfo>() {
            @Override
            public void onSuccess(PresenceInfo presenceInfo) {
                if (callback != null) {
                    callback.onSuccess(presenceInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 取消订阅目标的登录状态监听
     * @param presenceTarget 登录状态订阅目标
     */
    public void unsubscribeLoginStatus(String presenceTarget) {
        // A null or empty id is dropped here, so no one-element list holding it is sent.
        if (TextUtils.isEmpty(presenceTarget)) {
            return;
        }

        List<String> targets = new ArrayList<>(1);
        targets.add(presenceTarget);
        unsubscribeLoginStatus(targets);
    }

    /**
     * 取消订阅目标的登录状态监听
     * @param presenceTargets 登录状态订阅目标
     */
    public void unsubscribeLoginStatus(List<String> presenceTargets) {
        if (presenceTargets == null || presenceTargets.size() == 0) {
            return;
        }
        // Same three titles as subscribeLoginStatus, in a different order.
        unsubscribe(presenceTargets, new String[] {"Login_Status_Mobile", "Login_Status_PC", "Login_Status_Web"});

    }


    /**
     * Unlike subscribe, it sends no duration or fetch_data and takes no callback.
     */
    public void unsubscribe(List<String> presenceTargets, String[] presenceTitles) {
        if (presenceTargets == null || presenceTargets.size() == 0
                || presenceTitles == null || presenceTitles.length == 0) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("type", 0);
        param.put("target_ids", presenceTargets);
        param.put("titles", presenceTitles);
        // Both handlers are empty, so the caller learns neither success nor the RceErrorCode of a
        // failure.
        taskDispatcher.getHttpClientHelper().post(PRESENCE_UNSUBSCRIBE, param, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBase) {

            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {

            }
        });
    }

}
