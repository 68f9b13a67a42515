// Stand-in for the io.rong IM SDK: the actions a long press on a chat message offers (copy,
// delete, recall, and those the app adds), in priority order.
package io.rong.imkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    private RongMessageItemLongClickActionManager() {
        actions.add(new MessageItemLongClickAction.Builder().titleResId(R.string.rc_dialog_item_message_copy)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        return message.getContent() instanceof TextMessage;
                    }
                }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
                        return true;
                    }
                }).priority(0).build());
        actions.add(new MessageItemLongClickAction.Builder().titleResId(R.string.rc_dialog_item_message_delete)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        return true;
                    }
                }).priority(0).build());
        actions.add(new MessageItemLongClickAction.Builder().titleResId(R.string.rc_dialog_item_message_recall)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        int limit = RongContext.getInstance().getResources().getInteger(R.integer.rc_message_recall_interval);
                        return message.getMessageDirection() == Message.MessageDirection.SEND
                                && message.getSentStatus() != Message.SentStatus.FAILED && message.getSentStatus() != Message.SentStatus.SENDING
                                && message.getUId() != null
                                && System.currentTimeMillis() - RongIM.getInstance().getDeltaTime() - message.getSentTime() <= limit * 1000L;
                    }
                }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        RongIM.getInstance().recallMessage(message.getMessage(), null);
                        return true;
                    }
                }).priority(0).build());
    }

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    /** Adds an action; a higher priority comes earlier. */
    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int priority) {
        if (action == null) {
            return;
        }
        action.setPriority(priority);
        int i = 0;
        while (i < actions.size() && actions.get(i).getPriority() >= priority) {
            i++;
        }
        actions.add(i, action);
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        addMessageItemLongClickAction(action, action.getPriority());
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }

    /** The actions whose filter accepts the message. */
    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        List<MessageItemLongClickAction> shown = new ArrayList<>();
        for (MessageItemLongClickAction action : actions) {
            if (action.filter == null || action.filter.filter(message)) {
                shown.add(action);
            }
        }
        return shown;
    }
}
