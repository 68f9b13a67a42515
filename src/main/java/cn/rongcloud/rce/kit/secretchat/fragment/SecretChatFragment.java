/*
 * Chat screen for encrypted conversations that holds back read and burn handling while it is not
 * in the foreground. isVisible, set in onResume and onPause, decides the path for each incoming
 * message: the parent handles it normally, or it is shown, counted as new and queued in
 * mReceivedMessages. On the next resume the last queued message gets a read receipt. Each queued
 * message whose content class has a destruction tag flag of 1 gets a read time, and their UIds go
 * into one DestructionCmdMessage placed in the MessageBufferPool. The adapter replaces every
 * avatar with a fixed encrypted portrait.
 */
package cn.rongcloud.rce.kit.secretchat.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.secretchat.SecretChatManager;
import cn.rongcloud.rce.kit.ui.chat.ChatFragment;
import cn.rongcloud.rce.kit.ui.chat.provider.RceMessageListAdapter;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.message.DestructionCmdMessage;

import java.util.ArrayList;
import java.util.List;

public class SecretChatFragment extends ChatFragment {
    /**
     * Messages received while not resumed, in arrival order; read by sendDestructReceiptMessage
     * and cleared on the next onResume.
     */
    private List<Message> mReceivedMessages = new ArrayList<>();
    /**
     * True between onResume and onPause; chooses between the parent's normal receive handling and
     * queueing.
     */
    private boolean isVisible;
    private MessageListAdapter mAdapter;
    private AutoRefreshListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so the update-message handler can redraw a single row in place.
        mListView = (AutoRefreshListView) v.findViewById(R.id.rc_list);
        return v;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Stored so the update-message handler can look up a message's position and rebind its
        // row.
        mAdapter = new SecretChatMessageListAdapter(context);
        return mAdapter;
    }

    @Override
    public boolean showMoreClickItem() {
        return false;
    }

    @Override
    public boolean showAboveIsHistoryMessage() {
        return false;
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        // For the image plugin, watching is switched off before the parent handles the click;
        // onResume switches it back on.
        if (pluginModule instanceof ImagePlugin) {
            SecretChatManager.getInstance().setWatchingActivityEnable(false);
        }
        super.onPluginClicked(pluginModule, position);
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the flag is already true while the parent's resume work
        // runs.
        isVisible = true;
        super.onResume();
        SecretChatManager.getInstance().setWatchingActivityEnable(true);
        // Only the last queued message gets a read receipt, using its sent time; with three queued
        // messages sent at 10, 20 and 30, one receipt carrying 30 is sent.
        if (mReceivedMessages.size() > 0) {
            Message last = mReceivedMessages.get(mReceivedMessages.size() - 1);
            RongIMClient.getInstance().sendReadReceiptMessage(last.getConversationType(), last.getTargetId(), last.getSentTime());

            sendDestructReceiptMessage();

            // Must come after sendDestructReceiptMessage, which walks this same list; clearing
            // first would leave nothing to burn.
            mReceivedMessages.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * Only messages whose content class has a DestructionTag with flag 1 take part; untagged ones
     * are skipped. The read time is the local clock minus the client's delta time, so a clock of
     * 1000000 with a delta of 200 gives 999800. That value is saved for the message id and set on
     * the message object, and the message is passed on to the Message handler. All qualifying UIds
     * go into one command.
     */
    private void sendDestructReceiptMessage() {
        DestructionCmdMessage destruction = new DestructionCmdMessage();

        for (int i = 0; i < mReceivedMessages.size(); i++) {
            Message message = mReceivedMessages.get(i);
            DestructionTag tag = message.getContent().getClass().getAnnotation(DestructionTag.class);
            if (tag == null) {
                continue;
            }

            if (tag.destructionFlag() == 1) {
                long readTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
                destruction.getBurnMessageUIds().add(message.getUId());
                RongIMClient.getInstance().setMessageReadTime(message.getMessageId(), readTime, null);
                message.setReadTime(readTime);
                onEventMainThread(message);
            }
        }

        // No command is buffered when nothing qualified; otherwise it is addressed to this
        // conversation's target id and type.
        if (destruction.getBurnMessageUIds().size() > 0) {
            MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(getTargetId(), getConversationType(), destruction));
        }
    }

    /**
     * Rebinds one row in place rather than refreshing the whole list. The child index is headers
     * plus adapter position minus first visible position: with one header, position 5 and first
     * visible 3, child 3 is used. The adapter item's message is replaced before getView binds it.
     * A negative position means the message is not in the adapter, and nothing happens.
     */
    public void onEventMainThread(Event.UpdateMessageEvent event) {
        int i = mAdapter.findPosition(event.message.getMessageId());
        if (i >= 0) {
            int headerCount = mListView.getHeaderViewsCount();
            int firstVisiblePos = mListView.getFirstVisiblePosition();
            int childIndex = headerCount + i - firstVisiblePos;
            View child = mListView.getChildAt(childIndex);
            mAdapter.getItem(i).setMessage(event.message);
            mAdapter.getView(i, child, mListView);
        }
    }

    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.OnReceiveMessageEvent event) {
        // While hidden, the message is still counted and passed to the Message handler, but queued
        // so that its read receipt and burn command wait for the next resume.
        if (isVisible) {
            super.onEventMainThread(event);
        } else {
            increaseNewMessageCountIfNeed(event.getMessage());
            onEventMainThread(event.getMessage());
            mReceivedMessages.add(event.getMessage());
        }
    }

    /**
     * Adapter that shows the fixed encrypted-conversation portrait instead of each sender's
     * avatar: left icon for received messages, right icon for sent ones.
     */
    private static class SecretChatMessageListAdapter extends RceMessageListAdapter {

        public SecretChatMessageListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View v, int position, UIMessage data) {
            super.bindView(v, position, data);

            MessageListAdapter.ViewHolder viewHolder = (MessageListAdapter.ViewHolder) v.getTag();
            // With no holder there is no icon view to change, so the row keeps the parent's
            // binding.
            if (viewHolder == null) {
                RLog.e("SecretChatListAdapter", "view holder is null !");
                return;
            }

            Uri uri = Uri.parse(String.format("drawable://%d", R.drawable.rc_encrypted_conversation_portrait));
            if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                viewHolder.leftIconView.setAvatar(uri);
            } else {
                viewHolder.rightIconView.setAvatar(uri);
            }
        }
    }
}
