/*
 * Shows the selected group members as a list of portraits and reports the member ID of a tapped
 * portrait to the listener given at construction. The adapter holds only member IDs. Each bind
 * looks up the full GroupMemberInfo through the GroupMemberInfoProvider, so the provider must know
 * every ID passed to setData. setData swaps in the new list and redraws every row.
 */
package cn.rongcloud.rce.kit.ui.group.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.GroupMemberInfoProvider;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectMembersRecyclerAdapter extends RecyclerView.Adapter<GroupSelectMembersRecyclerAdapter.ViewHolder>{

    /**
     * Starts empty so getItemCount is 0 before setData. setData replaces it by reference.
     */
    private List<String> groupMemberIdList = new ArrayList<>();
    private GroupMemberInfoProvider groupMemberInfoProvider;
    private SelectRecycleItemClickListener selectRecycleItemClickListener;

    public GroupSelectMembersRecyclerAdapter(GroupMemberInfoProvider groupMemberInfoProvider, SelectRecycleItemClickListener selectRecycleItemClickListener) {
        this.groupMemberInfoProvider = groupMemberInfoProvider;
        this.selectRecycleItemClickListener = selectRecycleItemClickListener;
    }

    @Override
    public GroupSelectMembersRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.rce_group_member_portrait_list_item, null);
        ViewHolder selectViewHolderItem = new ViewHolder(view);
        return selectViewHolderItem;
    }

    @Override
    public void onBindViewHolder(GroupSelectMembersRecyclerAdapter.ViewHolder viewHolder, int i) {
        String groupMember = groupMemberIdList.get(i);

        // The result is used at once, so the provider must return an entry for each listed ID.
        GroupMemberInfo groupMemberInfo = groupMemberInfoProvider.getGroupMemberInfo(groupMember);
        String portraitUrl = groupMemberInfo.getPortraitUrl();
        if (TextUtils.isEmpty(portraitUrl)) {
            viewHolder.portraitImageView.setAvatar(groupMemberInfo.getMemberId(), groupMemberInfo.getName(),R.drawable.rce_default_portrait);
        } else if (portraitUrl.startsWith("file://") || portraitUrl.startsWith("http")) {
            viewHolder.portraitImageView.setAvatar(portraitUrl, R.drawable.rc_default_portrait);
        } else {
            viewHolder.portraitImageView.setAvatar(groupMemberInfo.getMemberId(), groupMemberInfo.getName(),R.drawable.rce_default_portrait);
        }
    }

    @Override
    public int getItemCount() {
        return groupMemberIdList.size();
    }

    public void setData(List<String> groupMemberIdList) {
        this.groupMemberIdList = groupMemberIdList;
        // Rebinds every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        AsyncImageView portraitImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            portraitImageView = (AsyncImageView) itemView.findViewById(R.id.img_user_portrait);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while an update is pending. A click at
            // that moment is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The ID is read from the adapter's current list, so it reflects the latest setData.
            selectRecycleItemClickListener.onSelectRecycleItemClick(groupMemberIdList.get(position));
        }
    }

    public interface SelectRecycleItemClickListener {
        void onSelectRecycleItemClick(String uid);
    }
}
