package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TxCallGroupStateMessage;

/**
 * 多人语音通话状态（谁发起了通话、结束等），居中灰字显示
 */
@ProviderTag(messageContent = TxCallGroupStateMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showWarning = false, showSummaryWithName = false)
public class TxCallGroupMessageItemProvider extends IContainerItemProvider.MessageProvider<TxCallGroupStateMessage> {

    /**
     * Shares the gray notification layout with the other call-state providers.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    /**
     * Uses the one-to-one summary, so empty content falls back to the generic voice-call label.
     */
    @Override
    public void bindView(View view, int position, TxCallGroupStateMessage content, UIMessage message) {
        ((TextView) view.findViewById(R.id.rc_msg)).setText(TxCallMessageItemProvider.summary(view.getContext(), content.getContent()));
    }

    @Override
    public Spannable getContentSummary(TxCallGroupStateMessage data) {
        // No summary without a Context; the overload below supplies the text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TxCallGroupStateMessage data) {
        return new SpannableString(TxCallMessageItemProvider.summary(context, data.getContent()));
    }

    @Override
    public void onItemClick(View view, int position, TxCallGroupStateMessage content, UIMessage message) {
    }
}
