// Stand-in for the io.rong IM SDK: a template that draws one kind of chat row (MessageProvider,
// per message type) or conversation list row (ConversationProvider, per conversation type).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {
        @Override
        @SuppressWarnings("unchecked")
        public void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The conversation list's one-line summary of a message. */
        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** Shows the long-click actions that apply to the message. */
        public void onItemLongClick(View view, int position, K content, final UIMessage message) {
            MessageItemLongClickAction.show(view.getContext(), message);
        }
    }

    abstract class ConversationProvider<T extends UIConversation> implements IContainerItemProvider<T> {
        public abstract String getTitle(String targetId);

        public abstract Uri getPortraitUri(String targetId);
    }
}
