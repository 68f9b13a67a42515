/*
 * Binds group members to rows that work in one of two modes. In single-choice mode the checkbox is
 * hidden, the group manager gets an admin tag, and a row tap reports the member id to the click
 * listener. In multi-choice mode each row shows a checkbox image from a check-status provider.
 * Tapping the row or its checkbox reports the member id and current checked state to the check
 * listener, which is left to change the state and refresh. Data, group info, mode, listeners and
 * provider all come in through setters.
 */
package cn.rongcloud.rce.kit.ui.group.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private List<GroupMemberInfo> groupMemberInfos;
    private GroupInfo mGroupInfo;
    /**
     * The mode is copied into each view holder when the holder is created, so a later change
     * affects only holders created afterwards; set it before the list is first shown.
     */
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;
    /**
     * This provider is needed in multi-choice mode, because binding and clicks call it without a
     * null check.
     */
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_fragment_group_member_item, parent, false);
        GroupMemberItemViewHolder viewHolder;
        viewHolder = new GroupMemberItemViewHolder(itemView,choiceChoiceMode);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMemberItemViewHolder viewHolder = (GroupMemberItemViewHolder) holder;
        GroupMemberInfo info = groupMemberInfos.get(position);
        viewHolder.update(info);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the adapter can be attached before data
        // arrives.
        return groupMemberInfos == null ? 0 : groupMemberInfos.size();
    }



    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        return groupMemberInfos;
    }

    /**
     * Stores the list without notifying, so the caller must call a notify method after replacing
     * it.
     */
    public void setGroupMemberInfos(List<GroupMemberInfo> groupMemberInfos) {
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setChoiceChoiceMode(ChoiceMode choiceMode) {
        this.choiceChoiceMode = choiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    /**
     * This must be set before any row binds, since update reads the group id and manager id from
     * it.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }


    private class GroupMemberItemViewHolder extends RecyclerView.ViewHolder  {


        ImageView statusCheckBox;
        AsyncImageView portraitImageView;
        TextView nameTextView;
        TextView adminTextView;
        ChoiceMode choiceMode;



        /**
         * Click handlers are fixed here by mode: the checkbox gets a listener only outside
         * single-choice mode, while the row listener checks the mode on each tap.
         */
        public GroupMemberItemViewHolder(View view,final ChoiceMode choiceMode) {
            super(view);
            this.choiceMode = choiceMode;
            statusCheckBox = (ImageView) view.findViewById(R.id.rce_checkbox);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            nameTextView = (TextView) view.findViewById(R.id.rce_title);
            adminTextView = (TextView) view.findViewById(R.id.rce_group_search_admin_tag);

            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                statusCheckBox.setVisibility(View.GONE);
            } else {
                statusCheckBox.setVisibility(View.VISIBLE);
                statusCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupMemberInfo info = groupMemberInfos.get(getAdapterPosition());
                        if (choiceMode == ChoiceMode.MULTI_CHOICE&& onGroupMemberItemCheckListener != null) {
                            // checked is the provider's status at tap time, before any change; for
                            // example it is true when the member now shows as CHECKED, and an
                            // UN_CHECKABLE member is reported as false, like an unchecked one.
                            boolean checked = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(info.getMemberId()) == CheckStatus.CHECKED;

                            onGroupMemberItemCheckListener.onGroupMemberItemCheck(info.getMemberId(), checked);
                        }
                    }
                });
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupMemberInfo info = groupMemberInfos.get(getAdapterPosition());
                    // A tap with no listener set for the current mode does nothing.
                    if (choiceMode == ChoiceMode.SINGLE_CHOICE && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(info.getMemberId());
                    }else if (choiceMode == ChoiceMode.MULTI_CHOICE && onGroupMemberItemCheckListener != null) {
                        boolean checked = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(info.getMemberId()) == CheckStatus.CHECKED;

                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(info.getMemberId(), checked);
                    }
                }
            });

        }

        /**
         * Name order is alias, then nickname, then the display name looked up in the cache by
         * group id and member id, with the member's plain name also passed in.
         */
        void update(GroupMemberInfo info){
            if(!TextUtils.isEmpty(info.getAlias())){
                nameTextView.setText(info.getAlias());
            }else if(!TextUtils.isEmpty(info.getNickName())){
                nameTextView.setText(info.getNickName());
            }else{
                nameTextView.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(mGroupInfo.getId(),info.getMemberId(),info.getName()));
            }

            // The admin tag marks the group manager only in single-choice mode; multi-choice rows
            // never show it.
            if(info.getMemberId().equals(mGroupInfo.getManagerId())&&choiceMode == ChoiceMode.SINGLE_CHOICE){
                adminTextView.setVisibility(View.VISIBLE);
            }else{
                adminTextView.setVisibility(View.GONE);
            }


            // An empty portrait URL gives an avatar generated from member id and name; otherwise
            // the URL is loaded, both with the same default drawable.
            if(TextUtils.isEmpty(info.getPortraitUrl())){
                portraitImageView.setAvatar(info.getMemberId(),info.getName(),R.drawable.rce_default_portrait);
            }else{
                portraitImageView.setAvatar(info.getPortraitUrl(),R.drawable.rce_default_portrait);
            }
            // The checkbox has three images: gray full for UN_CHECKABLE, full for CHECKED, and
            // empty for any other status. Single-choice rows skip this because their checkbox is
            // hidden.
            if(choiceMode == ChoiceMode.MULTI_CHOICE){
                CheckStatus status = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(info.getMemberId());
                if(status == CheckStatus.UN_CHECKABLE){
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                }else if(status == CheckStatus.CHECKED){

                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                }else{
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }



            }
        }

    }

    /**
     * The mode is chosen per adapter through setChoiceChoiceMode, and SINGLE_CHOICE is the
     * default.
     */
    public enum ChoiceMode{
        SINGLE_CHOICE,
        MULTI_CHOICE
    }
}
