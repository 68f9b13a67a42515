// Stand-in for the io.rong IM SDK: the "new messages below" line.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.HistoryDividerMessage;

@ProviderTag(messageContent = HistoryDividerMessage.class, showPortrait = false, centerInHorizontal = true,
        showSummaryWithName = false, showWarning = false, showProgress = false)
public class HistoryDividerMessageProvider extends IContainerItemProvider.MessageProvider<HistoryDividerMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, HistoryDividerMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(HistoryDividerMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, HistoryDividerMessage content, UIMessage message) {
    }
}
