/*
 * Shows information notification messages as centered text, with an optional clickable action
 * appended. newView inflates the row, stores a ViewHolder in the view tag and enables link
 * movement. bindView then reads that holder and joins the message text with its extra string. Only
 * an extra equal to the localized add-friends action leads anywhere: it opens InviteFriendActivity
 * for the conversation target. Summaries use the message text alone.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.InformationNotificationMessage;

/**
 * Centered row with no portrait, progress or warning, and a summary shown without the sender's
 * name.
 */
@ProviderTag(messageContent = InformationNotificationMessage.class, centerInHorizontal = true, showProgress = false, showWarning =  false, showPortrait = false, showSummaryWithName = false)
public class RceInfoNtfMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        // A null message or empty text leaves the view as it is.
        if (content == null || TextUtils.isEmpty(content.getMessage()))
            return;

        ViewHolder holder = (ViewHolder)v.getTag();
        String originalContent = content.getMessage();
        String actionContent = content.getExtra();
        // With no extra, the row shows plain text and no span.
        if (TextUtils.isEmpty(actionContent)) {
            holder.contentTextView.setText(originalContent);
            return;
        }

        Context context = v.getContext();
        Intent intent = new Intent();
        // The extra is compared with a localized resource string. Only a match gives the intent a
        // component; any other extra still renders as clickable text.
        if (actionContent.equals(context.getString(R.string.rce_add_friends_action))) {
            intent.setClass(context, InviteFriendActivity.class);
            intent.putExtra(Const.USER_ID, message.getTargetId());
        }

        // The span covers only the appended action. For example, a 20-character message plus a
        // 3-character action gives a span from 20 to 23.
        SpannableString spannableString = new SpannableString(originalContent + actionContent);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A component-less intent means an unrecognized action, so the click does nothing.
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            }
        },originalContent.length(),originalContent.length() + actionContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentTextView.setText(spannableString);
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage content) {
        // The one-argument summary yields nothing; the Context overload below supplies the text.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(io.rong.imkit.R.id.rc_msg);
        // Without LinkMovementMethod the ClickableSpan would never receive clicks.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage data) {
        // No summary for a missing message or empty text; otherwise the plain text is returned
        // with no action part.
        if (data == null || TextUtils.isEmpty(data.getMessage()))
            return null;
        String content = data.getMessage();

        return new SpannableString(content);
    }

    private static class ViewHolder {
        TextView contentTextView;
    }
}
