// Stand-in for the io.rong IM SDK: the conversation list row of a one-to-one conversation:
// title, time, summary, mute mark and the read / failed mark of the latest message.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.SpannableTextView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider extends IContainerItemProvider.ConversationProvider<UIConversation> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.time.setText(RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(), view.getContext()));
        holder.content.setText(data.getConversationContent());
        holder.notificationBlockImage.setVisibility(data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? View.VISIBLE : View.GONE);
        boolean mine = data.getConversationSenderId() != null && data.getConversationSenderId().equals(RongIMClient.getInstance().getCurrentUserId());
        if (mine && data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.readStatus.setVisibility(View.VISIBLE);
            holder.readStatus.setImageResource(R.drawable.rc_conversation_list_msg_send_failure);
        } else if (mine && data.getSentStatus() == Message.SentStatus.SENDING) {
            holder.readStatus.setVisibility(View.VISIBLE);
            holder.readStatus.setImageResource(R.drawable.rc_conversation_list_msg_sending);
        } else {
            holder.readStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle(String userId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user == null ? userId : user.getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user == null ? null : user.getPortraitUri();
    }

    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public SpannableTextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }
}
