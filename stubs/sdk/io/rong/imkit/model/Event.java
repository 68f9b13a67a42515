// Stand-in for the io.rong IM SDK: the events its kit posts on the event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.util.HashMap;

public class Event {
    /** A message arrived; left: how many more follow in this batch. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /** A message went out, or failed to. */
    public static class MessageSendEvent {
        private final Message message;
        private final io.rong.imlib.RongIMClient.ErrorCode error;

        public MessageSendEvent(Message message, io.rong.imlib.RongIMClient.ErrorCode error) {
            this.message = message;
            this.error = error;
        }

        public Message getMessage() {
            return message;
        }

        public Message.SentStatus getSentStatus() {
            return message.getSentStatus();
        }

        public io.rong.imlib.RongIMClient.ErrorCode getError() {
            return error;
        }
    }

    /** This user recalled a message (or failed to). */
    public static class MessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;
        private final boolean recallSuccess;

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallSuccess = recallSuccess;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }

        public boolean isRecallSuccess() {
            return recallSuccess;
        }
    }

    /** A recall was refused: the message is too old. */
    public static class MessageRecallOvertimeEvent {
        private final int messageId;

        public MessageRecallOvertimeEvent(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    /** Another user recalled a message this user had received. */
    public static class RemoteMessageRecallEvent {
        private final int messageId;
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final RecallNotificationMessage recallNotificationMessage;

        public RemoteMessageRecallEvent(int messageId, Conversation.ConversationType conversationType, String targetId,
                                        RecallNotificationMessage recallNotificationMessage) {
            this.messageId = messageId;
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.recallNotificationMessage = recallNotificationMessage;
        }

        public int getMessageId() {
            return messageId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }

    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation's unread messages were read, top / do-not-disturb or draft changed. */
    public static class ConversationChangedEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationChangedEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int... messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }
    }

    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** Read receipts: a peer read a one-to-one conversation, or group members answered a request. */
    public static class ReadReceiptEvent {
        private final Message message;

        public ReadReceiptEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class ReadReceiptResponseEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        private final String messageUId;
        private final HashMap<String, Long> responseUserIdList;

        public ReadReceiptResponseEvent(Conversation.ConversationType type, String targetId, String messageUId,
                                        HashMap<String, Long> responseUserIdList) {
            this.type = type;
            this.targetId = targetId;
            this.messageUId = messageUId;
            this.responseUserIdList = responseUserIdList;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getMessageUId() {
            return messageUId;
        }

        public HashMap<String, Long> getResponseUserIdList() {
            return responseUserIdList;
        }
    }

    /** Progress and end of a media message's upload or download. */
    public static class FileMessageEvent {
        public static final int PROGRESS = 0;
        public static final int SUCCESS = 100;
        public static final int ERROR = 101;
        public static final int CANCEL = 102;
        private final Message message;
        private final int progress;
        private final int callBackType;

        public FileMessageEvent(Message message, int progress, int callBackType) {
            this.message = message;
            this.progress = progress;
            this.callBackType = callBackType;
        }

        public Message getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }

        public int getCallBackType() {
            return callBackType;
        }
    }

    public static class EncryptedConversationTerminatedEvent {
        public final String targetId;

        public EncryptedConversationTerminatedEvent(String targetId) {
            this.targetId = targetId;
        }
    }

    /** Insert a mention of a user into the open chat's input. */
    public static class MentionEvent {
        private final String userId;

        public MentionEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
