// Stand-in for the io.rong IM SDK: one action of a chat message's long-press menu.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;

import java.util.List;

public class MessageItemLongClickAction {
    private final int titleResId;
    private final String title;
    private final MessageItemLongClickListener listener;
    private int priority;
    /** Decides whether the action is offered for a message; null: always. */
    public Filter filter;

    private MessageItemLongClickAction(Builder builder) {
        titleResId = builder.titleResId;
        title = builder.title;
        listener = builder.listener;
        priority = builder.priority;
        filter = builder.filter;
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleResId);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public MessageItemLongClickListener getListener() {
        return listener;
    }

    /** Shows the long-press menu of the actions that apply to the message. */
    public static void show(final Context context, final UIMessage message) {
        final List<MessageItemLongClickAction> actions =
                RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(message);
        if (actions.isEmpty()) {
            return;
        }
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).getTitle(context);
        }
        OptionsPopupDialog.newInstance(context, titles).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                MessageItemLongClickListener listener = actions.get(which).listener;
                if (listener != null) {
                    listener.onMessageItemLongClick(context, message);
                }
            }
        }).show();
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public static class Builder {
        private int titleResId;
        private String title;
        private MessageItemLongClickListener listener;
        private int priority;
        private Filter filter;

        public Builder titleResId(int resId) {
            titleResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
