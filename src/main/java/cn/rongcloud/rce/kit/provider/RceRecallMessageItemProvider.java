/*
 * Shows recall notices and, for recent recalls, a link to re-edit the recalled text. bindView
 * builds the notice from who recalled: the current user, an admin, or another user named by group
 * nickname, user name or raw id. It appends a re-edit span when the message is within five minutes
 * old by server-corrected time and text was saved for its UID. When another user recalls an image
 * or sight message, binding posts a RecallEvent. Tapping the span posts a ReeditEvent carrying the
 * saved text. The summary uses the same naming rules without the group nickname or the link.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.chat.ReeditRecallMsgPref;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.RecallMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = RecallNotificationMessage.class
        , showSummaryWithName = false, centerInHorizontal = true, showProgress = false, showWarning = false, showPortrait = false)
public class RceRecallMessageItemProvider extends RecallMessageItemProvider {
    /**
     * Re-edit window of 5 minutes, that is 300000 ms.
     */
    public static final long RE_EDIT_TIME = 5 * 60 * 1000L;

    @Override
    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        // Without content, message and a non-empty operator id, the view is left unchanged.
        if (content != null && message != null && !TextUtils.isEmpty(content.getOperatorId())) {
            String text;
            // When the current user is the operator, the notice reads as an admin recall or as
            // "you recalled", and no name lookup is made.
            if (content.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                if (content.isAdmin()) {
                    text = context.getString(R.string.rc_admin_recalled_a_message);
                } else {
                    text = context.getString(R.string.rc_you_recalled_a_message);
                }
            } else {

                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(content.getOperatorId());
                // In group chats the operator's group nickname takes priority over the user name.
                // For example, nickname "Ann" and user name "Anna" give "Ann" plus the recalled
                // suffix.
                if((Conversation.ConversationType.GROUP).equals(message.getConversationType())) {
                    GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), content.getOperatorId());
                    if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                        // The admin text wins only when some name was found. An admin recall with
                        // no cached name or nickname falls to the raw operator id branch below.
                        if (content.isAdmin()) {
                            text = context.getString(R.string.rc_admin_recalled_a_message);
                        } else {
                            text = groupUserInfo.getNickname() + context.getString(R.string.rc_recalled_a_message);
                        }
                    } else if (userInfo != null && userInfo.getName() != null) {
                        if (content.isAdmin()) {
                            text = context.getString(R.string.rc_admin_recalled_a_message);
                        } else {
                            text = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                        }
                    } else {
                        // Last fallback: the operator id followed by the recalled suffix.
                        text = content.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    if (userInfo != null && userInfo.getName() != null) {
                        if (content.isAdmin()) {
                            text = context.getString(R.string.rc_admin_recalled_a_message);
                        } else {
                            text = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                        }
                    } else {
                        text = content.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                    }
                }
                // This check is reached only for recalls by other users. It posts again on every
                // rebind of the same row.
                if (message.getObjectName().equals("RC:ImgMsg") || message.getObjectName().equals("RC:SightMsg")) {
                    EventBus.getDefault().post(new Event.RecallEvent(message.getUId()));
                }
            }
            //设置重新编辑撤回文本消息的ClickableSpan
            long delta = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
            // delta is the server-corrected current time, and del is the age of the message's sent
            // time. A message sent 120000 ms ago qualifies; one sent 400000 ms ago does not.
            long del = delta - message.getSentTime();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (del <= RE_EDIT_TIME) {
                // The recalled text is stored per message UID in ReeditRecallMsgPref, and an empty
                // or absent entry means no link.
                String e = ReeditRecallMsgPref.getMsg(message.getUId());
                if (!TextUtils.isEmpty(e)) {
                    String reedit = context.getString(R.string.rc_reedit);
                    builder.append(" ").append(reedit);
                    // The span covers only the label, not the leading space. A 10-character notice
                    // plus " " plus a 4-character label gives a length of 15 and a span from 11 to
                    // 15.
                    builder.setSpan(new ReeditClickableSpan(e),builder.length() - reedit.length(),builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            viewHolder.contentTextView.setText(builder);
        }
    }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Uses the IM kit's own layout and ids, imported as io.rong.imkit.R.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        RceRecallMessageItemProvider.ViewHolder holder = new RceRecallMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Required so the re-edit ClickableSpan receives clicks.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Follows bindView's rules except that it never uses group nicknames and never adds the
     * re-edit link. It returns null when the data or operator id is missing.
     */
    @Override
    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        String content;
        if (data != null && !TextUtils.isEmpty(data.getOperatorId())) {
            if (data.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                if (data.isAdmin()) {
                    content = context.getString(R.string.rc_admin_recalled_a_message);
                } else {
                    content = context.getString(R.string.rc_you_recalled_a_message);
                }
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getOperatorId());
                if (userInfo != null && userInfo.getName() != null) {
                    if (data.isAdmin()) {
                        content = context.getString(R.string.rc_admin_recalled_a_message);
                    } else {
                        content = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    content = data.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                }
            }
            return new SpannableString(content);
        } else {
            return null;
        }
    }

    /**
     * Span that carries the saved recalled text so a tap can hand it back for editing.
     */
    private class ReeditClickableSpan extends ClickableSpan {

        private String msgText;

        ReeditClickableSpan(String msgText){
            this.msgText = msgText;
        }

        @Override
        public void onClick(@NonNull View view) {
            // Posts on the IM kit's event bus, not the greenrobot bus used for RecallEvent, so
            // listeners for ReeditEvent must register there.
            io.rong.eventbus.EventBus.getDefault().post(new Event.ReeditEvent(msgText));
        }
    }

    private static class ViewHolder {
        TextView contentTextView;
    }

}
