// Stand-in for the io.rong IM SDK: the chat's message rows. Each row (rc_item_message) holds the
// sender's portrait and name, the time, the send status, read receipt labels, a check box for
// multi-select, and the message type's template view.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> list = new ArrayList<>();
    private boolean showCheckbox;
    private OnItemHandlerListener itemHandlerListener;
    private OnMessageCheckedChanged messageCheckedChanged;
    /** When set, rows do not show their time. */
    protected boolean timeGone;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    // ---- data

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        UIMessage item = getItem(position);
        return item == null ? -1 : item.getMessageId();
    }

    public void add(UIMessage message) {
        list.add(message);
    }

    public void add(UIMessage message, int position) {
        list.add(position, message);
    }

    public void addCollection(List<UIMessage> messages) {
        list.addAll(messages);
    }

    public void addCollection(List<UIMessage> messages, int position) {
        list.addAll(position, messages);
    }

    public void remove(int position) {
        list.remove(position);
    }

    public void removeAll() {
        list.clear();
    }

    /** The row of a message id, or -1. */
    public int findPosition(long messageId) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    public int findPosition(String uid) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (uid != null && uid.equals(list.get(i).getUId())) {
                return i;
            }
        }
        return -1;
    }

    // ---- selection

    public void setShowCheckbox(boolean show) {
        showCheckbox = show;
        if (!show) {
            for (UIMessage m : list) {
                m.setChecked(false);
            }
        }
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public List<Message> getCheckedMessage() {
        List<Message> checked = new ArrayList<>();
        for (UIMessage m : list) {
            if (m.isChecked()) {
                checked.add(m.getMessage());
            }
        }
        return checked;
    }

    public void setMessageCheckedChanged(OnMessageCheckedChanged onCheckedEnable) {
        messageCheckedChanged = onCheckedEnable;
    }

    protected boolean allowShowCheckButton(Message data) {
        return true;
    }

    public boolean allowReadReceiptRequest(Message data) {
        return false;
    }

    /** Customer service evaluations: there are no customer service conversations here. */
    public boolean getNeedEvaluate(UIMessage data) {
        return false;
    }

    public void setOnItemHandlerListener(OnItemHandlerListener listener) {
        itemHandlerListener = listener;
    }

    public OnItemHandlerListener getItemHandlerListener() {
        return itemHandlerListener;
    }

    // ---- views

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null && convertView.getTag() instanceof ViewHolder ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.leftIconView = view.findViewById(R.id.rc_left);
        holder.rightIconView = view.findViewById(R.id.rc_right);
        holder.nameView = view.findViewById(R.id.rc_title);
        holder.contentView = view.findViewById(R.id.rc_content);
        holder.layout = view.findViewById(R.id.rc_layout);
        holder.progressBar = view.findViewById(R.id.rc_progress);
        holder.warning = view.findViewById(R.id.rc_warning);
        holder.readReceipt = view.findViewById(R.id.rc_read_receipt);
        holder.readReceiptRequest = view.findViewById(R.id.rc_read_receipt_request);
        holder.readReceiptStatus = view.findViewById(R.id.rc_read_receipt_status);
        holder.time = view.findViewById(R.id.rc_time);
        holder.sentStatus = view.findViewById(R.id.rc_sent_status);
        holder.layoutItem = view.findViewById(R.id.rc_layout_item_message);
        holder.message_check = view.findViewById(R.id.message_check);
        holder.checkboxLayout = view.findViewById(R.id.ll_message_check);
        view.setTag(holder);
        return view;
    }

    /** Binds the row: the type's template, sides by direction, sender, time and status. */
    protected void bindView(View v, final int position, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
        if (provider == null) {
            provider = RongContext.getInstance().getMessageTemplate(UnknownMessage.class);
            tag = RongContext.getInstance().getMessageProviderTag(UnknownMessage.class);
        }
        View content = holder.contentView.inflate(provider);
        provider.bindView(content, position, data);
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        holder.layoutItem.setVisibility(tag.hide() ? View.GONE : View.VISIBLE);
        holder.leftIconView.setVisibility(tag.showPortrait() && !send ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(tag.showPortrait() && send ? View.VISIBLE : View.GONE);
        int gravity = tag.centerInHorizontal() ? Gravity.CENTER : send ? Gravity.RIGHT : Gravity.LEFT;
        setGravity(holder.layout, gravity);
        if (tag.centerInHorizontal()) {
            holder.contentView.containerViewCenter();
        } else if (send) {
            holder.contentView.containerViewRight();
        } else {
            holder.contentView.containerViewLeft();
        }
        UserInfo user = data.getUserInfo() != null ? data.getUserInfo() : RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        holder.nameView.setText(user == null ? data.getSenderUserId() : user.getName());
        holder.nameView.setVisibility(!send && tag.showSummaryWithName() && !tag.centerInHorizontal()
                && data.getConversationType() != io.rong.imlib.model.Conversation.ConversationType.PRIVATE ? View.VISIBLE : View.GONE);
        (send ? holder.rightIconView : holder.leftIconView).setAvatar(user == null ? null : user.getPortraitUri());
        holder.progressBar.setVisibility(send && data.getSentStatus() == Message.SentStatus.SENDING && tag.showProgress() ? View.VISIBLE : View.GONE);
        holder.warning.setVisibility(send && data.getSentStatus() == Message.SentStatus.FAILED && tag.showWarning() ? View.VISIBLE : View.GONE);
        // Read receipt labels are always hidden in this stub, unlike the IM SDK, which shows them
        // when read receipts are on.
        holder.readReceipt.setVisibility(View.GONE);
        holder.readReceiptRequest.setVisibility(View.GONE);
        holder.readReceiptStatus.setVisibility(View.GONE);
        holder.time.setText(RongDateUtils.getConversationFormatDate(data.getSentTime(), context));
        UIMessage previous = getItem(position - 1);
        holder.time.setVisibility(!timeGone && !tag.hide() && (previous == null
                || RongDateUtils.isShowChatTime(data.getSentTime(), previous.getSentTime(), 180)) ? View.VISIBLE : View.GONE);
        boolean checkable = showCheckbox && allowShowCheckButton(data.getMessage());
        holder.checkboxLayout.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.message_check.setChecked(checkable && data.isChecked());
        holder.warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemHandlerListener != null) {
                    itemHandlerListener.onWarningViewClick(position, data.getMessage(), view);
                }
            }
        });
    }

    protected void setGravity(View view, int gravity) {
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        } else if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).setGravity(gravity);
        }
    }

    public interface OnItemHandlerListener {
        /** The failed-send mark of a message was tapped. */
        void onWarningViewClick(int position, Message data, View v);

        void onReadReceiptStateClick(Message message);
    }

    public interface OnMessageCheckedChanged {
        void onCheckedEnable(boolean enable);
    }

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public ProviderContainerView contentView;
        public ProgressBar progressBar;
        public ImageView warning;
        public TextView readReceipt;
        public TextView readReceiptRequest;
        public TextView readReceiptStatus;
        public ViewGroup layout;
        public TextView time;
        public TextView sentStatus;
        public RelativeLayout layoutItem;
        public CheckBox message_check;
        public LinearLayout checkboxLayout;
    }
}
