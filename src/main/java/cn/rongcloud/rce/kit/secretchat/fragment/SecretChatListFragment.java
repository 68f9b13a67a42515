/*
 * Conversation list for encrypted chats that adds two event reactions to the stock list. When an
 * encrypted conversation is terminated, its draft is blanked in storage and in the cached adapter
 * item, and its row is redrawn only if it is on screen. When a conversation is removed, its stored
 * self-destruct time is cleared. The context, list view and adapter those handlers need are
 * captured in lifecycle callbacks.
 */
package cn.rongcloud.rce.kit.secretchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.tasks.SecretChatTask;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SecretChatListFragment extends ConversationListFragment {
    private Context mContext;
    private ListView mListView;
    private ConversationListAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured for the remove handler, which needs a context to clear the self-destruct time.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView) v.findViewById(R.id.rc_list);
        return v;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        mAdapter = super.onResolveAdapter(context);
        return mAdapter;
    }

    public void onEventMainThread(Event.EncryptedConversationTerminatedEvent event) {
        // The draft is blanked in storage first, even when the conversation has no row in the
        // adapter.
        RongIMClient.getInstance().saveTextMessageDraft(Conversation.ConversationType.ENCRYPTED, event.targetId, "", null);

        int position = mAdapter.findPosition(Conversation.ConversationType.ENCRYPTED, event.targetId);
        // A conversation that is not in the adapter has no cached list item to update.
        if (position < 0) {
            return;
        }
        mAdapter.getItem(position).setDraft("");

        int firstPos = mListView.getFirstVisiblePosition();
        int lastPos = mListView.getLastVisiblePosition();
        // Rows outside the visible range have no child view to rebind; their cached item already
        // holds the empty draft.
        if (position < firstPos || position > lastPos) {
            return;
        }

        int headerCount = mListView.getHeaderViewsCount();
        // The child index is position minus first visible plus headers; position 7, first visible
        // 5 and one header give child 3.
        View view = mListView.getChildAt(position - firstPos + headerCount);
        mAdapter.getView(position, view, mListView);
    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent refreshEvent) {
        // The parent's removal runs first, then the stored self-destruct time for the same target
        // id is cleared.
        super.onEventMainThread(refreshEvent);

        SecretChatTask.clearSelfDestructTime(mContext, refreshEvent.getTargetId());
    }
}
