package com.zalvetia.txcall.util;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TxCallGroupNotificationMessage;
import io.rong.message.TxCallGroupStateMessage;
import io.rong.message.TxCallNotificationMessage;
import io.rong.message.TxCallStateMessage;

/**
 * 通话结果通知：通过 IM 发给对方（单聊）或群组。
 * "notice" 为信令（拒接），"words" 为显示在会话里的通话记录（取消、挂断）。
 */
public class CallResponseUtil {

    /**
     * @param conversationType 会话类型值："1" 单聊，其余为群聊
     * @param type             Constant.CallNotificationType 的值
     */
    public static void callResponse(Context context, String messageKind, String content, String roomId, String targetId,
                                    String conversationType, String type) {
        // Only the exact string "1" counts as one-to-one. Every other value, including null, picks
        // the group message classes.
        boolean isPrivate = "1".equals(conversationType);
        MessageContent message;
        // Any kind other than "notice" is sent as a state record.
        if ("notice".equals(messageKind)) {
            if (isPrivate) {
                TxCallNotificationMessage msg = new TxCallNotificationMessage();
                msg.setContent(content);
                msg.setRoomId(roomId);
                msg.setTargetId(targetId);
                msg.setType(type);
                message = msg;
            } else {
                TxCallGroupNotificationMessage msg = new TxCallGroupNotificationMessage();
                msg.setContent(content);
                msg.setRoomId(roomId);
                msg.setTargetId(targetId);
                msg.setType(type);
                message = msg;
            }
        } else if (isPrivate) {
            TxCallStateMessage msg = new TxCallStateMessage();
            msg.setContent(content);
            msg.setRoomId(roomId);
            msg.setTargetId(targetId);
            msg.setType(type);
            message = msg;
        } else {
            TxCallGroupStateMessage msg = new TxCallGroupStateMessage();
            msg.setContent(content);
            msg.setRoomId(roomId);
            msg.setTargetId(targetId);
            msg.setType(type);
            message = msg;
        }
        // conversationType must be a decimal integer string. For null or other text, parseInt
        // throws NumberFormatException after the message is built.
        Conversation.ConversationType convType = Conversation.ConversationType.setValue(Integer.parseInt(conversationType));
        // No send callback is given, so the result of sending is not observed here.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, convType, message), content, null,
                (IRongCallback.ISendMediaMessageCallback) null);
    }
}
