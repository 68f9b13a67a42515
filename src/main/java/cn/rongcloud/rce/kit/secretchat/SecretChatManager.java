/*
 * Ties secret chat to app state once init has run. An activity-stopped callback and a screen-event
 * receiver both close every tracked activity above the bottom one while a secret chat list or chat
 * screen is open, unless watching is turned off. An encrypted-session listener inserts prompt or
 * canceled notices into the encrypted conversation, saves or clears the self-destruct time through
 * SecretChatTask, and posts EventBus events. mContext is shared by the receiver registration and
 * the listener's storage calls, so init must run before either is used.
 */
package cn.rongcloud.rce.kit.secretchat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;
import cn.rongcloud.rce.kit.secretchat.activity.SecretChatActivity;
import cn.rongcloud.rce.kit.secretchat.activity.SecretChatListActivity;
import cn.rongcloud.rce.kit.tasks.SecretChatTask;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class SecretChatManager {
    private static final String TAG = SecretChatManager.class.getName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SecretChatManager sInstance = new SecretChatManager();
    /**
     * Same value as SecretChatConstants.TIME_THIRTY_SECONDS; saved for every newly established
     * session.
     */
    private static final long DEFAULT_SELF_DESTRUCT_TIME = 30;
    private Context mContext;
    private SecretChatScreenActionReceiver mSecretChatScreenActionReceiver;
    /**
     * Read by both the stopped callback and the screen receiver; true by default, so activities
     * are cleared until setWatchingActivityEnable(false) is called.
     */
    private boolean mEnableWatchActivity = true;

    private SecretChatManager() {
    }

    public static SecretChatManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // Must be set first, because the receiver registration below and the session callbacks use
        // it.
        mContext = context;
        registerActivityLifeCycle();
        registerReconnectIntentFilter();
        setEncSessionListener();
    }

    private void registerReconnectIntentFilter() {
        mSecretChatScreenActionReceiver = new SecretChatScreenActionReceiver();
        // If registration throws, the error is only logged, so screen events will not clear
        // activities, but the session listener is still installed.
        try {
            IntentFilter reconnectIntentFilter = new IntentFilter();
            reconnectIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
            reconnectIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            reconnectIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(mSecretChatScreenActionReceiver, reconnectIntentFilter);
        } catch (Exception e) {
            RLog.e(TAG, "registerReconnectIntentFilter failed in SecretChatManager : " + e.getMessage());
        }
    }

    public void setWatchingActivityEnable(boolean enable) {
        mEnableWatchActivity = enable;
    }

    private void registerActivityLifeCycle() {
        ActivityLifecycleManager.getInstance().registerActivityStoppedCallback(new ActivityLifecycleManager.IActivityStoppedCallback() {
            @Override
            public void onActivityStopped(Activity activity) {
                if (!mEnableWatchActivity) {
                    return;
                }
                // Clears only when a secret screen is open and the app has moved to the
                // background; stopping one activity while another stays in front does nothing.
                if (isSecretActivityExist() && SystemUtils.isInBackground(activity)) {
                    clearAllActivitiesOnMainActivity();
                }
            }
        });
    }

    // Finishes every activity except the bottom one of the stack.
    private static void clearAllActivitiesOnMainActivity() {
        List<Activity> list = ActivityLifecycleManager.getInstance().getActivities();
        // Walks from the top down to index 1 and leaves index 0 open; with 4 activities it
        // finishes indices 3, 2 and 1, and with 0 or 1 it finishes none.
        for (int i = list.size() - 1; i > 0; i--) {
            Activity activity = list.get(i);
            activity.finish();
        }
    }

    private class SecretChatScreenActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Events are ignored while watching is disabled, like in the stopped callback.
            if (intent == null || !mEnableWatchActivity) {
                return;
            }

            if (intent.getAction() == null) {
                return;
            }

            // The action is not checked further, so screen off, screen on and user present all
            // clear the stack alike.
            if (isSecretActivityExist()) {
                clearAllActivitiesOnMainActivity();
            }
        }
    }

    private boolean isSecretActivityExist() {
        // True if either a secret chat list or a secret chat activity is currently tracked.
        SecretChatListActivity activity = (SecretChatListActivity) ActivityLifecycleManager.getInstance().getActivity(SecretChatListActivity.class);
        if (activity != null) {
            return true;
        }

        SecretChatActivity chatActivity = (SecretChatActivity) ActivityLifecycleManager.getInstance().getActivity(SecretChatActivity.class);
        if (chatActivity != null) {
            return true;
        }
        return false;
    }


    /**
     * 加密会话状态监听
     */
    private void setEncSessionListener() {
        RongIM.getInstance().registerEncSessionListener(new RongIMClient.EncryptedSessionConnectionListener() {
            @Override
            public void onEncryptedSessionRequest(final String targetId, boolean insertPromptMsg) {
                // The request callback inserts the notice only when the SDK asks for it, whereas a
                // response always inserts one.
                if (insertPromptMsg) {
                    insertEncSessionPromptMessage(targetId);
                }
            }

            @Override
            public void onEncryptedSessionResponse(String targetId) {
                insertEncSessionPromptMessage(targetId);
            }

            @Override
            public void onEncryptedSessionEstablished(String targetId) {
                // Local time in milliseconds minus the SDK's delta time, which is the same
                // correction the inserted notices use for their timestamps.
                long time = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
                SecretChatTask.saveSelfDestructTime(mContext, targetId, DEFAULT_SELF_DESTRUCT_TIME, time);
                // Tells listeners to reload the self-destruct time that was just saved.
                EventBus.getDefault().post(new Event.UpdateSelfDestructTimeEvent());
            }

            @Override
            public void onEncryptedSessionCanceled(String targetId) {
                Log.d(TAG, "onEncryptedSessionCanceled...");
                insertEncSessionCanceledMessage(targetId);
                // Cancel posts the same terminated event as terminate but keeps the stored
                // self-destruct time.
                EventBus.getDefault().post(new io.rong.imkit.model.Event.EncryptedConversationTerminatedEvent(targetId));
            }

            @Override
            public void onEncryptedSessionTerminated(String targetId) {
                insertEncSessionCanceledMessage(targetId);
                // Only termination removes the stored self-destruct time for this target.
                SecretChatTask.clearSelfDestructTime(mContext, targetId);
                EventBus.getDefault().post(new io.rong.imkit.model.Event.EncryptedConversationTerminatedEvent(targetId));
            }
        });
    }

    /**
     * 插入加密会话通知消息
     */
    private void insertEncSessionPromptMessage(String targetId) {
        SecretChatPromptMessage message = new SecretChatPromptMessage();
        // Inserted locally as an already-sent outgoing message in the ENCRYPTED conversation; the
        // callback is null, so the insert result is not checked.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.ENCRYPTED, targetId, Message.SentStatus.SENT, message, System.currentTimeMillis() - RongIM.getInstance().getDeltaTime(), null);
    }

    private void insertEncSessionCanceledMessage(String targetId) {
        SecretChatCanceledMessage message = new SecretChatCanceledMessage();
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.ENCRYPTED, targetId, Message.SentStatus.SENT, message, System.currentTimeMillis() - RongIM.getInstance().getDeltaTime(), null);
    }
}
