// Stand-in for the io.rong IM SDK: a conversation as a conversation list row shows it: title,
// portrait, summary of the latest message (or draft), time, unread count, top / mute state.
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private String conversationTitle;
    private Uri portrait;
    private Spannable conversationContent;
    private MessageContent messageContent;
    private long conversationTime;
    private int unReadMessageCount;
    private boolean isTop;
    private Conversation.ConversationType conversationType;
    private Message.SentStatus sentStatus;
    private String targetId;
    private String senderId;
    private boolean gatherState;
    private String draft;
    private int latestMessageId;
    private boolean mentionedFlag;
    private String extra;
    private Conversation.ConversationNotificationStatus notificationStatus;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.update(conversation);
        ui.gatherState = gatherState;
        return ui;
    }

    /** Refills the row from a conversation of the store. */
    public void update(Conversation c) {
        conversationType = c.getConversationType();
        targetId = c.getTargetId();
        messageContent = c.getLatestMessage();
        conversationTime = c.getSentTime();
        unReadMessageCount = c.getUnreadMessageCount();
        isTop = c.isTop();
        sentStatus = c.getSentStatus();
        senderId = c.getSenderUserId();
        draft = c.getDraft();
        latestMessageId = c.getLatestMessageId();
        mentionedFlag = c.getMentionedCount() > 0;
        notificationStatus = c.getNotificationStatus();
        conversationTitle = c.getConversationTitle();
        portrait = c.getPortraitUrl() == null ? null : Uri.parse(c.getPortraitUrl());
        fillTitleAndPortrait();
        conversationContent = summary(RongContext.getInstance());
    }

    /** Title and portrait from the conversation type's template (user / group / public service caches). */
    public void fillTitleAndPortrait() {
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(conversationType.getName());
        if (provider != null) {
            String title = provider.getTitle(targetId);
            Uri uri = provider.getPortraitUri(targetId);
            conversationTitle = title != null ? title : conversationTitle;
            portrait = uri != null ? uri : portrait;
        }
        if (conversationTitle == null) {
            conversationTitle = targetId;
        }
    }

    /** The latest message's summary from its template, or the draft, with a mention mark. */
    private Spannable summary(Context context) {
        if (!TextUtils.isEmpty(draft)) {
            SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.rc_message_content_draft));
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_draft_color)), 0, sb.length(), 0);
            return sb.append(draft);
        }
        if (messageContent == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(messageContent.getClass());
        Spannable text = provider == null ? null : provider.getContentSummary(context, messageContent);
        if (text == null && provider != null) {
            text = provider.getContentSummary(messageContent);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (mentionedFlag) {
            sb.append(context.getString(R.string.rc_message_content_mentioned));
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_mentioned_color)), 0, sb.length(), 0);
        }
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(messageContent.getClass());
        if (text != null && tag != null && tag.showSummaryWithName() && senderId != null
                && (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.DISCUSSION)
                && !senderId.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId())) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, senderId);
            String name = member != null && member.getNickname() != null ? member.getNickname() : sender != null ? sender.getName() : senderId;
            sb.append(name).append(": ");
        }
        return sb.append(text == null ? "" : text);
    }

    public String getUIConversationTitle() {
        return conversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.conversationTitle = title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public void setIconUrl(Uri portrait) {
        this.portrait = portrait;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable content) {
        this.conversationContent = content;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public long getUIConversationTime() {
        return conversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return isTop;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public boolean getConversationGatherState() {
        return gatherState;
    }

    public String getDraft() {
        return draft;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public boolean getMentionedFlag() {
        return mentionedFlag;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }
}
