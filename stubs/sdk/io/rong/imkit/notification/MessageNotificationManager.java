// Stand-in for the io.rong IM SDK: shows a received message as a notification while the app is in
// the background, unless the conversation is muted, pushes are off or it is quiet time.
package io.rong.imkit.notification;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MessageNotificationManager {
    private static final MessageNotificationManager INSTANCE = new MessageNotificationManager();
    private String quietStart;
    private int quietSpan;

    public static MessageNotificationManager getInstance() {
        return INSTANCE;
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes) {
        quietStart = startTime;
        quietSpan = spanMinutes;
    }

    public String getNotificationQuietHoursStartTime() {
        return quietStart;
    }

    public int getNotificationQuietHoursSpanTime() {
        return quietSpan;
    }

    /** True within [start, start + span) of today or of yesterday's span running past midnight. */
    public boolean isInQuietTime() {
        if (quietStart == null || quietSpan <= 0) {
            return false;
        }
        try {
            Calendar start = Calendar.getInstance();
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ROOT).parse(quietStart));
            start.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            start.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            start.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
            long now = System.currentTimeMillis();
            long begin = start.getTimeInMillis();
            long span = quietSpan * 60_000L;
            return (now >= begin && now < begin + span) || (now >= begin - 86_400_000L && now < begin - 86_400_000L + span);
        } catch (ParseException e) {
            return false;
        }
    }

    public void notifyIfNeed(Context context, Message message, int left) {
        if (context == null || !SystemUtils.isInBackground(context) || isInQuietTime()) {
            return;
        }
        Conversation conversation = RongIMClient.getInstance().getConversation(message.getConversationType(), message.getTargetId());
        if (conversation != null && conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            return;
        }
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(message.getContent().getClass());
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        if (tag == null || provider == null) {
            return;
        }
        Spannable summary = provider.getContentSummary(context, message.getContent());
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(RongPushClient.ConversationType.setValue(message.getConversationType().getValue()));
        push.setTargetId(message.getTargetId());
        push.setSenderId(message.getSenderUserId());
        push.setObjectName(message.getObjectName());
        push.setReceivedTime(message.getReceivedTime());
        push.setPushTitle(sender != null ? sender.getName() : null);
        push.setPushContent(summary == null ? "" : summary.toString());
        RongPushClient.sendNotification(context, push);
    }
}
