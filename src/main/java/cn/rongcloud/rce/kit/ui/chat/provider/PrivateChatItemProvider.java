/*
 * Adjusts the stock private-conversation row after the parent provider has bound it. It hides the
 * read-status icon, reformats the time with RceDateUtils, renders approval messages as HTML with a
 * prefix, and adds a read or unread prefix to the current user's own sent messages. That prefix is
 * added only when the message's provider tag allows read state, there is no draft or mention, the
 * message is SENT or READ, and the peer is neither the file-transfer robot nor the user. Both
 * prefix helpers ellipsize the text to the content width and color the prefix; when the view is
 * not yet wide enough, they post the work to run later.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

/**
 * 会话列表私聊信息显示样式
 * @see PrivateConversationProvider
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateChatItemProvider extends PrivateConversationProvider {
    /**
     * Log tag for a missing read-receipt configuration.
     */
    private static final String TAG = "RcePrivateChatProvider";
    /**
     * Relies on super.bindView having filled the holder; the content set there is overwritten
     * below in the approval and read-receipt cases.
     */
    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        PrivateConversationProvider.ViewHolder holder = (PrivateConversationProvider.ViewHolder) v.getTag();
        holder.readStatus.setVisibility(View.GONE);
        if (data != null) {
            String formatDate = RceDateUtils.getConversationListFormatDate(
                    data.getUIConversationTime(), v.getContext());
            holder.time.setText(formatDate);
        }
        ProviderTag tag = null;
        // The tag stays null without a RongContext, data or message content, and a null tag ends
        // binding right after the time is set.
        if (RongContext.getInstance() != null && data != null && data.getMessageContent() != null) {
            tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
        }
        if(tag == null || !tag.showReadState()) {
            return;
        }
        // The MessageTag value of the message class identifies approval messages, whose content is
        // shown through Html.fromHtml with the approval prefix string in front.
        String messageTag = tag.messageContent().getAnnotation(MessageTag.class).value();
        if (!TextUtils.isEmpty(messageTag) && "RCE:ApprovalMsg".equals(messageTag)) {
            holder.content.setText(Html.fromHtml(v.getContext().getString(R.string.rce_approval_prefix) + data.getConversationContent()));
        }
        // Drafts and mentions keep the content the parent provider produced. An approval row can
        // still be rebuilt below, because the prefix helpers start again from the plain
        // conversation content.
        if (TextUtils.isEmpty(data.getDraft()) && !data.getMentionedFlag()) {
            // Only messages sent by the current user that are already SENT or READ get a receipt
            // prefix; SENDING or FAILED messages do not.
            if(data.getConversationSenderId().equals(IMTask.IMKitApi.getCurrentUserId())
                    && (data.getSentStatus().equals(Message.SentStatus.SENT)
                             || data.getSentStatus().equals(Message.SentStatus.READ))){
                // Conversations with the file-transfer robot, or with the user themself, get no
                // receipt prefix.
                if(!data.getConversationTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId()) && !data.getConversationTargetId().equals(IMTask.IMKitApi.getCurrentUserId())){
                    if(data.getSentStatus() == Message.SentStatus.READ){
                        handleReadContent(v,holder,data);
                    }else{
                        handleUnreadContent(v,holder,data);
                    }
                }
            }
        }

    }

    /**
     * Puts the read label, colored color_gray_text, in front of the content, but only when the
     * rc_read_receipt boolean resource is true.
     */
    private void handleReadContent(View v, PrivateConversationProvider.ViewHolder holder, UIConversation data) {
        boolean readReceiptOpen;
        try {
            // A missing rc_read_receipt resource throws NotFoundException; it is logged and
            // treated as off, so the prefix is empty and the text begins with a single space.
            readReceiptOpen = v.getResources().getBoolean(io.rong.imkit.R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException ex) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            ex.printStackTrace();
            readReceiptOpen = false;
        }
        String preStr = readReceiptOpen ? v.getContext().getString(R.string.rce_read_receipt_read) : "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (holder.content.getWidth() > 60){
            CharSequence showStr = preStr + " " + data.getConversationContent();
            // Fits the text into the width minus 40 pixels; for example, a 400-pixel view allows
            // 360 pixels.
            showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-40,
                    TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(showStr);
            spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.color_gray_text)),
                    0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            // Before layout, the work is posted and the width is checked again when it runs; the
            // unshortened string is used when the width is still 60 or less.
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (holder.content.getWidth() > 60){
                        CharSequence showStr = preStr + " " + data.getConversationContent();
                        showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-40,
                                TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(showStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.color_gray_text)),
                                0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString = new SpannableString(preStr + " " + data.getConversationContent());
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.color_gray_text)),
                                0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(spannableString);
                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }

    /**
     * Same as handleReadContent, but with the unread label and color_read_receipt_unread, and the
     * text is fitted into the width minus 60 pixels.
     */
    private void handleUnreadContent(View v, PrivateConversationProvider.ViewHolder holder, UIConversation data) {
        boolean readReceiptOpen;
        try {
            readReceiptOpen = v.getResources().getBoolean(io.rong.imkit.R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException ex) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            ex.printStackTrace();
            readReceiptOpen = false;
        }
        String preStr = readReceiptOpen ? v.getContext().getString(R.string.rce_read_receipt_unread) : "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (holder.content.getWidth() > 60){
            CharSequence showStr = preStr + " " + data.getConversationContent();
            showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-60,
                    TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(showStr);
            spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.color_read_receipt_unread)),
                    0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (holder.content.getWidth() > 60){
                        CharSequence showStr = preStr + " " + data.getConversationContent();
                        showStr =  TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth()-60,
                                TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(showStr);
                        spannableString.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.color_read_receipt_unread)),
                                0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        // In this fallback the prefix is appended without a color span.
                        spannableString = new SpannableString(preStr + " " + data.getConversationContent());
                    }
                    builder.append(spannableString);
                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }

}
