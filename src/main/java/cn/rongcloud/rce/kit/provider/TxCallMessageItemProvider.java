package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TxCallStateMessage;

/**
 * 一对一语音通话状态（拒绝、挂断、取消），居中灰字显示
 */
@ProviderTag(messageContent = TxCallStateMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showWarning = false, showSummaryWithName = false)
public class TxCallMessageItemProvider extends IContainerItemProvider.MessageProvider<TxCallStateMessage> {

    /**
     * Same centered notification layout as the group call provider.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    @Override
    public void bindView(View view, int position, TxCallStateMessage content, UIMessage message) {
        ((TextView) view.findViewById(R.id.rc_msg)).setText(summary(view.getContext(), content.getContent()));
    }

    @Override
    public Spannable getContentSummary(TxCallStateMessage data) {
        // No summary without a Context; the overload below supplies the text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TxCallStateMessage data) {
        return new SpannableString(summary(context, data.getContent()));
    }

    @Override
    public void onItemClick(View view, int position, TxCallStateMessage content, UIMessage message) {
    }

    /**
     * Package-private so the group provider shares it. Null or empty content becomes the generic
     * voice-call label, and any other text is shown as is.
     */
    static String summary(Context context, String content) {
        return TextUtils.isEmpty(content) ? context.getString(R.string.rce_voice_call) : content;
    }
}
