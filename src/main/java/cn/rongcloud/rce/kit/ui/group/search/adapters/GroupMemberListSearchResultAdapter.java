/*
 * Shows group member search results as a RecyclerView list in which each row highlights the
 * matched part of the name, and lets the host either pick one member or check several. The host
 * supplies the result list, group info, mode, status provider and callbacks through setters.
 * onCreateViewHolder fixes each row's mode, and onBindViewHolder hands a SearchStaffInfo to the
 * holder's update. A row click reports the member ID to the click listener, or in multi-choice
 * mode to the check listener together with the status read from the provider. None of the setters
 * notify the adapter, so changes appear only after the host triggers a refresh.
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
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupMemberListSearchResultAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Search results in display order. A null list counts as empty in getItemCount.
     */
    private List<SearchStaffInfo> groupMemberInfos;
    /**
     * Must be set before any row binds, because update compares each member ID against its manager
     * ID.
     */
    private GroupInfo mGroupInfo;

    /**
     * Read only when a holder is created, so holders built before a mode change keep the earlier
     * mode.
     */
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;


    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;

    public enum ChoiceMode {
        SINGLE_CHOICE, MULTI_CHOICE
    }

    public GroupMemberListSearchResultAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rce_fragment_group_member_item, viewGroup, false);
        // The current mode is copied into the holder here. Recycled holders do not pick up a later
        // call to setChoiceChoiceMode.
        return new GroupMemberSearchResultItemViewHolder(view, choiceChoiceMode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((GroupMemberSearchResultItemViewHolder) viewHolder).update(groupMemberInfos.get(i));
    }

    @Override
    public int getItemCount() {
        return groupMemberInfos == null ? 0 : groupMemberInfos.size();
    }

    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public void setGroupMemberInfo(List<SearchStaffInfo> groupMemberInfos) {
        // Stores the reference only and makes no notify call.
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setChoiceChoiceMode(ChoiceMode choiceChoiceMode) {
        this.choiceChoiceMode = choiceChoiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    private class GroupMemberSearchResultItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusCheckBox;
        AsyncImageView portraitImageView;
        StyledTextView nameTextView;
        TextView adminTextView;
        ChoiceMode choiceMode;

        public GroupMemberSearchResultItemViewHolder(final View view, ChoiceMode choiceMode) {
            super(view);
            this.choiceMode = choiceMode;
            statusCheckBox = (ImageView) view.findViewById(R.id.rce_checkbox);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            nameTextView = (StyledTextView) view.findViewById(R.id.rce_title);
            adminTextView = (TextView) view.findViewById(R.id.rce_group_search_admin_tag);
            // Single choice hides the checkbox entirely. Multi choice shows it, and update chooses
            // its image.
            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                statusCheckBox.setVisibility(View.GONE);
            } else {
                statusCheckBox.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition selects the result under the tap as the list is currently
                    // laid out.
                    SearchStaffInfo staffInfo = groupMemberInfos.get(getLayoutPosition());
                    if (GroupMemberSearchResultItemViewHolder.this.choiceMode == ChoiceMode.SINGLE_CHOICE && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(staffInfo.getId());
                    } else if (GroupMemberSearchResultItemViewHolder.this.choiceMode == ChoiceMode.MULTI_CHOICE && onGroupMemberItemCheckListener != null) {
                        // The flag is the member's status before the click: true only if the
                        // provider reports CHECKED, and false for any other status, including
                        // UN_CHECKABLE. The listener decides what to do with it. A provider must
                        // be set whenever multi choice is used with a check listener.
                        boolean checked = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(staffInfo.getId()) == CheckStatus.CHECKED;
                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(staffInfo.getId(), checked);
                    }
                }
            });
        }

        void update(SearchStaffInfo staffInfo) {
            int nameMatchStart;
            int nameMatchEndIndex;
            String showName;
            // A non-negative alias match start means the query hit the alias, so the alias leads
            // the shown text and its offsets still line up. For example, alias "Bo", name "Robert"
            // and an alias match of 0..2 give "Bo(Robert)" with "Bo" styled. Otherwise only the
            // name is shown, with the name's offsets.
            if (staffInfo.getAliasMatchStart() >= 0) {
                nameMatchStart = staffInfo.getAliasMatchStart();
                nameMatchEndIndex = staffInfo.getAliasMatchEnd();
                showName = staffInfo.getAlias() + "(" + staffInfo.getName() + ")";
            } else {
                showName = staffInfo.getName();
                nameMatchStart = staffInfo.getNameMatchStart();
                nameMatchEndIndex = staffInfo.getNameMatchEnd();
            }
            nameTextView.setTextAndStyle(showName, nameMatchStart, nameMatchEndIndex);

            // With no portrait URL, the avatar is set from the member ID and name instead. Both
            // paths pass the same default drawable.
            if(TextUtils.isEmpty(staffInfo.getPortraitUrl())){
                portraitImageView.setAvatar(staffInfo.getId(), staffInfo.getName(), R.drawable.rce_default_portrait);
            }else {
                portraitImageView.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
            }

            // The admin tag appears only for the group's manager, and only in single-choice mode.
            // The else branch clears it so a recycled row does not keep it.
            if (staffInfo.getId().equals(mGroupInfo.getManagerId()) && choiceMode == ChoiceMode.SINGLE_CHOICE) {
                adminTextView.setVisibility(View.VISIBLE);
            } else {
                adminTextView.setVisibility(View.GONE);
            }

            // Each status maps to one image: UN_CHECKABLE gives the gray full box, CHECKED gives
            // the full box, and any other status gives the empty box. In single-choice mode the
            // image is left untouched because the box is hidden.
            if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(staffInfo.getId());
                if (checkStatus == CheckStatus.UN_CHECKABLE) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                } else if (checkStatus == CheckStatus.CHECKED) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            }

        }
    }

}
