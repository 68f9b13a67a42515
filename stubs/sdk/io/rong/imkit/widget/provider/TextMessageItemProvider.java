// Stand-in for the io.rong IM SDK: the chat bubble of a text message (links are tappable).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        AutoLinkTextView view = new AutoLinkTextView(context);
        view.setId(R.id.rc_text);
        view.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.rc_message_max_width));
        view.setTextSize(16);
        return view;
    }

    @Override
    public void bindView(View v, int position, final TextMessage content, final UIMessage message) {
        AutoLinkTextView view = (AutoLinkTextView) v;
        view.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        view.setText(content.getContent());
        view.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                return linkClick(link, message.getMessage());
            }
        }));
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent().replace('\n', ' '));
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /** A tapped link goes to the app's click listener first, else it opens in a browser. */
    private static boolean linkClick(String link, Message message) {
        Context context = RongContext.getInstance();
        if (RongContext.getInstance().getConversationClickListener() != null
                && RongContext.getInstance().getConversationClickListener().onMessageLinkClick(context, link, message)) {
            return true;
        }
        if (RongContext.getInstance().getConversationBehaviorListener() != null
                && RongContext.getInstance().getConversationBehaviorListener().onMessageLinkClick(context, link)) {
            return true;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
