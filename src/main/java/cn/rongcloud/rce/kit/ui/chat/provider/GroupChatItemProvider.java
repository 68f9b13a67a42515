/*
 * Renders one group conversation row in the conversation list. newView inflates the row layout and
 * stores a ViewHolder of its child views as the view's tag; bindView needs that tag and fills it
 * from a UIConversation: title, time, group-type label, preview text, send-status icon and
 * do-not-disturb icon. The preview text takes one of four paths: a recall notice, the last message
 * (group notices get a label in front), a colored mention prefix, or a colored draft prefix. The
 * text paths fit the string into the content view's width minus 60 pixels with a trailing
 * ellipsis, then run the emoji pass. When the view's width is 60 or less, as before the first
 * layout, that work is posted to run later.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.SpannableTextView;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

/**
 * 会话列表群组信息显示样式
 * @see GroupConversationProvider
 */
@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupChatItemProvider extends GroupConversationProvider {
    /**
     * Log tag, used when the computed preview text turns out empty.
     */
    protected final String TAG = "GroupChatItemProvider";
    /**
     * Holds the row's child views so bindView can reuse the lookups done once in newView; one
     * instance is attached to each row view as its tag.
     */
    class ViewHolder {
        SpannableTextView title;
        TextView time;
        TextView type;
        SpannableTextView content;
        ImageView readStatus;
        ImageView notificationBlockImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent; the holder built below is stored with setTag, and bindView
        // casts getTag back to ViewHolder, so bindView only works on views produced here.
        View v = LayoutInflater.from(context).inflate(R.layout.rce_fragment_group_chat_provider, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (SpannableTextView) v.findViewById(R.id.tv_user_name);
        holder.time = (TextView) v.findViewById(R.id.rc_conversation_time);
        holder.type = (TextView) v.findViewById(R.id.iv_group_type);
        holder.content = (SpannableTextView) v.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) v.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) v.findViewById(R.id.rc_conversation_status);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // A null conversation clears only the title, time and content text.
        if (data == null) {
            holder.title.setText(null);
            holder.time.setText(null);
            holder.content.setText(null);
        } else {
            holder.title.setText(data.getUIConversationTitle());
            // The time text comes from RceDateUtils, using the conversation's timestamp and the
            // row's context.
            String formatDate = RceDateUtils.getConversationListFormatDate(
                    data.getUIConversationTime(), v.getContext());
            holder.time.setText(formatDate);
            // 设置群组标签
            GroupInfo.GroupType type = null;
            // The conversation extra carries the group type as an enum constant name; valueOf
            // needs an exact match such as DEPARTMENT and throws IllegalArgumentException for any
            // other non-null string.
            if (data.getExtra() != null) {
                type = GroupInfo.GroupType.valueOf(data.getExtra());
            }
            // No extra, or a CUSTOM group, hides the label; DEPARTMENT, COMPANY and ALL each map
            // to their own tag string.
            if (type == null || type.equals(GroupInfo.GroupType.CUSTOM)) {
                holder.type.setVisibility(View.GONE);
            } else {
                holder.type.setVisibility(View.VISIBLE);
                if (type.equals(GroupInfo.GroupType.DEPARTMENT)) {
                    holder.type.setText(R.string.rce_group_tag_department);
                } else if (type.equals(GroupInfo.GroupType.COMPANY)) {
                    holder.type.setText(R.string.rce_group_tag_company);
                } else if (type.equals(GroupInfo.GroupType.ALL)) {
                    holder.type.setText(R.string.rce_group_tag_all);
                }
            }
            // 设置内容
            if (TextUtils.isEmpty(data.getDraft()) && !data.getMentionedFlag()) {
                // Reached only when there is no draft and no mention. A recalled message is
                // described by who recalled it; any other message shows its preview.
                if (data.getMessageContent() instanceof RecallNotificationMessage) {
                    handleRecallMessage(holder, data);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    CharSequence showStr;
                    // A group notice shows the localized notice label, a colon and the notice
                    // body, in place of the generic conversation content.
                    if (data.getMessageContent() instanceof GroupNoticeMessage) {
                        showStr = v.getContext().getString(R.string.rce_group_notice) + ": "
                                + ((GroupNoticeMessage) data.getMessageContent()).getContent();
                    } else {
                        showStr = data.getConversationContent();
                    }

                    // An empty preview clears the content and is logged, so neither ellipsizing
                    // nor the emoji pass runs on it.
                    if (showStr == null || TextUtils.isEmpty(showStr.toString())) {
                        RceLog.e(TAG, "showStr is empty");
                        holder.content.setText("");
                    } else if (holder.content.getWidth() > 60){
                        showStr = TextUtils.ellipsize(showStr,  holder.content.getPaint(), holder.content.getWidth()-60, TextUtils.TruncateAt.END);
                        builder.append(showStr);
                        // The emoji pass runs on the builder after ellipsizing, so the emoji spans
                        // are applied to the final, shortened text.
                        AndroidEmoji.ensure(builder);
                        holder.content.setText(builder);
                    } else {
                        // Before the first layout the width is 0. The work is posted to the view's
                        // message queue and checks the width again when it runs; if the width is
                        // still 60 or less, the full text is used without ellipsizing.
                        final CharSequence finalShowStr = showStr;
                        holder.content.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.content.getWidth() > 60){
                                    CharSequence charSequence = TextUtils.ellipsize(finalShowStr,  holder.content.getPaint(), holder.content.getWidth()-60,
                                            TextUtils.TruncateAt.END);
                                    builder.append(charSequence);
                                } else {
                                    builder.append(finalShowStr);
                                }
                                AndroidEmoji.ensure(builder);
                                holder.content.setText(builder);
                            }
                        });
                    }
                }
            } else if (data.getMentionedFlag()) {
                // A mention wins over a draft when both are present: the first branch excludes
                // both, and this branch tests only the mention flag.
                handleMentionedContent(v, holder, data);
            } else {
                // Only a non-empty draft with no mention reaches here.
                handleDraftContent(v, holder, data);
            }

            // The read-status icon is hidden for every bound group row.
            holder.readStatus.setVisibility(View.GONE);
            // The provider tag of the last message's class decides whether a send problem may be
            // flagged. It stays null when there is no RongContext or no message content.
            ProviderTag tag = null;
            if (RongContext.getInstance() != null) {
                if (data.getMessageContent() != null) {
                    tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
                }
            }
            // The status icon is considered only for a FAILED or SENDING message that the current
            // user sent and whose provider tag has showWarning set.
            if (data.getSentStatus() != null && (
                    (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING)
                            && tag != null && tag.showWarning() && data.getConversationSenderId() != null
                            && data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId()))) {
                Drawable drawable = null;
                // The icon's edge length is the failure bitmap's width, used for both sides, so
                // both the failure and the sending icon are drawn as squares of that size.
                int size = BitmapFactory.decodeResource(
                        v.getResources(),
                        io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure).getWidth();

                // When a draft is present, drawable stays null and no icon is set by this block.
                if (data.getSentStatus() == Message.SentStatus.FAILED
                        && TextUtils.isEmpty(data.getDraft())) {
                    drawable = v.getContext().getResources().getDrawable(
                            io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure);
                } else if (data.getSentStatus() == Message.SentStatus.SENDING
                        && TextUtils.isEmpty(data.getDraft())) {
                    drawable = v.getContext().getResources().getDrawable(
                            io.rong.imkit.R.drawable.rc_conversation_list_msg_sending);
                }
                if (drawable != null) {
                    // setCompoundDrawables draws with the bounds already on the drawable, so
                    // setBounds must come first; the icon sits left of the text with 10 pixels of
                    // padding.
                    drawable.setBounds(0, 0, size, size);
                    holder.content.setCompoundDrawablePadding(10);
                    holder.content.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                // Clears any status icon left on this view by an earlier bind.
                holder.content.setCompoundDrawables(null, null, null, null);
            }

            Conversation.ConversationNotificationStatus notificationStatus =
                    data.getNotificationStatus();
            // Only DO_NOT_DISTURB shows the muted icon; a null status hides it.
            if (notificationStatus != null &&
                    notificationStatus
                            .equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                holder.notificationBlockImage.setVisibility(View.VISIBLE);
            } else {
                holder.notificationBlockImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a one-line recall notice and sets it as the content text, with no ellipsizing and no
     * emoji pass.
     */
    private void handleRecallMessage(ViewHolder holder, UIConversation data) {
        final RecallNotificationMessage recallNotificationMessage =
                (RecallNotificationMessage) data.getMessageContent();
        String name = null;
        if (recallNotificationMessage != null && data != null) {
            // When the current user is the operator, the text is the admin-recalled string if
            // isAdmin is set, and the you-recalled string otherwise.
            if (recallNotificationMessage.getOperatorId() != null && recallNotificationMessage
                    .getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                name = recallNotificationMessage.isAdmin() ? RongContext.getInstance().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : RongContext.getInstance().getString(io.rong.imkit.R.string.rc_you_recalled_a_message);
            } else {
                // For other operators, the name is chosen in this order: the group nickname (group
                // conversations only), then the user name, then the raw operator id. The admin
                // string replaces the name whenever isAdmin is set, except in the operator-id
                // case.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(recallNotificationMessage.getOperatorId());

                if (data.getConversationType() == Conversation.ConversationType.GROUP) {
                    GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(data.getConversationTargetId(), recallNotificationMessage.getOperatorId());
                    if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                        name = recallNotificationMessage.isAdmin() ? RongContext.getInstance().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : groupUserInfo.getNickname() + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    } else if (userInfo != null && userInfo.getName() != null) {
                        name = recallNotificationMessage.isAdmin() ? RongContext.getInstance().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : userInfo.getName() + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    } else {
                        name = recallNotificationMessage.getOperatorId() + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    }
                } else if (userInfo != null && userInfo.getName() != null) {
                    name = recallNotificationMessage.isAdmin() ? RongContext.getInstance().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : userInfo.getName() + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                } else {
                    name = recallNotificationMessage.getOperatorId() + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                }
            }
            holder.content.setText(name);
        }

    }
    /**
     * Shows the mention prefix colored with rc_mentioned_color. A group notice follows the prefix
     * as the notice label, a colon and the body; any other message follows it as a space and the
     * conversation content.
     */
    private void handleMentionedContent (View v, GroupChatItemProvider.ViewHolder holder, UIConversation data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String preStr = v.getContext().getString(io.rong.imkit.R.string.rc_message_content_mentioned);
        CharSequence showStr = data.getMessageContent() instanceof GroupNoticeMessage ?
                preStr + v.getContext().getString(R.string.rce_group_notice) + ": "
                        + ((GroupNoticeMessage)data.getMessageContent()).getContent()
                : preStr + " " + data.getConversationContent();

        // The color span covers the prefix but is clamped to the ellipsized length. If a
        // 6-character prefix is cut down to 4 characters, the span runs from 0 to 4, since a span
        // past the end of the text would throw.
        if (holder.content.getWidth() > 60){
            showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-60,
                    TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(showStr);
            spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)),
                    0, Math.min(preStr.length(), showStr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            final CharSequence finalShowStr = showStr;
            // Posted variant for a view not yet laid out. In its fallback branch the full string
            // is kept, so the span covers the whole prefix without clamping.
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (holder.content.getWidth() > 60) {
                        CharSequence firstStr =  TextUtils.ellipsize(finalShowStr, holder.content.getPaint(),
                                holder.content.getWidth()-60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(firstStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)), 0, Math.min(preStr.length(), firstStr.length()),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    } else {
                        spannableString = new SpannableString(finalShowStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)), 0, preStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    }

                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }

    /**
     * Follows the same flow as handleMentionedContent, except that the prefix is the draft label,
     * the body is the draft text, and the color is rc_draft_color.
     */
    private void handleDraftContent (View v, GroupChatItemProvider.ViewHolder holder, UIConversation data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String preStr = v.getContext().getString(io.rong.imkit.R.string.rc_message_content_draft);

        CharSequence showStr = preStr + " " + data.getDraft();

        // Example: the draft label, a space and "hello" in a 300-pixel view are fitted into 240
        // pixels before the label is colored.
        if (holder.content.getWidth() > 60){
            showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-60,
                    TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(showStr);
            spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)),
                    0, Math.min(preStr.length(), showStr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            final CharSequence finalShowStr = showStr;
            // Runs after layout and reads the width again; it falls back to the unshortened string
            // when the width is still 60 or less.
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (holder.content.getWidth() > 60) {
                        CharSequence firstStr =  TextUtils.ellipsize(finalShowStr, holder.content.getPaint(),
                                holder.content.getWidth()-60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(firstStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)), 0, Math.min(preStr.length(), firstStr.length()),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    } else {
                        spannableString = new SpannableString(finalShowStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)), 0, preStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    }

                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }
}
