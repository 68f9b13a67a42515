/*
 * Multi-select forward action for the conversation screen: it supplies the action's icon and, on
 * click, turns the fragment's checked messages into a list to forward. Each message is first
 * tested by allowForward, and a single refusal stops the loop and shows a "cannot forward" dialog
 * instead of forwarding anything. Group notices are resent as plain text, and each public-service
 * rich content item becomes its own RichContentMessage through getRichContentMessage; all other
 * messages pass through unchanged. A non-empty, fully allowed list starts ForwardActivity for a
 * result, marked as a multi-message forward.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.RedpacketModule;
import cn.rongcloud.rce.kit.ui.widget.CannotForwardMessageDialog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ForwardClickActions implements IClickActions {

    public ForwardClickActions() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rce_selector_multi_forward);
    }

    @Override
    public void onClick(Fragment fragment) {

        // The fragment must be a ConversationFragment, or this cast throws.
        List<Message> messageList = ((ConversationFragment) fragment).getCheckedMessages();

        List<Message> newMessageList = new ArrayList<>();
        boolean allowMessageList = true;
        // Example: for checked messages [text, voice], the text message is added, then the voice
        // message is refused and the loop breaks, so the dialog appears and nothing is forwarded.
        for (Message message : messageList) {
            if (!allowForward(message)) {
                allowMessageList = false;
                break;
            }

            if (message.getContent() instanceof GroupNoticeMessage) {
                // Only the notice's text survives, wrapped as a TextMessage with the same target
                // and conversation type.
                TextMessage messageContent = TextMessage.obtain(((GroupNoticeMessage) message.getContent()).getContent());
                newMessageList.add(Message.obtain(message.getTargetId(),
                        message.getConversationType(),
                        messageContent));

                continue;
            } else if (message.getContent() instanceof PublicServiceRichContentMessage) {
                if (((PublicServiceRichContentMessage) message.getContent()).getMessage() != null) {
                    RichContentItem item = ((PublicServiceRichContentMessage) message.getContent()).getMessage();
                    if (null != item) {
                        newMessageList.add(getRichContentMessage(item, message));
                    }
                }

                continue;
            } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
                PublicServiceMultiRichContentMessage multiRichMessage = (PublicServiceMultiRichContentMessage) message.getContent();
                if (multiRichMessage != null) {
                    ArrayList<RichContentItem> itemList = multiRichMessage.getMessages();
                    if (itemList != null) {
                        for (RichContentItem item : itemList) {
                            if (item != null) {
                                newMessageList.add(getRichContentMessage(item, message));
                            }
                        }
                    }
                }
                continue;
            }
            newMessageList.add(message);
        }

        // If nothing was refused but the list ended up empty (no checked messages, or rich
        // messages with no items), the click does nothing.
        if (newMessageList.size() > 0 && allowMessageList) {
            Intent intent = new Intent(fragment.getActivity(), ForwardActivity.class);
            // This cast holds because newMessageList was created as an ArrayList.
            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, (ArrayList<Message>) newMessageList);
            // False marks the forward as a batch of messages, not a single one.
            intent.putExtra(ForwardConst.SINGLE_FORWARD, false);
            fragment.getActivity().startActivityForResult(intent, 53);
        } else if (!allowMessageList) {
            new CannotForwardMessageDialog(fragment.getActivity()).show();
        }
    }

    /**
     * Copies the title, digest, image URL and link into a fresh message addressed to the original
     * message's target and conversation type.
     */
    private Message getRichContentMessage(RichContentItem item, Message message) {
        RichContentMessage richContentMessage = RichContentMessage.obtain(item.getTitle(), item.getDigest(),
                item.getImageUrl(), item.getUrl());

        Message mRichMessage = Message.obtain(message.getTargetId(), message.getConversationType(),
                richContentMessage);

        return mRichMessage;
    }

    /**
     * 是否允许转发
     */
    private boolean allowForward(Message message) {
        if (message != null && message.getContent() != null) {
            MessageContent messageContent = message.getContent();
            String type = message.getObjectName();
            //语音消息不允许转发
            if (messageContent instanceof VoiceMessage) {
                return false;
            }
            //红包消息不允许转发
            if (RedpacketModule.jrmfOpenMessage.equals(type) || RedpacketModule.jrmfMessage.equals(type)) {
                return false;
            }
            if ("RC:VSTMsg".equals(type)) {
                return false;
            }
            if ("RC:MACEMsg".equals(type)) {
                return false;
            }
            if ("RCPS:link".equals(type)) {
                return false;
            }
            //发送失败的消息不允许转发
            if (Message.SentStatus.FAILED == message.getSentStatus()) {
                return false;
            }
            //已取消的消息不允许转发
            if (Message.SentStatus.CANCELED == message.getSentStatus()) {
                return false;
            }
        }
        return true;
    }
}
