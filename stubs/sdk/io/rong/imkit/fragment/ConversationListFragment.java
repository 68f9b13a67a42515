// Stand-in for the io.rong IM SDK: the conversation list: the store's conversations of the
// types its URI names (rong://<pkg>/conversationlist?private=false&group=false...; all when none),
// top ones first, kept up to date from the kit's events. A tap opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends UriFragment {
    private ConversationListAdapter adapter;
    private ListView listView;
    private View emptyView;
    private final List<Conversation.ConversationType> types = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        listView = view.findViewById(R.id.rc_list);
        emptyView = view.findViewById(R.id.rc_conversation_list_empty_layout);
        adapter = onResolveAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation item = adapter.getItem(position - listView.getHeaderViewsCount());
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (item == null || (listener != null && listener.onConversationClick(getActivity(), v, item))) {
                    return;
                }
                RongIM.getInstance().startConversation(getActivity(), item.getConversationType(), item.getConversationTargetId(),
                        item.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation item = adapter.getItem(position - listView.getHeaderViewsCount());
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (item == null || (listener != null && listener.onConversationLongClick(getActivity(), v, item))) {
                    return true;
                }
                showOptions(item);
                return true;
            }
        });
        adapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationPortraitClick(getActivity(), data.getConversationType(), data.getConversationTargetId());
                }
            }
        });
        return view;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    protected void initFragment(Uri uri) {
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether a type's parameter is present counts in this stub, and every row is
            // built with gatherState false. The SDK instead reads a value of "true" as showing all
            // of that type's conversations gathered into one row, and "false" as listing them one
            // by one.
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the rows from the store. */
    protected void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.removeAll();
        if (RongIMClient.getInstance().getCurrentUserId() != null) {
            for (Conversation c : RongIMClient.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
                if (RongContext.getInstance().getConversationTemplate(c.getConversationType().getName()) != null) {
                    adapter.add(UIConversation.obtain(c, false));
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showOptions(final UIConversation item) {
        String[] options = {getString(item.isTop() ? R.string.rc_conversation_list_dialog_cancel_top
                : R.string.rc_conversation_list_dialog_set_top), getString(R.string.rc_conversation_list_dialog_remove)};
        OptionsPopupDialog.newInstance(getActivity(), options).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().setConversationToTop(item.getConversationType(), item.getConversationTargetId(), !item.isTop(), null);
                } else {
                    RongIM.getInstance().removeConversation(item.getConversationType(), item.getConversationTargetId(), null);
                }
            }
        }).show();
    }

    // ---- events

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (event.getLeft() == 0) {
            refresh();
        }
    }

    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.MessageRecallEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    public void onEventMainThread(Group group) {
        refresh();
    }

    public void onEventMainThread(PublicServiceProfile profile) {
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
