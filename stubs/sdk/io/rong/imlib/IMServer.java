// Stand-in for the io.rong IM SDK: its IM server, in-process. One static object holds every
// user's store (messages, conversations, unread counts, drafts...), delivers messages between
// users and keeps the conversations' history. The client (RongIMClient) of this process is one
// user connected to it; a test or a stand-in server sends as any other user through send().
//
// Token format (what an app server issues at login): "<userId>.<hex HMAC-SHA256(key = app key,
// data = userId)>", see token(appKey, userId).
package io.rong.imlib;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class IMServer {
    private static final IMServer INSTANCE = new IMServer();

    /** A connected client: the server pushes to it what reaches its user. */
    interface Client {
        void onReceived(Record record, int left, boolean offline);

        void onRecalled(Record record);

        void onReadReceipt(ConversationType type, String targetId, long lastReadTime);

        void onReadReceiptRequest(ConversationType type, String targetId, String uid);

        void onReadReceiptResponse(ConversationType type, String targetId, String uid, Map<String, Long> readers);
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private final Map<String, List<Record>> archive = new HashMap<>();
    private long lastTime;

    private IMServer() {
    }

    public static IMServer get() {
        return INSTANCE;
    }

    /** Forgets every user, group and message (a fresh server). */
    public synchronized void reset() {
        stores.clear();
        online.clear();
        groups.clear();
        blocked.clear();
        archive.clear();
    }

    // ---- accounts

    public static String token(String appKey, String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder(userId).append('.');
            for (byte b : mac.doFinal(userId.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a token was issued to, or null when it does not match the app key. */
    static String userOf(String appKey, String token) {
        int dot = token == null || appKey == null ? -1 : token.lastIndexOf('.');
        if (dot <= 0) {
            return null;
        }
        String userId = token.substring(0, dot);
        return token(appKey, userId).equals(token) ? userId : null;
    }

    public synchronized void setUserBlocked(String userId, boolean isBlocked) {
        if (isBlocked) {
            blocked.add(userId);
        } else {
            blocked.remove(userId);
        }
    }

    synchronized boolean isBlocked(String userId) {
        return blocked.contains(userId);
    }

    // ---- groups (the app server tells the IM server who is in a group)

    public synchronized void setGroupMembers(String groupId, Collection<String> userIds) {
        groups.put(groupId, new LinkedHashSet<>(userIds));
    }

    public synchronized void addGroupMembers(String groupId, Collection<String> userIds) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            groups.put(groupId, members = new LinkedHashSet<>());
        }
        members.addAll(userIds);
    }

    public synchronized void removeGroupMembers(String groupId, Collection<String> userIds) {
        Set<String> members = groups.get(groupId);
        if (members != null) {
            members.removeAll(userIds);
        }
    }

    // ---- clients

    synchronized List<Record> attach(String userId, Client client) {
        online.put(userId, client);
        Store store = store(userId);
        List<Record> pending = new ArrayList<>(store.pending);
        store.pending.clear();
        return pending;
    }

    synchronized void detach(String userId, Client client) {
        if (online.get(userId) == client) {
            online.remove(userId);
        }
    }

    synchronized Store store(String userId) {
        Store store = stores.get(userId);
        if (store == null) {
            stores.put(userId, store = new Store(userId));
        }
        return store;
    }

    synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- sending

    /** What another user's client does: sends content from senderId; returns the sender's copy. */
    public Message send(String senderId, ConversationType type, String targetId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(content.getClass() + " has no @MessageTag");
        }
        Record record = store(senderId).newOutgoing(type, targetId, tag.value(), content.encode(), tag.flag());
        deliver(record, null);
        return RongIMClient.toMessage(record);
    }

    /** Sends a message given as its type name and JSON, as an app server's system message would. */
    public Message send(String senderId, ConversationType type, String targetId, String objectName, String json, int flag) {
        Record record = store(senderId).newOutgoing(type, targetId, objectName, json.getBytes(StandardCharsets.UTF_8), flag);
        deliver(record, null);
        return RongIMClient.toMessage(record);
    }

    /**
     * Sends an outgoing record of its sender's store to the recipients: each gets its own copy
     * (and the sender's other client, if any, the sender's copy). Returns an error or null.
     */
    RongIMClient.ErrorCode deliver(Record out, Client from) {
        List<Object[]> pushes = new ArrayList<>();
        synchronized (this) {
            if (blocked.contains(out.owner)) {
                return RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED;
            }
            Collection<String> recipients;
            if (isGroupType(out.type)) {
                Set<String> members = groups.get(out.targetId);
                if (members != null && !members.contains(out.owner)) {
                    return RongIMClient.ErrorCode.NOT_IN_GROUP;
                }
                recipients = members == null ? new ArrayList<String>() : new ArrayList<>(members);
            } else {
                recipients = new ArrayList<>();
                recipients.add(peerOf(out.type, out.targetId));
            }
            out.sentTime = now();
            out.sentStatus = Message.SentStatus.SENT;
            out.uid = UUID.randomUUID().toString();
            if (out.persisted()) {
                archive(out);
            }
            Client own = online.get(out.owner);
            if (own != null && own != from) {
                pushes.add(new Object[]{own, out});
            }
            for (String userId : recipients) {
                if (userId.equals(out.owner)) {
                    continue;
                }
                Store store = store(userId);
                Record in = store.newIncoming(out, targetFor(out, userId));
                Client client = online.get(userId);
                if (client != null) {
                    pushes.add(new Object[]{client, in});
                } else if ((out.flag & MessageTag.STATUS) == 0) {
                    store.pending.add(in);
                }
            }
        }
        for (Object[] push : pushes) {
            ((Client) push[0]).onReceived((Record) push[1], 0, false);
        }
        return null;
    }

    private static boolean isGroupType(ConversationType type) {
        return type == ConversationType.GROUP || type == ConversationType.DISCUSSION || type == ConversationType.CHATROOM;
    }

    /** The user a one-to-one target names (an encrypted session's target is "<session>;;;<user>"). */
    private static String peerOf(ConversationType type, String targetId) {
        int i = type == ConversationType.ENCRYPTED ? targetId.indexOf(";;;") : -1;
        return i < 0 ? targetId : targetId.substring(i + 3);
    }

    /** The conversation target of a message as its recipient sees it. */
    private static String targetFor(Record out, String recipient) {
        if (isGroupType(out.type)) {
            return out.targetId;
        }
        int i = out.type == ConversationType.ENCRYPTED ? out.targetId.indexOf(";;;") : -1;
        return i < 0 ? out.owner : out.targetId.substring(0, i) + ";;;" + out.owner;
    }

    private String archiveKey(ConversationType type, String owner, String targetId) {
        if (isGroupType(type)) {
            return type.getValue() + ":" + targetId;
        }
        String peer = peerOf(type, targetId);
        return type.getValue() + ":" + (owner.compareTo(peer) < 0 ? owner + "|" + peer : peer + "|" + owner);
    }

    private void archive(Record out) {
        String key = archiveKey(out.type, out.owner, out.targetId);
        List<Record> list = archive.get(key);
        if (list == null) {
            archive.put(key, list = new ArrayList<>());
        }
        list.add(out.copy());
    }

    /**
     * The conversation's history kept by the server, older than {@code before} (0: now), newest
     * first; records the user's store lacks are put back into it.
     */
    synchronized List<Record> remoteHistory(String userId, ConversationType type, String targetId, long before, int count) {
        List<Record> list = archive.get(archiveKey(type, userId, targetId));
        List<Record> result = new ArrayList<>();
        Store store = store(userId);
        for (int i = list == null ? -1 : list.size() - 1; i >= 0 && result.size() < count; i--) {
            Record r = list.get(i);
            if (before > 0 && r.sentTime >= before) {
                continue;
            }
            Record local = store.byUid(r.uid);
            if (local == null) {
                local = r.owner.equals(userId) ? store.putCopy(r) : store.putIncoming(r, targetId);
            }
            result.add(local);
        }
        return result;
    }

    // ---- recall and read receipts

    /** Replaces every copy of a sent message with the recall notice; returns the sender's copy. */
    Record recall(Record own, String objectName, byte[] notice) {
        List<Object[]> pushes = new ArrayList<>();
        synchronized (this) {
            for (List<Record> list : archive.values()) {
                for (Iterator<Record> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().uid.equals(own.uid)) {
                        it.remove();
                    }
                }
            }
            for (Store store : stores.values()) {
                Record r = store.byUid(own.uid);
                if (r != null) {
                    r.objectName = objectName;
                    r.data = notice;
                    store.touch(r);
                    Client client = online.get(store.userId);
                    if (client != null && !store.userId.equals(own.owner)) {
                        pushes.add(new Object[]{client, r});
                    }
                }
            }
        }
        for (Object[] push : pushes) {
            ((Client) push[0]).onRecalled((Record) push[1]);
        }
        return own;
    }

    /** The reader has read the one-to-one conversation up to lastReadTime: the peer's sent copies turn READ. */
    void readReceipt(String reader, ConversationType type, String targetId, long lastReadTime) {
        String peer = peerOf(type, targetId);
        Client client;
        String peerTarget;
        synchronized (this) {
            Store store = store(peer);
            peerTarget = type == ConversationType.ENCRYPTED ? targetId.substring(0, targetId.indexOf(";;;")) + ";;;" + reader : reader;
            for (Record r : store.messages.values()) {
                if (r.type == type && r.targetId.equals(peerTarget) && r.direction == Message.MessageDirection.SEND
                        && r.sentTime <= lastReadTime && r.sentStatus == Message.SentStatus.SENT) {
                    r.sentStatus = Message.SentStatus.READ;
                }
            }
            client = online.get(peer);
        }
        if (client != null) {
            client.onReadReceipt(type, peerTarget, lastReadTime);
        }
    }

    /** The sender asks the group's members to confirm they read a message. */
    void readReceiptRequest(Record own) {
        List<Client> clients = new ArrayList<>();
        synchronized (this) {
            own.receiptRequested = true;
            Set<String> members = groups.get(own.targetId);
            for (String userId : members == null ? new HashSet<String>() : members) {
                Client client = online.get(userId);
                if (client != null && !userId.equals(own.owner)) {
                    clients.add(client);
                }
            }
        }
        for (Client client : clients) {
            client.onReadReceiptRequest(own.type, own.targetId, own.uid);
        }
    }

    /** A group member confirms reading messages; their senders see who read them. */
    void readReceiptResponse(String reader, ConversationType type, String groupId, List<String> uids) {
        List<Object[]> pushes = new ArrayList<>();
        synchronized (this) {
            long time = now();
            for (Store store : stores.values()) {
                for (String uid : uids) {
                    Record r = store.byUid(uid);
                    if (r != null && r.owner.equals(store.userId) && r.direction == Message.MessageDirection.SEND
                            && !reader.equals(store.userId)) {
                        if (!r.readers.containsKey(reader)) {
                            r.readers.put(reader, time);
                        }
                        Client client = online.get(store.userId);
                        if (client != null) {
                            pushes.add(new Object[]{client, uid, new HashMap<>(r.readers)});
                        }
                    }
                }
            }
        }
        for (Object[] push : pushes) {
            @SuppressWarnings("unchecked")
            Map<String, Long> readers = (Map<String, Long>) push[2];
            ((Client) push[0]).onReadReceiptResponse(type, groupId, (String) push[1], readers);
        }
    }

    // ---- storage

    /** One message of a user's store: the content is kept encoded, as the local database keeps it. */
    static final class Record {
        String owner;
        int id;
        String uid;
        ConversationType type;
        String targetId;
        String senderId;
        Message.MessageDirection direction;
        String objectName;
        byte[] data;
        int flag;
        long sentTime;
        long receivedTime;
        long readTime;
        Message.SentStatus sentStatus;
        int receivedFlag;
        String extra;
        String localPath;
        boolean receiptRequested;
        final Map<String, Long> readers = new HashMap<>();

        boolean persisted() {
            return (flag & MessageTag.ISPERSISTED) != 0 && (flag & MessageTag.STATUS) == 0;
        }

        boolean counted() {
            return (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED && (flag & MessageTag.STATUS) == 0;
        }

        Record copy() {
            Record r = new Record();
            r.owner = owner;
            r.uid = uid;
            r.type = type;
            r.targetId = targetId;
            r.senderId = senderId;
            r.direction = direction;
            r.objectName = objectName;
            r.data = data;
            r.flag = flag;
            r.sentTime = sentTime;
            r.receivedTime = receivedTime;
            r.sentStatus = sentStatus;
            r.extra = extra;
            return r;
        }
    }

    /** A conversation of a user's store. */
    static final class Conv {
        ConversationType type;
        String targetId;
        boolean top;
        boolean notify = true;
        String draft;
        int latestId;
        long time;
    }

    /** One user's local database. */
    static final class Store {
        final String userId;
        final TreeMap<Integer, Record> messages = new TreeMap<>();
        final Map<String, Conv> conversations = new HashMap<>();
        final List<Record> pending = new ArrayList<>();
        int nextId = 1;
        boolean pushReceive = true;
        String quietStart;
        int quietSpan;

        Store(String userId) {
            this.userId = userId;
        }

        static String key(ConversationType type, String targetId) {
            return type.getValue() + ":" + targetId;
        }

        Conv conv(ConversationType type, String targetId, boolean create) {
            Conv conv = conversations.get(key(type, targetId));
            if (conv == null && create) {
                conv = new Conv();
                conv.type = type;
                conv.targetId = targetId;
                conversations.put(key(type, targetId), conv);
            }
            return conv;
        }

        Record newOutgoing(ConversationType type, String targetId, String objectName, byte[] data, int flag) {
            Record r = new Record();
            r.owner = userId;
            r.type = type;
            r.targetId = targetId;
            r.senderId = userId;
            r.direction = Message.MessageDirection.SEND;
            r.objectName = objectName;
            r.data = data;
            r.flag = flag;
            r.sentStatus = Message.SentStatus.SENDING;
            r.sentTime = INSTANCE.now();
            put(r);
            return r;
        }

        Record newIncoming(Record out, String targetId) {
            Record r = out.copy();
            r.owner = userId;
            r.targetId = targetId;
            r.direction = Message.MessageDirection.RECEIVE;
            r.sentStatus = Message.SentStatus.SENT;
            r.receivedTime = INSTANCE.now();
            r.receivedFlag = 0;
            put(r);
            return r;
        }

        Record putCopy(Record r) {
            Record c = r.copy();
            c.owner = userId;
            put(c);
            return c;
        }

        Record putIncoming(Record r, String targetId) {
            Record c = r.copy();
            c.owner = userId;
            c.targetId = targetId;
            c.direction = Message.MessageDirection.RECEIVE;
            c.receivedFlag = 1;
            put(c);
            return c;
        }

        /** Stores a persisted record (others only get an id) and moves its conversation on. */
        void put(Record r) {
            r.id = r.persisted() ? nextId++ : 0;
            if (r.persisted()) {
                messages.put(r.id, r);
                touch(r);
            }
        }

        void touch(Record r) {
            Conv conv = conv(r.type, r.targetId, true);
            Record latest = messages.get(conv.latestId);
            if (latest == null || latest.sentTime <= r.sentTime) {
                conv.latestId = r.id;
            }
            conv.time = Math.max(conv.time, r.sentTime);
        }

        Record byUid(String uid) {
            for (Record r : messages.values()) {
                if (uid != null && uid.equals(r.uid)) {
                    return r;
                }
            }
            return null;
        }

        List<Record> of(ConversationType type, String targetId) {
            List<Record> list = new ArrayList<>();
            for (Record r : messages.values()) {
                if (r.type == type && r.targetId.equals(targetId)) {
                    list.add(r);
                }
            }
            return list;
        }

        int unread(Conv conv) {
            int n = 0;
            for (Record r : of(conv.type, conv.targetId)) {
                if (r.direction == Message.MessageDirection.RECEIVE && r.counted() && (r.receivedFlag & 1) == 0) {
                    n++;
                }
            }
            return n;
        }

        void remove(Record r) {
            messages.remove(r.id);
            Conv conv = conv(r.type, r.targetId, false);
            if (conv != null && conv.latestId == r.id) {
                conv.latestId = 0;
                for (Record o : of(r.type, r.targetId)) {
                    conv.latestId = o.id;
                }
            }
        }
    }
}
