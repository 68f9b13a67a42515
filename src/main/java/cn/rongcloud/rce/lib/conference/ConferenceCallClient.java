/*
 * Connects the IM message stream and app requests to ConferenceCallManager. The constructor
 * registers the three conference message types and adds a message router that claims conference
 * messages. Those sent less than a minute ago and received online are forwarded as
 * android.os.Message objects with fixed what codes. The public request methods likewise pack their
 * arguments into a Message, as obj or in a Bundle, and post it to the same manager, while the
 * query methods read from it directly. init must run before getInstance, which returns null until
 * then.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.message.ConferenceCallParticipantUpdateMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallPingMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.ModuleManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallClient {

    private static final String TAG = ConferenceCallClient.class.getSimpleName();

    /**
     * Age limit in milliseconds for forwarding a received conference message.
     */
    private static final int CONFERENCE_TIMEOUT_INTERVAL = 60 * 1000;

    private ConferenceCallManager conferenceCallManager;

    private static ConferenceCallClient client;

    private ConferenceCallClient(HttpClientHelper help) {
        conferenceCallManager = new ConferenceCallManager(help);
        // Registration failures are only printed; the router is still added.
        try {
            RongIMClient.registerMessageType(ConferenceCallUpdateMessage.class);
            RongIMClient.registerMessageType(ConferenceCallParticipantUpdateMessage.class);
            RongIMClient.registerMessageType(ConferenceCallPingMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        ModuleManager.addMessageRouter(new ModuleManager.MessageRouter() {
            @Override
            public boolean onReceived(Message msg, int left, boolean offline, int status) {
                boolean toProcess = isConferenceCallMessage(msg);
                if (toProcess && getDeltaTime(msg.getSentTime()) < CONFERENCE_TIMEOUT_INTERVAL) { //1分钟前的过滤掉
                    if (offline) {
                        return true;
                    }
                    RceLog.d(TAG, "conference call msg onReceived left = " + left);


                    transferMessage(msg);
                }
                return toProcess;
            }
        });

    }

    /**
     * Each content class gets its own what code, and the whole IM message, not only its content,
     * is passed as obj.
     */
    private void transferMessage(Message message) {
        if (message.getContent() instanceof ConferenceCallParticipantUpdateMessage) {
            android.os.Message m = android.os.Message.obtain();
            m.what = 31;
            m.obj = message;
            conferenceCallManager.sendMessage(m);
        } else if (message.getContent() instanceof ConferenceCallUpdateMessage) {
            android.os.Message m = android.os.Message.obtain();
            m.what = 30;
            m.obj = message;
            conferenceCallManager.sendMessage(m);
        } else if (message.getContent() instanceof ConferenceCallPingMessage) {
            android.os.Message m = android.os.Message.obtain();
            m.what = 32;
            m.obj = message;
            conferenceCallManager.sendMessage(m);
        }
    }

    public static ConferenceCallClient getInstance() {
        return client;
    }

    /**
     * Each call builds a new client, creating a new manager and adding another message router.
     */
    public static void init(HttpClientHelper helper) {
        client = new ConferenceCallClient(helper);
    }

    public void setConferenceCallReceivedListener(IConferenceCallReceivedListener listener) {
        conferenceCallManager.setReceivedConferenceCallListener(listener);
    }

    public void setConferenceCallListener(IConferenceCallListener listener) {
        conferenceCallManager.setConferenceCallListener(listener);
    }

    /**
     * Starts a session with every given ID and number in the dialing state; the early return
     * happens only when both lists are null.
     */
    public void createConference(List<String> ids, List<String> numbers) {
        if (ids == null && numbers == null) return;
        android.os.Message message = android.os.Message.obtain();
        message.what = 10;
        ConferenceCallSession session = new ConferenceCallSession();
        session.initParticipantsStatus(ids);
        session.initExternalParticipantsStatus(numbers);
        message.obj = session;
        conferenceCallManager.sendMessage(message);
    }

    public void destroy() {
        android.os.Message message = android.os.Message.obtain();
        message.what = 11;
        conferenceCallManager.sendMessage(message);
    }

    public void quit() {
        android.os.Message message = android.os.Message.obtain();
        message.what = 12;
        conferenceCallManager.sendMessage(message);
    }

    /**
     * IDs and numbers go into the Bundle under the keys "ids" and "numbers"; either may be null
     * when the other is set.
     */
    public void inviteParticipants(ArrayList<String> ids, ArrayList<String> numbers) {
        if (ids == null && numbers == null) return;
        android.os.Message message = android.os.Message.obtain();
        message.what = 13;
        Bundle data = new Bundle();
        data.putStringArrayList("ids", ids);
        data.putStringArrayList("numbers", numbers);
        message.setData(data);
        conferenceCallManager.sendMessage(message);
    }

    /**
     * Skips the request only when both id and number are empty; the Bundle keys are "id" and
     * "number".
     */
    public void removeParticipant(String id, String number) {
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(number)) return;
        android.os.Message message = android.os.Message.obtain();
        message.what = 14;
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("number", number);
        message.setData(data);
        conferenceCallManager.sendMessage(message);
    }

    /**
     * Unlike removeParticipant, this sends the request even when both id and number are empty.
     */
    public void redialUser(String id, String number) {
        android.os.Message message = android.os.Message.obtain();
        message.what = 15;
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("number", number);
        message.setData(data);
        conferenceCallManager.sendMessage(message);
    }

    /**
     * The mute flag travels under "muted" alongside the same id and number keys the other
     * participant requests use.
     */
    public void setMute(boolean mute, String id, String number) {
        android.os.Message message = android.os.Message.obtain();
        message.what = 16;
        Bundle data = new Bundle();
        data.putBoolean("muted", mute);
        data.putString("id", id);
        data.putString("number", number);
        message.setData(data);
        conferenceCallManager.sendMessage(message);
    }

    public ConferenceCallInfo getConferenceCallInfo() {
        return conferenceCallManager.getConferenceCallInfo();
    }

    public boolean isConferenceCallActive() {
        return conferenceCallManager.isConferenceCallActive();
    }

    /**
     * Age of a message in ms: the local time corrected by RongIMClient's delta, minus the sent
     * time. Example: now 1 000 000, delta 2 000 and sent 990 000 give 8 000, under the 60 000
     * limit.
     */
    private long getDeltaTime(long msgTime) {
        long deltaTime = RongIMClient.getInstance().getDeltaTime();
        long deTime = System.currentTimeMillis() - deltaTime - msgTime;
        return deTime;
    }

    /**
     * Matches the same three content classes that transferMessage dispatches.
     */
    private boolean isConferenceCallMessage(Message message) {
        return (message.getContent() instanceof ConferenceCallParticipantUpdateMessage) ||
                (message.getContent() instanceof ConferenceCallUpdateMessage) ||
                (message.getContent() instanceof ConferenceCallPingMessage);
    }
}
