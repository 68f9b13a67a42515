/*
 * Shows call participants as a portrait and a name each, backed by a list of untyped maps read
 * through the keys "id", "portraitUrl" and "name". deleteItem removes a participant by id and
 * redraws the whole list.
 */
package cn.rongcloud.rce.kit.ui.group.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupCallMembersRecyclerAdapter extends RecyclerView.Adapter<GroupCallMembersRecyclerAdapter.ViewHolder> {

    private List<HashMap> targetUsers;

    public GroupCallMembersRecyclerAdapter(ArrayList<HashMap> targetUsers) {
        super();
        // The caller's list is stored as given, so deleteItem removes entries from that same list.
        this.targetUsers = targetUsers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.rce_group_call_member_portrait_list_item, null);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap user = targetUsers.get(position);
        String id = (String) user.get("id");
        String portraitUri = (String) user.get("portraitUrl");
        String name = (String) user.get("name");

        if (TextUtils.isEmpty(portraitUri)) {
            holder.portraitImageView.setAvatar(id, name, R.drawable.rce_default_portrait);
        } else if (portraitUri.startsWith("file://") || portraitUri.startsWith("http")) {
            holder.portraitImageView.setAvatar(portraitUri, R.drawable.rc_default_portrait);
        } else {
            holder.portraitImageView.setAvatar(id, name, R.drawable.rce_default_portrait);
        }

        holder.nameTextView.setText(name);
    }

    @Override
    public int getItemCount() {
        return targetUsers.size();
    }

    public void deleteItem(String id) {

        // Only the first entry whose id matches is removed, and TextUtils.equals also matches a
        // null id to an entry with no id; with no match the list is unchanged and no update is
        // sent.
        for (int i = 0; i < targetUsers.size(); i++) {

            if (TextUtils.equals(id, (String) targetUsers.get(i).get("id"))) {

                targetUsers.remove(i);
                notifyDataSetChanged();

                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView portraitImageView;
        TextView nameTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            portraitImageView = (AsyncImageView) itemView.findViewById(R.id.img_user_portrait);
            nameTextView = (TextView) itemView.findViewById(R.id.tv_user_name);
        }
    }
}
