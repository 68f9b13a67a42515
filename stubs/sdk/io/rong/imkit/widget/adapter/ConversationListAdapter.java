// Stand-in for the io.rong IM SDK: the conversation list's rows. Each row (rc_item_conversation)
// holds the portrait, the unread badge and the conversation type's template view.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> list = new ArrayList<>();
    private OnPortraitItemClick portraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(UIConversation conversation) {
        list.add(conversation);
    }

    public void add(UIConversation conversation, int position) {
        list.add(position, conversation);
    }

    public void remove(int position) {
        list.remove(position);
    }

    public void removeAll() {
        list.clear();
    }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getConversationType() == type && list.get(i).getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick click) {
        portraitItemClick = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null && convertView.getTag() instanceof ViewHolder ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.layout = view.findViewById(R.id.rc_item_conversation);
        holder.leftImageLayout = view.findViewById(R.id.rc_item1);
        holder.rightImageLayout = view.findViewById(R.id.rc_item2);
        holder.leftUnReadView = view.findViewById(R.id.rc_unread_view_left);
        holder.rightUnReadView = view.findViewById(R.id.rc_unread_view_right);
        holder.leftImageView = view.findViewById(R.id.rc_left);
        holder.rightImageView = view.findViewById(R.id.rc_right);
        holder.contentView = view.findViewById(R.id.rc_content);
        holder.unReadMsgCount = view.findViewById(R.id.rc_unread_message);
        holder.unReadMsgCountIcon = view.findViewById(R.id.rc_unread_message_icon);
        holder.unReadMsgCountRight = view.findViewById(R.id.rc_unread_message_right);
        holder.unReadMsgCountRightIcon = view.findViewById(R.id.rc_unread_message_icon_right);
        view.setTag(holder);
        return view;
    }

    /** Binds the row: top background, portrait on the template's side, unread badge, template view. */
    protected void bindView(View v, int position, final UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String type = data.getConversationType().getName();
        IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(type);
        ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(type);
        if (provider == null) {
            return;
        }
        holder.layout.setBackgroundResource(data.isTop() ? R.drawable.rc_item_top_list_selector : R.drawable.rc_item_list_selector);
        boolean left = tag.portraitPosition() == 1;
        holder.leftImageLayout.setVisibility(left ? View.VISIBLE : View.GONE);
        holder.rightImageLayout.setVisibility(tag.portraitPosition() == 2 ? View.VISIBLE : View.GONE);
        AsyncImageView portrait = left ? holder.leftImageView : holder.rightImageView;
        portrait.setAvatar(data.getIconUrl());
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (portraitItemClick != null) {
                    portraitItemClick.onPortraitItemClick(view, data);
                }
            }
        };
        portrait.setOnClickListener(portraitClick);
        TextView count = left ? holder.unReadMsgCount : holder.unReadMsgCountRight;
        ImageView countIcon = left ? holder.unReadMsgCountIcon : holder.unReadMsgCountRightIcon;
        int unread = data.getUnReadMessageCount();
        countIcon.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        count.setVisibility(unread > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING ? View.VISIBLE : View.GONE);
        count.setText(unread > 99 ? "99+" : String.valueOf(unread));
        if (unread > 0) {
            setUnReadViewLayoutParams(left ? holder.leftUnReadView : holder.rightUnReadView, data.getUnReadType());
        }
        View content = holder.contentView.inflate(provider);
        provider.bindView(content, position, data);
    }

    /** Sizes the unread badge for counting (a number) or remind-only (a dot) mode. */
    protected void setUnReadViewLayoutParams(View unreadView, UIConversation.UnreadRemindType type) {
        ViewGroup.LayoutParams params = unreadView.getLayoutParams();
        int size = unreadView.getResources().getDimensionPixelSize(type == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING
                ? R.dimen.rc_unread_count_size : R.dimen.rc_unread_dot_size);
        params.width = size;
        params.height = size;
        unreadView.setLayoutParams(params);
    }

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    public static class ViewHolder {
        public View layout;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public ProviderContainerView contentView;
        public TextView unReadMsgCount;
        public ImageView unReadMsgCountIcon;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountRightIcon;
    }
}
