// Stand-in for the io.rong IM SDK: the IM client. init / connect with a token, the message-type
// registry (@MessageTag types to and from JSON), sending and receiving through the in-process
// IMServer, and the local store's conversations, history, unread counts, drafts, search, recall
// and read receipts. Callbacks and listeners run on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.IMServer.Conv;
import io.rong.imlib.IMServer.Record;
import io.rong.imlib.IMServer.Store;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RCEncryptedSession;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.CommandMessage;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.MessageHandler;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RCEncryptTerminateMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> registry = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static Context context;
    private static String appKey;
    private static String naviServer;
    private static String fileServer;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static final List<OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    private static final List<ReadReceiptListener> receiptListeners = new CopyOnWriteArrayList<>();
    private static EncryptedSessionConnectionListener encryptedSessionListener;

    // the client's state is one per process, whichever facade (this or the kit's RongIM) is used
    private static String userId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static final Set<Integer> canceled = new HashSet<>();
    private static final IMServer.Client client = new IMServer.Client() {
        @Override
        public void onReceived(final Record record, final int left, final boolean offline) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    INSTANCE.dispatch(toMessage(record), left, offline);
                }
            });
        }

        @Override
        public void onRecalled(final Record record) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    Message message = toMessage(record);
                    for (OnRecallMessageListener listener : recallListeners) {
                        listener.onMessageRecalled(message, (RecallNotificationMessage) message.getContent());
                    }
                }
            });
        }

        @Override
        public void onReadReceipt(ConversationType type, String targetId, long lastReadTime) {
            final Message message = new Message();
            message.setConversationType(type);
            message.setTargetId(targetId);
            message.setSentTime(lastReadTime);
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (ReadReceiptListener listener : receiptListeners) {
                        listener.onReadReceiptReceived(message);
                    }
                }
            });
        }

        @Override
        public void onReadReceiptRequest(final ConversationType type, final String targetId, final String uid) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (ReadReceiptListener listener : receiptListeners) {
                        listener.onMessageReceiptRequest(type, targetId, uid);
                    }
                }
            });
        }

        @Override
        public void onReadReceiptResponse(final ConversationType type, final String targetId, final String uid,
                                          final Map<String, Long> readers) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (ReadReceiptListener listener : receiptListeners) {
                        listener.onMessageReceiptResponse(type, targetId, uid, new HashMap<>(readers));
                    }
                }
            });
        }
    };

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the context and app key; the real SDK's init also prepares its connection
     * service.
     */
    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
    }

    /**
     * Both values are stored but never read here; the real SDK reaches its navigation and file
     * servers through them.
     */
    public static void setServerInfo(String navi, String file) {
        naviServer = navi;
        fileServer = file;
    }

    /**
     * An empty body ignores the domain, unlike the real SDK, which sends its statistics there.
     */
    public static void setStatisticDomain(String domain) {
    }

    static Context getContext() {
        return context;
    }

    // ---- message types

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        synchronized (registry) {
            registry.put(tag.value(), type);
        }
    }

    static {
        List<Class<? extends MessageContent>> builtIn = Arrays.asList(TextMessage.class, ImageMessage.class,
                FileMessage.class, SightMessage.class, VoiceMessage.class, LocationMessage.class, RichContentMessage.class,
                InformationNotificationMessage.class, RecallNotificationMessage.class, CommandMessage.class,
                PublicServiceRichContentMessage.class, PublicServiceMultiRichContentMessage.class,
                DestructionCmdMessage.class, RCEncryptTerminateMessage.class);
        for (Class<? extends MessageContent> type : builtIn) {
            try {
                registerMessageType(type);
            } catch (AnnotationNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Rebuilds a content from its type name and JSON bytes with the type's (byte[]) constructor. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (registry) {
            type = registry.get(objectName);
        }
        if (type != null) {
            try {
                Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
                constructor.setAccessible(true);
                return constructor.newInstance(data);
            } catch (Exception e) {
                RLog.e(TAG, "cannot decode " + objectName, e);
            }
        }
        return new UnknownMessage(data);
    }

    static Message toMessage(Record r) {
        Message m = new Message();
        m.setMessageId(r.id);
        m.setUId(r.uid);
        m.setConversationType(r.type);
        m.setTargetId(r.targetId);
        m.setSenderUserId(r.senderId);
        m.setMessageDirection(r.direction);
        m.setSentTime(r.sentTime);
        m.setReceivedTime(r.receivedTime);
        m.setReadTime(r.readTime);
        m.setSentStatus(r.sentStatus);
        m.setReceivedStatus(new Message.ReceivedStatus(r.receivedFlag));
        m.setExtra(r.extra);
        m.setContent(decode(r.objectName, r.data));
        m.setObjectName(r.objectName);
        if (m.getContent() instanceof MediaMessageContent && r.localPath != null) {
            ((MediaMessageContent) m.getContent()).setLocalPath(Uri.fromFile(new File(r.localPath)));
        }
        if (r.receiptRequested) {
            ReadReceiptInfo info = new ReadReceiptInfo();
            info.setIsReadReceiptMessage(true);
            info.setRespondUserIdList(new HashMap<>(r.readers));
            m.setReadReceiptInfo(info);
        }
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && tag.messageHandler() != Object.class && context != null) {
            MessageHandler<MessageContent> handler = handler(tag);
            if (handler != null) {
                handler.decodeMessage(m, m.getContent());
            }
        }
        return m;
    }

    /** The type's MessageHandler (its (Context) constructor), or null. */
    @SuppressWarnings("unchecked")
    private static MessageHandler<MessageContent> handler(MessageTag tag) {
        try {
            return (MessageHandler<MessageContent>) tag.messageHandler().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            RLog.e(TAG, "no handler " + tag.messageHandler(), e);
            return null;
        }
    }

    private static List<Message> toMessages(List<Record> records) {
        if (records == null || records.isEmpty()) {
            return null;
        }
        List<Message> list = new ArrayList<>();
        for (Record r : records) {
            list.add(toMessage(r));
        }
        return list;
    }

    // ---- connection

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    /**
     * Runs to the end inside the call against the in-process IMServer, with no network round trip
     * as in the real SDK. Only the status changes and callbacks are posted to the main thread.
     */
    private void doConnect(String token, final ConnectCallback callback) {
        final String user = IMServer.userOf(appKey, token);
        if (user == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        if (IMServer.get().isBlocked(user)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
            fail(callback, ErrorCode.RC_CONN_USER_BLOCKED);
            return;
        }
        if (userId != null && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            IMServer.get().detach(userId, client);
        }
        userId = user;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final List<Record> pending = IMServer.get().attach(user, client);
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(user);
                }
                for (int i = 0; i < pending.size(); i++) {
                    dispatch(toMessage(pending.get(i)), pending.size() - 1 - i, true);
                }
            }
        });
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(newStatus);
                }
            }
        });
    }

    public void disconnect() {
        if (userId != null) {
            IMServer.get().detach(userId, client);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        userId = null;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** Local time minus server time: the in-process server keeps this machine's clock. */
    public long getDeltaTime() {
        return 0;
    }

    // ---- receiving

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void addOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListeners.add(listener);
    }

    public static void addReadReceiptListener(ReadReceiptListener listener) {
        receiptListeners.add(listener);
    }

    public static void setEncryptedSessionConnectionListener(EncryptedSessionConnectionListener listener) {
        encryptedSessionListener = listener;
    }

    private void dispatch(Message message, int left, boolean offline) {
        if (ModuleManager.routeMessage(message, left, offline, 0)) {
            return;
        }
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
    }

    // ---- sending

    private boolean connected() {
        return userId != null && status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    private Store store() {
        return IMServer.get().store(userId == null ? "" : userId);
    }

    /**
     * pushContent and pushData are ignored by every send method of this stub. The real SDK uses
     * them for the push notification sent to an offline recipient.
     */
    public Message sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        return send(message, callback);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        send(Message.obtain(targetId, type, content), new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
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

    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        return send(message, callback);
    }

    /**
     * The wrapper's onCanceled is empty, so a canceled image send reaches this callback with no
     * call at all.
     */
    public Message sendImageMessage(Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        return send(message, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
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

    public Message sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return send(message, callback);
    }

    /**
     * Stores the message as SENDING, uploads its media file (copied into the server's media
     * directory: the remote URI is that copy on this machine), then hands it to the server.
     */
    private Message send(final Message message, final IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            post(callback, message, ErrorCode.PARAMETER_ERROR);
            return message;
        }
        if (tag.messageHandler() != Object.class && context != null) {
            MessageHandler<MessageContent> handler = handler(tag);
            if (handler != null) {
                handler.encodeMessage(message);
            }
        }
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        final Record record;
        synchronized (IMServer.get()) {
            Store store = store();
            record = store.newOutgoing(message.getConversationType(), message.getTargetId(), tag.value(), content.encode(), tag.flag());
            record.extra = message.getExtra();
            if (content instanceof MediaMessageContent && ((MediaMessageContent) content).getLocalPath() != null) {
                record.localPath = ((MediaMessageContent) content).getLocalPath().getPath();
            }
        }
        message.setMessageId(record.id);
        message.setSentTime(record.sentTime);
        message.setSentStatus(Message.SentStatus.SENDING);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }
        });
        if (!connected()) {
            record.sentStatus = Message.SentStatus.FAILED;
            post(callback, message, ErrorCode.RC_NET_UNAVAILABLE);
            return message;
        }
        if (content instanceof MediaMessageContent && ((MediaMessageContent) content).getMediaUrl() == null) {
            MediaMessageContent media = (MediaMessageContent) content;
            // The upload is a local file copy made on the caller's thread, and progress is only
            // ever reported as 100. The real SDK uploads over the network and reports running
            // progress.
            Uri remote = upload(media.getLocalPath());
            synchronized (canceled) {
                if (canceled.remove(record.id)) {
                    record.sentStatus = Message.SentStatus.CANCELED;
                    message.setSentStatus(Message.SentStatus.CANCELED);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                                ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(message);
                            }
                        }
                    });
                    return message;
                }
            }
            if (remote == null) {
                record.sentStatus = Message.SentStatus.FAILED;
                post(callback, message, ErrorCode.RC_MEDIA_EXCEPTION);
                return message;
            }
            media.setMediaUrl(remote);
            record.data = content.encode();
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
                    }
                });
            }
        }
        ErrorCode error = IMServer.get().deliver(record, client);
        if (error != null) {
            record.sentStatus = Message.SentStatus.FAILED;
            post(callback, message, error);
            return message;
        }
        message.setUId(record.uid);
        message.setSentTime(record.sentTime);
        message.setSentStatus(Message.SentStatus.SENT);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
        return message;
    }

    private void post(final IRongCallback.ISendMessageCallback callback, final Message message, final ErrorCode code) {
        message.setSentStatus(Message.SentStatus.FAILED);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(message, code);
                }
            }
        });
    }

    /** The server's media directory on this machine. */
    private static File mediaDir() {
        File dir = new File(context.getFilesDir(), "im_server_media");
        dir.mkdirs();
        return dir;
    }

    private Uri upload(Uri local) {
        if (local == null || context == null) {
            return null;
        }
        File target = new File(mediaDir(), System.nanoTime() + "_" + new File(local.getPath()).getName());
        return copy(local, target) ? Uri.fromFile(target) : null;
    }

    private static boolean copy(Uri from, File to) {
        try (InputStream in = "file".equals(from.getScheme()) || from.getScheme() == null
                ? new FileInputStream(from.getPath()) : context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            RLog.e(TAG, "copy " + from + " failed", e);
            return false;
        }
    }

    public void cancelSendMediaMessage(Message message, OperationCallback callback) {
        synchronized (canceled) {
            canceled.add(message.getMessageId());
        }
        success(callback);
    }

    /** Downloads a received media message's remote file into the local media cache. */
    public void downloadMediaMessage(final Message message, final IRongCallback.IDownloadMediaMessageCallback callback) {
        // The copy runs on the caller's thread and only progress 100 is reported. The real SDK
        // downloads in the background and reports running progress.
        final MediaMessageContent media = message.getContent() instanceof MediaMessageContent ? (MediaMessageContent) message.getContent() : null;
        final Uri remote = media == null ? null : media.getMediaUrl();
        File file = null;
        if (remote != null && context != null) {
            File dir = new File(context.getCacheDir(), "im_media");
            dir.mkdirs();
            String name = media.getName() != null ? media.getName() : new File(remote.getPath()).getName();
            file = new File(dir, message.getMessageId() + "_" + name);
        }
        final File target = file;
        final boolean ok = target != null && copy(remote, target);
        if (ok) {
            media.setLocalPath(Uri.fromFile(target));
            synchronized (IMServer.get()) {
                Record r = store().messages.get(message.getMessageId());
                if (r != null) {
                    r.localPath = target.getPath();
                    r.receivedFlag |= 4;
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_MEDIA_EXCEPTION);
                }
            }
        });
    }

    /**
     * Reports success without stopping anything, unlike the real SDK, which cancels the running
     * download. Here downloadMediaMessage has already finished copying before it returns.
     */
    public void cancelDownloadMediaMessage(Message message, OperationCallback callback) {
        success(callback);
    }

    /** Downloads a file by URL (a file or content URI on this machine) into path/fileName. */
    public void downloadMediaFile(String uid, String url, String fileName, String path, final IRongCallback.IDownloadMediaFileCallback callback) {
        File dir = new File(path);
        dir.mkdirs();
        final boolean ok = url != null && context != null && copy(Uri.parse(url), new File(dir, fileName));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onProgress(100);
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.RC_MEDIA_EXCEPTION);
                }
            }
        });
    }

    // ---- local insert

    public Message insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content, ResultCallback<Message> callback) {
        return insertOutgoingMessage(type, targetId, sentStatus, content, 0, callback);
    }

    public Message insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content, long sentTime, ResultCallback<Message> callback) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Message message;
        synchronized (IMServer.get()) {
            Record r = store().newOutgoing(type, targetId, tag.value(), content.encode(), tag.flag() | MessageTag.ISPERSISTED);
            r.sentStatus = sentStatus;
            if (sentTime > 0) {
                r.sentTime = sentTime;
                store().touch(r);
            }
            message = toMessage(r);
        }
        result(callback, message);
        return message;
    }

    public Message insertIncomingMessage(ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                         MessageContent content, ResultCallback<Message> callback) {
        return insertIncomingMessage(type, targetId, senderId, receivedStatus, content, 0, callback);
    }

    public Message insertIncomingMessage(ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                         MessageContent content, long sentTime, ResultCallback<Message> callback) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Message message;
        synchronized (IMServer.get()) {
            Record out = new Record();
            out.owner = senderId;
            out.type = type;
            out.targetId = targetId;
            out.senderId = senderId;
            out.objectName = tag.value();
            out.data = content.encode();
            out.flag = tag.flag() | MessageTag.ISPERSISTED;
            out.sentTime = sentTime > 0 ? sentTime : IMServer.get().now();
            Record r = store().newIncoming(out, targetId);
            r.receivedFlag = receivedStatus == null ? 0 : receivedStatus.getFlag();
            message = toMessage(r);
        }
        result(callback, message);
        return message;
    }

    // ---- history

    /** Synchronous: messages older than oldestMessageId (-1: the latest), newest first; null when none. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Record> result = new ArrayList<>();
        synchronized (IMServer.get()) {
            List<Record> all = store().of(type, targetId);
            for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId <= 0 || all.get(i).id < oldestMessageId) {
                    result.add(all.get(i));
                }
            }
            return toMessages(result);
        }
    }

    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        result(callback, getHistoryMessages(type, targetId, oldestMessageId, count));
    }

    /** Messages of the given types older (FRONT, newest first) or newer (BEHIND, oldest first) than a time. */
    public void getHistoryMessages(ConversationType type, String targetId, List<String> objectNames, long timestamp, int count,
                                   RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        List<Record> result = new ArrayList<>();
        synchronized (IMServer.get()) {
            List<Record> all = store().of(type, targetId);
            boolean front = direction == RongCommonDefine.GetMessageDirection.FRONT;
            if (front) {
                Collections.reverse(all);
            }
            for (Record r : all) {
                if (result.size() >= count) {
                    break;
                }
                boolean inRange = front ? (timestamp <= 0 || r.sentTime < timestamp) : r.sentTime > timestamp;
                if (inRange && (objectNames == null || objectNames.contains(r.objectName))) {
                    result.add(r);
                }
            }
        }
        result(callback, toMessages(result));
    }

    /** The server's history of the conversation older than dateTime (0: now), newest first. */
    public void getRemoteHistoryMessages(ConversationType type, String targetId, long dateTime, int count, ResultCallback<List<Message>> callback) {
        if (!connected()) {
            error(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        List<Message> list = toMessages(IMServer.get().remoteHistory(userId, type, targetId, dateTime, count));
        result(callback, list == null ? new ArrayList<Message>() : list);
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        synchronized (IMServer.get()) {
            Record r = store().messages.get(messageId);
            result(callback, r == null ? null : toMessage(r));
        }
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        synchronized (IMServer.get()) {
            Record r = store().byUid(uid);
            result(callback, r == null ? null : toMessage(r));
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            Store store = store();
            for (int id : messageIds) {
                Record r = store.messages.get(id);
                if (r != null) {
                    store.remove(r);
                }
            }
        }
        result(callback, true);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            Store store = store();
            for (Record r : store.of(type, targetId)) {
                store.remove(r);
            }
        }
        result(callback, true);
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus sentStatus, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (IMServer.get()) {
            Record r = store().messages.get(messageId);
            found = r != null;
            if (found) {
                r.sentStatus = sentStatus;
            }
        }
        result(callback, found);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (IMServer.get()) {
            Record r = store().messages.get(messageId);
            found = r != null;
            if (found) {
                r.receivedFlag = receivedStatus.getFlag();
            }
        }
        result(callback, found);
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            Record r = store().messages.get(messageId);
            if (r != null) {
                r.extra = extra;
            }
        }
        result(callback, true);
    }

    /** Stores when a burn-after-reading message was read. */
    public void setMessageReadTime(long messageId, long readTime, OperationCallback callback) {
        synchronized (IMServer.get()) {
            Record r = store().messages.get((int) messageId);
            if (r != null) {
                r.readTime = readTime;
            }
        }
        success(callback);
    }

    // ---- conversations

    private Conversation toConversation(Store store, Conv conv) {
        Conversation c = Conversation.obtain(conv.type, conv.targetId, null);
        c.setTop(conv.top);
        c.setDraft(conv.draft);
        c.setNotificationStatus(conv.notify ? Conversation.ConversationNotificationStatus.NOTIFY
                : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        c.setUnreadMessageCount(store.unread(conv));
        int mentioned = 0;
        for (Record r : store.of(conv.type, conv.targetId)) {
            if (r.direction == Message.MessageDirection.RECEIVE && (r.receivedFlag & 1) == 0 && mentions(r)) {
                mentioned++;
            }
        }
        c.setMentionedCount(mentioned);
        c.setSentTime(conv.time);
        Record latest = store.messages.get(conv.latestId);
        if (latest != null) {
            Message m = toMessage(latest);
            c.setLatestMessageId(m.getMessageId());
            c.setLatestMessage(m.getContent());
            c.setObjectName(m.getObjectName());
            c.setSenderUserId(m.getSenderUserId());
            c.setSentStatus(m.getSentStatus());
            c.setReceivedStatus(m.getReceivedStatus());
            c.setSentTime(m.getSentTime());
            c.setReceivedTime(m.getReceivedTime());
        }
        return c;
    }

    private boolean mentions(Record r) {
        MessageContent content = decode(r.objectName, r.data);
        if (content.getMentionedInfo() == null || content.getMentionedInfo().getType() == null) {
            return false;
        }
        switch (content.getMentionedInfo().getType()) {
            case ALL:
                return true;
            case PART:
                List<String> ids = content.getMentionedInfo().getMentionedUserIdList();
                return ids != null && ids.contains(userId);
            default:
                return false;
        }
    }

    /** Conversations of the given types (all when none given), top ones first, then the latest. */
    public List<Conversation> getConversationList(ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (IMServer.get()) {
            Store store = store();
            List<ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
            for (Conv conv : store.conversations.values()) {
                if ((wanted == null || wanted.contains(conv.type)) && (conv.latestId != 0 || conv.draft != null || conv.top)) {
                    list.add(toConversation(store, conv));
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        result(callback, getConversationList(types));
    }

    public Conversation getConversation(ConversationType type, String targetId) {
        synchronized (IMServer.get()) {
            Store store = store();
            Conv conv = store.conv(type, targetId, false);
            return conv == null ? null : toConversation(store, conv);
        }
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        result(callback, getConversation(type, targetId));
    }

    /** Takes the conversation off the list; its messages stay. */
    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (IMServer.get()) {
            removed = store().conversations.remove(Store.key(type, targetId)) != null;
        }
        result(callback, removed);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            store().conv(type, targetId, true).top = isTop;
        }
        result(callback, true);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (IMServer.get()) {
            store().conv(type, targetId, true).notify = notificationStatus == Conversation.ConversationNotificationStatus.NOTIFY;
        }
        result(callback, notificationStatus);
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = getConversation(type, targetId);
        result(callback, conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void saveTextMessageDraft(ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            Conv conv = store().conv(type, targetId, !TextUtils.isEmpty(content));
            if (conv != null) {
                conv.draft = TextUtils.isEmpty(content) ? null : content;
            }
        }
        result(callback, true);
    }

    public void getTextMessageDraft(ConversationType type, String targetId, ResultCallback<String> callback) {
        synchronized (IMServer.get()) {
            Conv conv = store().conv(type, targetId, false);
            result(callback, conv == null ? null : conv.draft);
        }
    }

    // ---- unread

    public int getUnreadCount(ConversationType type, String targetId) {
        synchronized (IMServer.get()) {
            Conv conv = store().conv(type, targetId, false);
            return conv == null ? 0 : store().unread(conv);
        }
    }

    /** Unread messages of the listed conversations that are not set to do-not-disturb. */
    public int getTotalUnreadCount(ConversationType... types) {
        int total = 0;
        for (Conversation c : getConversationList(types)) {
            if (c.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY) {
                total += c.getUnreadMessageCount();
            }
        }
        return total;
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback, ConversationType... types) {
        result(callback, getTotalUnreadCount(types));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            for (Record r : store().of(type, targetId)) {
                r.receivedFlag |= 1;
            }
        }
        result(callback, true);
    }

    /** Another device of this user read the conversation up to timestamp. */
    public void syncConversationReadStatus(ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        synchronized (IMServer.get()) {
            for (Record r : store().of(type, targetId)) {
                if (r.sentTime <= timestamp) {
                    r.receivedFlag |= 1;
                }
            }
        }
        success(callback);
    }

    // ---- read receipts

    /** Tells the peer of a one-to-one conversation that its messages up to timestamp are read. */
    public void sendReadReceiptMessage(ConversationType type, String targetId, long timestamp) {
        if (connected()) {
            IMServer.get().readReceipt(userId, type, targetId, timestamp);
        }
    }

    public void sendReadReceiptRequest(Message message, OperationCallback callback) {
        Record r;
        synchronized (IMServer.get()) {
            r = store().messages.get(message.getMessageId());
        }
        if (r == null || r.uid == null) {
            error(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        IMServer.get().readReceiptRequest(r);
        success(callback);
    }

    public void sendReadReceiptResponse(ConversationType type, String targetId, List<Message> messages, OperationCallback callback) {
        List<String> uids = new ArrayList<>();
        for (Message m : messages) {
            if (m.getUId() != null) {
                uids.add(m.getUId());
            }
        }
        IMServer.get().readReceiptResponse(userId, type, targetId, uids);
        success(callback);
    }

    // ---- recall

    /** Recalls a sent message: every copy becomes a RecallNotificationMessage. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        // pushContent is ignored here, as it is in the send methods.
        Record r;
        synchronized (IMServer.get()) {
            r = store().messages.get(message.getMessageId());
        }
        if (r == null || r.uid == null || !connected()) {
            error(callback, ErrorCode.RC_RECALL_PARAMETER_INVALID);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(userId, IMServer.get().now(), r.objectName);
        IMServer.get().recall(r, "RC:RcNtf", notice.encode());
        result(callback, notice);
    }

    // ---- search

    public void searchConversations(String keyword, ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> results = new ArrayList<>();
        List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
        for (Conversation conversation : getConversationList(types)) {
            int count;
            synchronized (IMServer.get()) {
                count = matches(store().of(conversation.getConversationType(), conversation.getTargetId()), names, keyword, 0).size();
            }
            if (count > 0) {
                results.add(new SearchConversationResult(conversation, count));
            }
        }
        result(callback, results);
    }

    /** Messages of the conversation whose searchable words contain keyword, newest first, before beginTime (0: any). */
    public void searchMessages(ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Record> found;
        synchronized (IMServer.get()) {
            found = matches(store().of(type, targetId), null, keyword, beginTime);
        }
        Collections.reverse(found);
        if (count > 0 && found.size() > count) {
            found = found.subList(0, count);
        }
        List<Message> list = toMessages(found);
        result(callback, list == null ? new ArrayList<Message>() : list);
    }

    private static List<Record> matches(List<Record> records, List<String> objectNames, String keyword, long beginTime) {
        List<Record> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (Record r : records) {
            if ((objectNames != null && !objectNames.contains(r.objectName)) || (beginTime > 0 && r.sentTime >= beginTime)) {
                continue;
            }
            List<String> words = decode(r.objectName, r.data).getSearchableWord();
            for (String word : words == null ? Collections.<String>emptyList() : words) {
                if (word != null && word.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(r);
                    break;
                }
            }
        }
        return found;
    }

    // ---- push settings

    public void getPushReceiveStatus(ResultCallback<Boolean> callback) {
        synchronized (IMServer.get()) {
            result(callback, store().pushReceive);
        }
    }

    public void setPushReceiveStatus(boolean receive, OperationCallback callback) {
        synchronized (IMServer.get()) {
            store().pushReceive = receive;
        }
        success(callback);
    }

    /**
     * Quiet hours are kept only in the in-process store; the real SDK saves them on the server.
     */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        synchronized (IMServer.get()) {
            store().quietStart = startTime;
            store().quietSpan = spanMinutes;
        }
        success(callback);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        setNotificationQuietHours(null, 0, callback);
    }

    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        final String start;
        final int span;
        synchronized (IMServer.get()) {
            start = store().quietStart;
            span = store().quietSpan;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(start, span);
                }
            }
        });
    }

    // ---- encrypted sessions

    /** The encrypted (secret chat) conversations of the store. */
    public List<RCEncryptedSession> getAllEncryptedConversations() {
        List<RCEncryptedSession> list = new ArrayList<>();
        for (Conversation c : getConversationList(ConversationType.ENCRYPTED)) {
            String id = c.getTargetId();
            int i = id.indexOf(";;;");
            list.add(new RCEncryptedSession(id, i < 0 ? null : id.substring(0, i), 0));
        }
        return list;
    }

    static EncryptedSessionConnectionListener getEncryptedSessionListener() {
        return encryptedSessionListener;
    }

    // ---- callbacks

    private static <T> void result(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void error(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void error(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void success(final OperationCallback callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static void fail(final ConnectCallback callback, final ErrorCode code) {
        error(callback, code);
    }

    /**
     * Holds only some of the real SDK's codes; valueOf gives UNKNOWN for any code that is missing
     * here.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_CONN_USER_BLOCKED(31009, "user blocked"),
        RC_CONN_OVERFREQUENCY(31023, "connecting too often"),
        NOT_IN_GROUP(22406, "not in the group"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21501, "blocked: sensitive word"),
        RC_RECALL_PARAMETER_INVALID(25101, "message cannot be recalled"),
        RC_PUSHSETTING_CONFIG_NOT_OPEN(26001, "push settings not open"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_MEDIA_EXCEPTION(34011, "media file transfer failed");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code == code) {
                    return errorCode;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "logged in elsewhere"),
            TOKEN_INCORRECT(4, "token incorrect"),
            SERVER_INVALID(5, "server invalid"),
            CONN_USER_BLOCKED(6, "user blocked");

            private final int code;
            private final String message;

            ConnectionStatus(int code, String message) {
                this.code = code;
                this.message = message;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ReadReceiptListener {
        /** The peer of a one-to-one conversation read it up to message.getSentTime(). */
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(ConversationType type, String targetId, String messageUId, HashMap<String, Long> respondUserIdList);
    }

    public interface EncryptedSessionConnectionListener {
        void onEncryptedSessionRequest(String targetId, boolean insertPromptMsg);

        void onEncryptedSessionResponse(String targetId);

        void onEncryptedSessionEstablished(String targetId);

        void onEncryptedSessionCanceled(String targetId);

        void onEncryptedSessionTerminated(String targetId);
    }
}
