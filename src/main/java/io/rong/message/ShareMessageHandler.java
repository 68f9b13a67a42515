/*
 * Handler named in ShareMessage's MessageTag. Both its decode and encode hooks have empty bodies,
 * so the message and model pass through unchanged.
 */
package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;

/**
 * 分享消息的处理器，不对消息做额外处理。
 */
public class ShareMessageHandler extends MessageHandler<ShareMessage> {

    private static final String TAG = "ShareMessageHandler";

    public ShareMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, ShareMessage model) {
    }

    @Override
    public void encodeMessage(Message message) {
    }
}
