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
import cn.rongcloud.rce.lib.message.SelfDestructTimeMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 密聊里“阅后即焚时间已设为 N 秒”的居中提示，区分是自己还是对方设置的
 */
@ProviderTag(messageContent = SelfDestructTimeMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showWarning = false, showSummaryWithName = false)
public class SelfDestructTimeMessageItemProvider extends IContainerItemProvider.MessageProvider<SelfDestructTimeMessage> {

    /**
     * Reuses the notification layout, which holds the rc_msg text view.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    @Override
    public void bindView(View view, int position, SelfDestructTimeMessage content, UIMessage message) {
        ((TextView) view.findViewById(R.id.rc_msg)).setText(text(view.getContext(), content));
    }

    @Override
    public Spannable getContentSummary(SelfDestructTimeMessage data) {
        // This form returns no summary. Text is built only in the overload that has a Context for
        // string resources.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SelfDestructTimeMessage data) {
        return new SpannableString(text(context, data));
    }

    @Override
    public void onItemClick(View view, int position, SelfDestructTimeMessage content, UIMessage message) {
    }

    private static String text(Context context, SelfDestructTimeMessage content) {
        // TextUtils.equals is null-safe; a null operator id matches only when the current user id
        // is also null.
        boolean byMe = TextUtils.equals(content.getOperatorUserId(), RongIM.getInstance().getCurrentUserId());
        // The self-destruct time is passed as the format argument of either string.
        return context.getString(byMe ? R.string.rce_secret_self_destruct_time_set_by_you : R.string.rce_secret_self_destruct_time_set_by_other,
                content.getSelfDestructTime());
    }
}
