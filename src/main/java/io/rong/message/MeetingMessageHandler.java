/*
 * Handler named in MeetingMessage's MessageTag. Its decode and encode hooks only read from the
 * model and message; they change neither.
 */
package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;

/**
 * 会议消息的处理器，编解码时不做额外处理。
 */
public class MeetingMessageHandler extends MessageHandler<MeetingMessage> {

    public MeetingMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MeetingMessage model) {
        String roomId = model.roomId;
    }

    @Override
    public void encodeMessage(Message message) {
        MeetingMessage model = (MeetingMessage) message.getContent();
    }
}
