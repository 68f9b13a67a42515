// Stand-in for the io.rong IM SDK: a notice in place of a message whose type this app does not know.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.UnknownMessage;

@ProviderTag(messageContent = UnknownMessage.class, showPortrait = false, centerInHorizontal = true, showWarning = false,
        showSummaryWithName = false)
public class UnknownMessageItemProvider extends IContainerItemProvider.MessageProvider<UnknownMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.rc_bg_notification);
        return view;
    }

    @Override
    public void bindView(View v, int position, UnknownMessage content, UIMessage message) {
        ((TextView) v).setText(R.string.rc_message_unknown);
    }

    @Override
    public Spannable getContentSummary(UnknownMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, UnknownMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_unknown));
    }

    @Override
    public void onItemClick(View view, int position, UnknownMessage content, UIMessage message) {
    }
}
