/*
 * Routes incoming call-signalling messages from the IM layer into the in-app call screen and
 * prompt service. The single instance comes from getInstance and is set up with init, which
 * registers a receive router. The router buffers the four call object names and, when a batch
 * ends, passes a copy to receiveMessageHandle. That handler closes, rejects or queues calls by
 * each message's numeric type; the first queued invitation is resolved to staff records and
 * opened, and later ones get a reject reply. The current call's room, conversation type and
 * participant list live in shared fields written by storeData and read by startCallConnectActivity
 * and the close checks.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.zalvetia.txcall.activity.CallConnectActivity;
import com.zalvetia.txcall.service.CallPromptService;
import com.zalvetia.txcall.util.Constant;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TxCallGroupNotificationMessage;
import io.rong.message.TxCallGroupStateMessage;
import io.rong.message.TxCallMessage;
import io.rong.message.TxCallNotificationMessage;
import io.rong.message.TxCallStateMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

public class TxCallManager {
    private static final String TAG = "TxCallManager";
    /**
     * Sixty seconds, in milliseconds. An invitation is dropped when its age exceeds this, where
     * age is local time minus the client's delta time minus the sent time. It also sets the prompt
     * service's deadline.
     */
    private static final long CALL_TIME_OUT = 60 * 1000;

    /**
     * Holds the room and type of the call last stored. Incoming close and reject messages act only
     * when their room id equals this message's room id. init resets it to an empty message, so
     * those comparisons have an object to read before any call is stored.
     */
    private TxCallMessage storeMessage;
    private String conversationType;
    private List<String> targetUsers;
    /**
     * Static and set only by the first init call; later calls keep the first context. It supplies
     * string resources, service start and stop, and broadcasts.
     */
    private static Context mContext;
    private Boolean receiveCloseCallMessage = false;
    /**
     * One worker thread with a bounded queue of 1024 tasks; AbortPolicy makes any submission
     * beyond that throw RejectedExecutionException. Threads are named with a counter starting at
     * 0.
     */
    private ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024), new ThreadFactory() {
        private int count = 0;

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TxCallManager-pool-" + count++);
        }
    }, new ThreadPoolExecutor.AbortPolicy());

    /**
     * Static buffer that collects call messages from the router until the end of a batch. It is
     * recreated on every initListener call.
     */
    private static ArrayList<Message> messages;

    private TxCallManager() {
    }

    private void destroy(){
        singleThreadPool.shutdown();
    }

    /**
     * Holder idiom: the JVM creates sInstance when getInstance first touches this class, and class
     * initialisation is thread-safe, so only one instance exists.
     */
    private static class SingletonHolder {
        static TxCallManager sInstance = new TxCallManager();
    }


    public static TxCallManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Must run before call messages arrive, because the handlers read mContext and storeMessage.
     * Each call registers one more router and replaces the buffer.
     */
    public void init(Context context){
        if(mContext == null){
            mContext = context;
        }
        initListener();
        storeMessage = new TxCallMessage();
    }


    /**
     * Called from the staff lookup callback just before startCallConnectActivity, which reads
     * these three fields rather than its own arguments, so this order matters.
     */
    public void storeData(TxCallMessage storeMessage, String conversationType, List<String> targetUsers) {
        this.storeMessage = storeMessage;
        this.conversationType = conversationType;
        this.targetUsers = targetUsers;
    }

    private void initListener() {
        messages = new ArrayList<>();
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int i) {
                // Only these four object names are buffered; the router ignores every other
                // message.
                if ("RCD:VoiPush".equals(message.getObjectName()) ||
                        "RCD:VoiCall".equals(message.getObjectName()) ||
                        "RCD:GroVoiCall".equals(message.getObjectName()) ||
                        "RCD:GroVoiPush".equals(message.getObjectName())) {
                    LogUtil.d(TAG, "onReceived:" + message.toString());
                    messages.add(message);
                }
                // Flushes only when the int argument is 0, which the code treats as the last
                // message of a batch. Example: three messages arriving with 2, 1, 0 are buffered
                // and then handled together once.
                if(messages.size() != 0) {
                    if (i == 0) {
                        // Passes a copy because the buffer is cleared straight after; the handler
                        // is synchronized, so overlapping flushes run one at a time.
                        ArrayList<Message> copyMessages = new ArrayList<Message>(messages);
                        receiveMessageHandle(copyMessages);
                        messages.clear();
                    }
                }
                // Returns false for every message, whether buffered or not.
                return false;
            }
        });
    }

    /**
     * Walks the batch in order and applies closes and rejects at once. Valid invitations are
     * collected in callingMessageList and dispatched in the loop after the switch-like chain.
     */
    private synchronized void receiveMessageHandle(ArrayList<Message> messages) {
        ArrayList<Message> callingMessageList = new ArrayList<>();
        for (Message message : messages) {
            if ("RCD:VoiPush".equals(message.getObjectName())) {
                TxCallNotificationMessage content = (TxCallNotificationMessage) message.getContent();
                // A non-numeric type returns from the whole method, so the rest of the batch and
                // any invitations already queued are not handled.
                if (StringUtil.isNumeric(content.getType())) {
                    Message sendMessage;
                    // Example of the age check: sent at 1,000,000 ms, delta 0, now 1,070,000 ms
                    // gives 70,000 ms, which is over 60,000, so the invitation is skipped.
                    if ((Constant.CallNotificationType.CALLING.getValue() == Integer.parseInt(content.getType()))) {
                        if (TextUtils.equals(message.getSenderUserId(), RongIM.getInstance().getCurrentUserId())) {
                            //发给自己，忽略
                            continue;
                        }else if((System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime()) > CALL_TIME_OUT){
                            //超时通话，不处理
                            continue;
                        }else if(CallConnectActivity.isAlive()){
                            //已有正在进行的通话，拒绝收到的通话
                            TxCallNotificationMessage msg = new TxCallNotificationMessage();
                            // Busy reply: the room id is kept so the caller can match the reject
                            // to its own call, and it goes out as a PRIVATE conversation to the
                            // message's target id.
                            msg.setRoomId(content.getRoomId());
                            msg.setTargetId(content.getTargetId());
                            msg.setType("" + Constant.CallNotificationType.REJECT_CALL.getValue());
                            sendMessage = Message.obtain(message.getTargetId(), Conversation.ConversationType.PRIVATE, msg);
                            RongIM.getInstance().sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                            continue;
                        }else{
                            //收到1对1多人通话邀请，添加到数组等待处理。
                            callingMessageList.add(message);
                        }
                    } else if ((Constant.CallNotificationType.REJECT_CALL.getValue() == Integer.parseInt(content.getType()))) {
                        //收到拒绝通话邀请
                        if (CallConnectActivity.isAlive() && TextUtils.equals(storeMessage.getRoomId(), content.getRoomId())){
                            //直接关闭当前通话
                            callOperate("call_finish", null);
                            //发送对方关闭通话的消息
                            TxCallStateMessage msg2 = new TxCallStateMessage();
                            // After finishing the local call, sends back a state message carrying
                            // the refusal text, again keyed by the same room id.
                            msg2.setRoomId(content.getRoomId());
                            msg2.setTargetId(content.getTargetId());
                            msg2.setType("" + Constant.CallNotificationType.REJECT_CALL.getValue());
                            msg2.setContent(mContext.getResources().getString(R.string.rce_private_call_refuse));
                            sendMessage = Message.obtain(message.getTargetId(), Conversation.ConversationType.PRIVATE, msg2);
                            RongIM.getInstance().sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                        }
                    }
                } else {
                    return;
                }
            } else if ("RCD:VoiCall".equals(message.getObjectName())) {
                TxCallStateMessage content = (TxCallStateMessage) message.getContent();
                if (StringUtil.isNumeric(content.getType())) {
                    if ((Constant.CallNotificationType.STOP_CALLING.getValue() == Integer.parseInt(content.getType()))) {
                        // Marks the close flag only when this message's room equals the stored
                        // room.
                        checkReceiveCloseCallMessage(message);
                        //收到对方关闭通话的消息
                        ArrayList<Message> messageList = new ArrayList<>();
                        // Iterates over a copy so removing from callingMessageList does not throw
                        // ConcurrentModificationException. The first searchable word of each
                        // queued invitation is compared with the stop message's room id. The break
                        // removes at most one matching invitation.
                        messageList.addAll(callingMessageList);
                        for(Message msg : messageList){
                            if(TextUtils.equals((String) msg.getContent().getSearchableWord().get(0), content.getRoomId())){
                                //表明未收到通话开通的已拒绝了，删除。
                                callingMessageList.remove(msg);
                                break;
                            }
                        }
                        // Finishes only when the call screen or prompt service is running and the
                        // rooms match; otherwise the stop has no local effect beyond the queue
                        // removal.
                        if(CallConnectActivity.isAlive() || CallPromptService.isAlive()){
                            if (TextUtils.equals(storeMessage.getRoomId(), content.getRoomId())){
                                //关闭当前通话
                                callOperate("call_finish", null);
                            }
                        }
                    }
                } else {
                    return;
                }
            } else if ("RCD:GroVoiPush".equals(message.getObjectName())) {
                TxCallGroupNotificationMessage content = (TxCallGroupNotificationMessage) message.getContent();
                if (StringUtil.isNumeric(content.getType())) {
                    if ((Constant.CallNotificationType.REJECT_CALL.getValue() == Integer.parseInt(content.getType()))) {
                        // A group reject removes the sender from the running call's member list
                        // through the broadcast, instead of ending the call.
                        if (CallConnectActivity.isAlive() && TextUtils.equals(storeMessage.getRoomId(), content.getRoomId())) {
                            //收到其他人的拒绝信息，从列表中删除此人。
                            callOperate("call_delete_member", message);
                        }
                    }
                } else {
                    return;
                }
            } else if ("RCD:GroVoiCall".equals(message.getObjectName())) {
                TxCallGroupStateMessage content = (TxCallGroupStateMessage) message.getContent();
                if (StringUtil.isNumeric(content.getType())) {
                    Message sendMessage;
                    if ((Constant.CallNotificationType.CALLING.getValue() == Integer.parseInt(content.getType()))) {
                        //收到多人通话邀请
                        if (TextUtils.equals(message.getSenderUserId(), RongIM.getInstance().getCurrentUserId())) {
                            //发给自己，忽略
                            continue;
                        } else {
                            //获取通话涉及到的所有userId并且包含本人
                            List<String> userIds = Arrays.asList(content.getImUserIds().split(","));
                            // The invitation counts only if the current user appears in the
                            // comma-separated list and it is still fresh. Example: "a,b,c" gives
                            // [a, b, c], so user b qualifies.
                            if (null == userIds || !userIds.contains(RongIM.getInstance().getCurrentUserId())
                                    || (System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime()) > CALL_TIME_OUT) {
                                //跟我无关的通话或者超时通话，不处理。
                                continue;
                            } else if (CallConnectActivity.isAlive() || CallPromptService.isAlive()) {
                                // Already busy: replies with a reject in the same conversation the
                                // invitation came from, with the inviter as target.
                                TxCallGroupNotificationMessage msg3 = new TxCallGroupNotificationMessage();
                                msg3.setRoomId(content.getRoomId());
                                msg3.setTargetId(message.getSenderUserId());
                                msg3.setType("" + Constant.CallNotificationType.REJECT_CALL.getValue());
                                msg3.setContent(mContext.getResources().getString(R.string.rce_private_call_refuse));
                                sendMessage = Message.obtain(message.getTargetId(), message.getConversationType(), msg3);
                                RongIM.getInstance().sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                                continue;
                            } else {
                                //收到1对1或多人通话邀请，添加到数组等待处理。
                                callingMessageList.add(message);
                            }
                        }
                    } else if (Constant.CallNotificationType.STOP_CALLING.getValue() == Integer.parseInt(content.getType())) {
                        checkReceiveCloseCallMessage(message);
                        //收到对方关闭通话的消息
                        ArrayList<Message> messageList = new ArrayList<>();
                        messageList.addAll(callingMessageList);
                        for(Message msg : messageList){
                            if(TextUtils.equals((String) msg.getContent().getSearchableWord().get(0), content.getRoomId())){
                                //表明未收到通话开通的已拒绝了，删除。
                                callingMessageList.remove(msg);
                                break;
                            }
                        }
                        if (CallConnectActivity.isAlive() || CallPromptService.isAlive()) {
                            if (TextUtils.equals(storeMessage.getRoomId(), content.getRoomId())) {
                                //关闭当前通话
                                callOperate("call_finish", null);
                            }
                        }
                    } else if (Constant.CallNotificationType.HANG_UP.getValue() == Integer.parseInt(content.getType())) {
                        // Unlike STOP_CALLING, a hang-up finishes on a room match alone, without
                        // checking whether the screen or service is alive.
                        checkReceiveCloseCallMessage(message);
                        if (TextUtils.equals(storeMessage.getRoomId(), content.getRoomId())) {
                            //关闭当前通话
                            callOperate("call_finish", null);
                        }
                    }
                } else {
                    return;
                }
            }
        }

        //只处理第一条呼入，其余呼入返回拒绝消息。
        for(int i=0;i<callingMessageList.size();i++){
            Message message = callingMessageList.get(i);
            // Queued messages are only VoiPush or GroVoiCall, both mapped by dealCallMessageData,
            // so callData is not null here.
            TxCallMessage callData = dealCallMessageData(callingMessageList.get(i));
            if(i == 0){
                List<String> userIds = Arrays.asList(callData.getImUserIds().split(","));
                if(userIds.contains(RongIM.getInstance().getCurrentUserId())){
                    // Asynchronous lookup; the call screen opens only from onSuccess, so a failure
                    // leaves the invitation unanswered.
                    UserTask.getInstance().getStaffInfoList(userIds, new Callback<List<StaffInfo>>() {

                        @Override
                        public void onSuccess(List<StaffInfo> staffInfos) {
                            List<String> targetUsers = new ArrayList<>();
                            // An empty or null result starts no call.
                            if(staffInfos == null || staffInfos.size() == 0) {
                                return;
                            }
                            // Each StaffInfo is stored as JSON. The caller's entry is inserted at
                            // index 0 and the rest keep their returned order. Example: [me,
                            // caller, c] becomes [caller, me, c].
                            for (StaffInfo staffInfo : staffInfos) {
                                //将呼叫方放到第一位
                                if (TextUtils.equals(staffInfo.getUserId(), message.getSenderUserId())) {
                                    targetUsers.add(0, GSonUtil.get().toJson(staffInfo));
                                } else {
                                    targetUsers.add(GSonUtil.get().toJson(staffInfo));
                                }
                            }
                            if(userIds.contains(RongIM.getInstance().getCurrentUserId())){
                                // Sets the conversation target before storing, so the opened call
                                // refers back to the conversation the invitation arrived in.
                                callData.setTargetId(message.getTargetId());
                                storeData(callData, "" + message.getConversationType().getValue(), targetUsers);
                                startCallConnectActivity(callData.getRoomId(),message.getSentTime());
                                callData.setTargetId(message.getTargetId());
                            }

                        }

                        @Override
                        public void onFail(RceErrorCode rceErrorCode) {
                        }
                    });
                }
            }else{
                // Later invitations in the batch are refused with the same reply as the busy case,
                // addressed to each inviter's conversation.
                TxCallGroupNotificationMessage msg3 = new TxCallGroupNotificationMessage();
                msg3.setRoomId(callData.getRoomId());
                msg3.setTargetId(message.getSenderUserId());
                msg3.setType("" + Constant.CallNotificationType.REJECT_CALL.getValue());
                msg3.setContent(mContext.getResources().getString(R.string.rce_private_call_refuse));
                Message sendMessage = Message.obtain(message.getTargetId(), message.getConversationType(), msg3);
                RongIM.getInstance().sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                continue;
            }
            
        }
    }

    /**
     * Asks BaseActivity only when the stored context is one; any other context, such as an
     * application context, counts as foreground.
     */
    private boolean isAppOnForeground() {
        if (mContext instanceof BaseActivity) {
            return ((BaseActivity) mContext).isAppForeground();
        }
        return true;
    }

    /**
     * Sends a command broadcast limited to this app's package. For call_delete_member the message
     * must be non-null, because its sender id is sent as the member to drop. Every other command
     * stops the prompt service first and accepts a null message.
     */
    private void callOperate(String type, Message message) {
        Intent intent = new Intent("com.evletix.yxtp.action.txcall");
        intent.putExtra("txcall_command", type);
        if("call_delete_member".equals(type)){
            intent.putExtra("call_delete_member", message.getSenderUserId());
        }else{
            mContext.stopService(new Intent(mContext, CallPromptService.class));
        }
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * In the foreground it opens only the call screen. In the background with no prompt service
     * running, it opens the screen and starts the service with a deadline. In the background with
     * the service already alive, it does nothing.
     */
    private void startCallConnectActivity(String roomId, long sentTime){
        Long delayTime;
        if (isAppOnForeground()) {
            CallConnectActivity.callIn(mContext, RongIM.getInstance().getCurrentUserId(), storeMessage.getRoomId(), storeMessage.getTargetId(),
                    targetUsers, conversationType, storeMessage.getType());
        } else if (!CallPromptService.isAlive()) {
            // Deadline equals delta time plus sent time plus the timeout. Example: delta 500, sent
            // 1,000,000 gives 1,060,500.
            delayTime = RongIMClient.getInstance().getDeltaTime() + sentTime + CALL_TIME_OUT;
            CallConnectActivity.callIn(mContext, RongIM.getInstance().getCurrentUserId(), storeMessage.getRoomId(), storeMessage.getTargetId(),
                    targetUsers, conversationType, storeMessage.getType());
            CallPromptService.start(mContext, RongIM.getInstance().getCurrentUserId(), storeMessage.getRoomId(), storeMessage.getTargetId(),
                    targetUsers, conversationType, storeMessage.getType(), delayTime);
        }
    }

    private void checkReceiveCloseCallMessage(Message message){
        // Reads the room id from the first searchable word of the message content and casts it to
        // String.
        String roomId = (String) message.getContent().getSearchableWord().get(0);
        if(TextUtils.equals(roomId, storeMessage.getRoomId())){
            receiveCloseCallMessage = true;
        }
    }

    /**
     * Maps any of the four call content classes to one TxCallMessage with content, target, room,
     * user ids and type; any other object name yields null.
     */
    private TxCallMessage dealCallMessageData(Message message){
        TxCallMessage callData = null;
        if ("RCD:VoiPush".equals(message.getObjectName())) {
            TxCallNotificationMessage msg1 = (TxCallNotificationMessage) message.getContent();
            callData = new TxCallMessage(msg1.getContent(), msg1.getTargetId(), msg1.getRoomId(), msg1.getImUserIds(), msg1.getType());
        } else if ("RCD:VoiCall".equals(message.getObjectName())) {
            TxCallStateMessage msg2 = (TxCallStateMessage) message.getContent();
            callData = new TxCallMessage(msg2.getContent(), msg2.getTargetId(), msg2.getRoomId(), msg2.getImUserIds(), msg2.getType());
        } else if ("RCD:GroVoiCall".equals(message.getObjectName())) {
            TxCallGroupStateMessage msg3 = (TxCallGroupStateMessage) message.getContent();
            callData = new TxCallMessage(msg3.getContent(), msg3.getTargetId(), msg3.getRoomId(), msg3.getImUserIds(), msg3.getType());
        } else if ("RCD:GroVoiPush".equals(message.getObjectName())) {
            TxCallGroupNotificationMessage msg4 = (TxCallGroupNotificationMessage) message.getContent();
            callData = new TxCallMessage(msg4.getContent(), msg4.getTargetId(), msg4.getRoomId(), msg4.getImUserIds(), msg4.getType());
        }
        return callData;
    }

    public static GroupCallListener getListener(String groupId) {
        return null;
    }

    public void addGroupCallListener(String groupId, GroupCallListener listener){

    }

    public void removeGroupCallListener(String groupId){

    }

    /**
     * 用户加入群组通话页面状态监听接口，在通话中实时监听其他用户回复的通话拒接等信息
     */
    public interface GroupCallListener {
        void callIn(List<String> imUserIds);
        void callOut(String imUserId);
    }
}
