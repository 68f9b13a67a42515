// Stand-in for the io.rong IM SDK: "... recalled a message" in place of a recalled message.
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
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showPortrait = false, centerInHorizontal = true,
        showProgress = false, showSummaryWithName = false)
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.rc_bg_notification);
        return view;
    }

    @Override
    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(v.getContext(), content));
    }

    @Override
    public Spannable getContentSummary(RecallNotificationMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        String operator = data.getOperatorId();
        if (operator != null && operator.equals(RongIMClient.getInstance().getCurrentUserId())) {
            return new SpannableString(context.getString(R.string.rc_you_recalled_a_message));
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(operator);
        return new SpannableString((user == null ? operator : user.getName()) + context.getString(R.string.rc_recalled_a_message));
    }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }
}
