/*
 * Lists the members picked from search results, each row with portrait, name and a delete button,
 * and reports the staff ID behind a pressed delete button to the
 * OnGroupMemberItemDeleteClickListener. Rows are built from SearchStaffInfo and identified by
 * getId. The list starts null and getItemCount reads its size directly, so setData must come
 * before the RecyclerView asks for the count. setData does not notify, so the host refreshes after
 * changes.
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
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class SelectedGroupMemberSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData. The caller's list is used by reference.
     */
    private List<SearchStaffInfo> mGroupMemberInfos;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private GroupInfo groupInfo;
    private OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick;

    public SelectedGroupMemberSearchAdapter(Context context) {
        mContext = context;
        // One inflater, built from the constructor's context, serves all rows.
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public SelectedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so its layout params apply while
        // RecyclerView adds the row.
        View view = mLayoutInflater.inflate(R.layout.rce_search_group_selected_item, parent, false);
        return new SelectedContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectedContactViewHolder) holder).update(mGroupMemberInfos.get(position));
    }

    public void setOnGroupMemberItemDeleteClick(OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick) {
        this.onGroupMemberItemDeleteClick = onGroupMemberItemDeleteClick;
    }

    @Override
    public int getItemCount() {
        return mGroupMemberInfos.size();
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setData(List<SearchStaffInfo> groupMemberInfos) {
        mGroupMemberInfos = groupMemberInfos;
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
                    // Resolves the entry at the current adapter position, so the reported ID
                    // matches the list at click time. The listener must be set before a delete is
                    // tapped.
                    SearchStaffInfo searchStaffInfo = mGroupMemberInfos.get(getAdapterPosition());
                    onGroupMemberItemDeleteClick.onGroupMemberItemDeleteClick(searchStaffInfo.getId());
                }
            });
        }

        public void update(SearchStaffInfo staffInfo) {

            // Reset on each bind so a recycled row always shows title and portrait.
            titleTextView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);
            // Stored even if the entry is null, so the tag always matches the last bound row.
            deleteImageView.setTag(staffInfo);

            if (staffInfo != null) {

                String portraitUri = staffInfo.getPortraitUrl();
                // An empty URL falls back to an avatar built from ID and name. Any other value is
                // parsed as a Uri and set directly.
                if (TextUtils.isEmpty(portraitUri)) {
                    portraitImageView.setAvatar(staffInfo.getId(), staffInfo.getName(), R.drawable.rc_default_portrait);
                } else {
                    portraitImageView.setAvatar(Uri.parse(portraitUri));
                }
                titleTextView.setText(staffInfo.getName());
            }
        }

    }

}
