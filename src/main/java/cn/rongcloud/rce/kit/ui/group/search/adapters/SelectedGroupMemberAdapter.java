/*
 * Lists the group members already selected, each row with portrait, name and a delete button, and
 * reports the member ID behind a pressed delete button to the
 * OnGroupMemberItemDeleteClickListener. The list starts null and getItemCount reads its size
 * directly, so the host must call setData before the RecyclerView asks for the count. setData does
 * not notify, so later changes need a refresh from the host. Each bind passes a GroupMemberInfo to
 * the holder's update.
 */
package cn.rongcloud.rce.kit.ui.group.search.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class SelectedGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData. The adapter keeps the caller's list reference.
     */
    private List<GroupMemberInfo> mGroupMemberInfos;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private GroupInfo groupInfo;
    private OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick;

    public SelectedGroupMemberAdapter(Context context) {
        mContext = context;
        // Created once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public SelectedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching applies its layout params, while RecyclerView adds
        // the view itself.
        View view = mLayoutInflater.inflate(R.layout.rce_search_group_selected_item, parent, false);
        return new SelectedContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectedContactViewHolder) holder).update(mGroupMemberInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return mGroupMemberInfos.size();
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setData(List<GroupMemberInfo> groupMemberInfos) {
        mGroupMemberInfos = groupMemberInfos;
    }

    public void setOnGroupMemberItemDeleteClickListener(OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick) {
        this.onGroupMemberItemDeleteClick = onGroupMemberItemDeleteClick;
    }

    private class SelectedContactViewHolder extends RecyclerView.ViewHolder {
        private AsyncImageView portraitImageView;
        private TextView titleTextView;
        private TextView detailTextView;
        private ImageView deleteImageView;

        public SelectedContactViewHolder(View view) {
            super(view);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            titleTextView = (TextView) view.findViewById(R.id.rce_title);
            detailTextView = (TextView) view.findViewById(R.id.rce_detail);
            deleteImageView = (ImageView) view.findViewById(R.id.rce_delete);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the member at the holder's current adapter position, so the ID
                    // matches the list at click time. The delete listener must be set before any
                    // click.
                    GroupMemberInfo groupMemberInfo = mGroupMemberInfos.get(getAdapterPosition());
                    onGroupMemberItemDeleteClick.onGroupMemberItemDeleteClick(groupMemberInfo.getMemberId());
                }
            });
        }

        public void update(GroupMemberInfo groupMemberInfo) {

            // Reset on every bind so a recycled row always shows its title and portrait.
            titleTextView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);
            // Set even when the member is null, so the tag always holds the object last bound to
            // this row.
            deleteImageView.setTag(groupMemberInfo);

            if (groupMemberInfo != null) {

                String portraitUri = groupMemberInfo.getPortraitUrl();
                // With no URL, the avatar is built from ID and name. Any non-empty string is
                // parsed as a Uri and set directly, with no scheme check.
                if (TextUtils.isEmpty(portraitUri)) {
                    portraitImageView.setAvatar(groupMemberInfo.getMemberId(), groupMemberInfo.getName(), R.drawable.rc_default_portrait);
                } else {
                    portraitImageView.setAvatar(Uri.parse(portraitUri));
                }
                titleTextView.setText(groupMemberInfo.getName());
            }
        }

    }

}
