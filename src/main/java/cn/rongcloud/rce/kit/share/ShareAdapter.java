/*
 * Binds IM conversations to rows that show a title, a portrait and, for group conversations, a tag
 * for department, company or all-staff groups. The group tag is fetched asynchronously on every
 * bind through GroupTask and applied on the UI thread of the hosting SharedReceiverActivity. Row
 * taps are reported by adapter position to an OnItemClickListener. The list is replaced wholesale
 * by refresh or patched in place by refreshItem once a conversation's title or portrait is
 * resolved.
 */
package cn.rongcloud.rce.kit.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ConversationExAdapterViewHolder> {

    /**
     * Shared by reference with the caller: refresh swaps in the caller's list and refreshItem
     * mutates its Conversation objects, so the caller sees those changes.
     */
    private List<Conversation> mDatas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    ShareAdapter(List<Conversation> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public ConversationExAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.rce_item_conversation_ex, parent, false);
        return new ConversationExAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConversationExAdapterViewHolder holder, int position) {
        final Conversation conversation = mDatas.get(position);
        holder.title.setText(conversation.getConversationTitle());
        // Hidden by default so a recycled holder does not keep a previous group's tag; the group
        // callback below may show it again.
        holder.type.setVisibility(View.GONE);
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupTask.getInstance().getGroupInfo(conversation.getTargetId(), new Callback<GroupInfo>() {
                @Override
                public void onSuccess(final GroupInfo groupInfo) {
                    // The constructor's context must be a SharedReceiverActivity for this cast,
                    // and runOnUiThread makes the view changes run on the UI thread whichever
                    // thread delivers the result.
                    SharedReceiverActivity activity = (SharedReceiverActivity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GroupInfo.GroupType type = groupInfo.getType();
                            // A missing type or a CUSTOM group shows no tag; DEPARTMENT, COMPANY
                            // and ALL each get their own label.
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
                        }
                    });
                }

                @Override
                public void onFail(RceErrorCode errorCode) {

                }
            });
        }
        ImageLoader.getInstance().displayImage(conversation.getPortraitUrl(), holder.portrait);

        // Listeners are attached only if one was set before binding, so rows bound earlier get no
        // click handling.
        if (onItemClickListener != null) {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct if items move after binding.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });

            holder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returns false, so the long press is not reported as consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the backing list and redraws every row.
     */
    void refresh(List<Conversation> conversationList) {
        this.mDatas = conversationList;
        notifyDataSetChanged();
    }

    void refreshItem(Conversation conversation) {
        // Matches on both conversation type and target id; every match gets the new title and
        // portrait, and only that row is redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            if (conversation.getConversationType() == mDatas.get(i).getConversationType()
                    && conversation.getTargetId().equals(mDatas.get(i).getTargetId())) {
                mDatas.get(i).setConversationTitle(conversation.getConversationTitle());
                mDatas.get(i).setPortraitUrl(conversation.getPortraitUrl());
                notifyItemChanged(i);
            }
        }
    }

    class ConversationExAdapterViewHolder extends RecyclerView.ViewHolder {

        private ImageView portrait;
        private TextView title;
        private RelativeLayout item;
        private TextView type;

        ConversationExAdapterViewHolder(View view) {
            super(view);
            title = (TextView) view
                    .findViewById(R.id.rce_conversation_ex_name);
            portrait = (ImageView) view
                    .findViewById(R.id.rce_conversation_ex_icon);
            item = (RelativeLayout) view
                    .findViewById(R.id.rce_conversation_ex_item);
            type = (TextView) view
                    .findViewById(R.id.rce_conversation_ex_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
