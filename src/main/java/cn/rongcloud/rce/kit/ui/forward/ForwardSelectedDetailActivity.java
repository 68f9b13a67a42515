/*
 * Shows the contacts picked for forwarding, received as a parcelable list extra, and lets the user
 * remove them one by one. onCreate fills missing names and portraits from the local staff store
 * for checkable entries, keeps those in an insertion-ordered map keyed by id, attaches department
 * paths for private entries, and then copies the map values into the list the adapter shows. A
 * delete removes the entry from the map, the list and the PickManager checked state, and records
 * its id. On back, any removed ids are returned with RESULT_OK under ForwardConst.REMOVED; with no
 * removals the base back handling runs.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class ForwardSelectedDetailActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity and replaced in each onCreate.
     */
    private static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    private Collection<SelectedContactInfo> contactModels;
    /**
     * Backs the adapter: row positions index this list, and deletes keep it in step with the map.
     */
    private List<SelectedContactInfo> contactModelList;
    /**
     * Ids deleted on this screen, in the order they were removed; returned to the caller on back.
     */
    private ArrayList<String> removedList;

    private SelectedContactAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra must be present, as the loop below iterates it directly. Everything
        // onCreateActionBar reads is built before super.onCreate runs.
        contactModels = getIntent().getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        selectedContactInfoList = new LinkedHashMap<>();
        contactModelList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (SelectedContactInfo model : contactModels) {
            // Only checkable entries are shown. Name and portrait come from the staff record only
            // when the entry lacks them.
            if (model.isCheckable()) {
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(model.getId());
                if (staffInfo != null && TextUtils.isEmpty(model.getName())) {
                    model.setName(staffInfo.getName());
                }
                if (staffInfo != null && TextUtils.isEmpty(model.getPortraitUrl())) {
                    model.setPortraitUrl(staffInfo.getPortraitUrl());
                }
                // An id seen twice replaces the earlier value but keeps its first position in the
                // map, so duplicates give one row.
                selectedContactInfoList.put(model.getId(), model);
            }
            Conversation.ConversationType conversationType = model.getConversationType();
            // A null or PRIVATE type marks a staff entry whose department path is looked up below;
            // non-checkable ones are collected too, but only entries present in the map receive a
            // path.
            if (conversationType == null || Conversation.ConversationType.PRIVATE == conversationType) {
                ids.add(model.getId());
            }
        }

        if (ids.size() > 0) {

            List<StaffInfo> staffInfos = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(ids);

            for (StaffInfo staffInfo : staffInfos) {
                if (selectedContactInfoList.containsKey(staffInfo.getUserId())) {
                    SelectedContactInfo infoTmp = selectedContactInfoList.get(staffInfo.getUserId());
                    infoTmp.setPathIds(staffInfo.getDepartPath());
                }
            }
        }

        // The list follows the map's insertion order, which is the order of the incoming extra.
        contactModelList.addAll(new ArrayList<SelectedContactInfo>(selectedContactInfoList.values()));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_selected_contact);
        removedList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectedContactAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackClick() {
        // Removals are reported only through this path, by finishing with RESULT_OK and the
        // removed ids.
        if (removedList.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(ForwardConst.REMOVED, removedList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back button uses the same path, so removals are reported either way.
        onBackClick();
    }

    @Override
    public void onCreateActionBar() {
        // The title shows the count of listed entries, e.g. 3 contacts formats 3 into
        // rce_selected_contacts_count.
        titleBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), contactModelList.size()));
    }

    private class SelectedContactAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type, which onCreateViewHolder inflates directly.
            return R.layout.rce_image_list_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new SelectedContactViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SelectedContactViewHolder) holder).update(position);
        }

        @Override
        public int getItemCount() {
            return contactModelList.size();
        }
    }

    private class SelectedContactViewHolder extends RecyclerView.ViewHolder {
        private AsyncImageView portraitImageView;
        private CheckBox checkBox;
        private TextView titleTextView;
        private TextView detailTextView;
        private TextView departIcon;
        private ImageView deleteImageView;

        SelectedContactViewHolder(View view) {
            super(view);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            checkBox = (CheckBox) view.findViewById(R.id.rce_checkbox);
            titleTextView = (TextView) view.findViewById(R.id.rce_title);
            detailTextView = (TextView) view.findViewById(R.id.rce_detail);
            departIcon = (TextView) view.findViewById(R.id.my_group_type);
            deleteImageView = (ImageView) view.findViewById(R.id.rce_delete);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder is not bound to an adapter
                    // position, for example during a removal animation, and such taps are ignored.
                    int position = getAdapterPosition();

                    if (position >= 0) {

                        SelectedContactInfo info = contactModelList.get(position);

                        selectedContactInfoList.remove(info.getId());
                        // The list is changed before notifyItemRemoved so the adapter's count
                        // already matches when RecyclerView is told.
                        contactModelList.remove(info);
                        removedList.add(info.getId());
                        // Any type other than PRIVATE is removed as a department from
                        // PickManager; a null type is a private staff entry, as in onCreate.
                        if (info.getConversationType() != null
                                && info.getConversationType() != Conversation.ConversationType.PRIVATE) {
                            PickManager.getInstance().removeCheckedDepart(info.getId());
                        } else {
                            PickManager.getInstance().removeCheckedStaff(info.getId());
                        }
                        adapter.notifyItemRemoved(position);
                        // Refreshes the title count after each delete, since onCreateActionBar
                        // sets it from the list size.
                        titleBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), contactModelList.size()));
                    }
                }
            });
        }

        /**
         * Each view is reset at the start because holders are reused across rows.
         */
        void update(final int position) {
            SelectedContactInfo contactModel = contactModelList.get(position);
            titleTextView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            detailTextView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);

            if (contactModel != null) {
                String url = contactModel.getPortraitUrl();
                if (TextUtils.isEmpty(url)) {

                    // Without a portrait URL the avatar is drawn from the id and name, with the
                    // default portrait as fallback.
                    portraitImageView.setAvatar(contactModel.getId(), contactModel.getName(), R.drawable.rc_default_portrait);
                } else {
                    portraitImageView.setAvatar(Uri.parse(url));
                }
                titleTextView.setText(contactModel.getName());
                List<OrganizationPathInfo> pathList = OrganizationTask.getInstance().
                        decodePathInfo(contactModel.getPathIds(), true);
                if (pathList != null && pathList.size() > 0) {
                    detailTextView.setVisibility(View.VISIBLE);
                    StringBuilder department = new StringBuilder();
                    if (pathList != null) {
                        for (OrganizationPathInfo pathInfo : pathList) {
                            department.append(pathInfo.getName());
                            department.append(" > ");
                        }
                    }
                    // Trims the trailing " > " (3 characters); e.g. paths A and B build "A > B >
                    // ", which becomes "A > B". The list is non-empty here, so at least one
                    // separator exists.
                    department.setLength(department.length() - 3);
                    detailTextView.setText(department.toString());
                }
            }
            // With no group type the tag is hidden, so a reused holder does not keep an older
            // row's tag.
            if (contactModel.getGroupType() != null) {
                if (contactModel.getGroupType().equals(GroupInfo.GroupType.DEPARTMENT)) {
                    departIcon.setText(R.string.rce_group_tag_department);
                    departIcon.setVisibility(View.VISIBLE);
                } else if (contactModel.getGroupType().equals(GroupInfo.GroupType.COMPANY)) {
                    departIcon.setText(R.string.rce_group_tag_company);
                    departIcon.setVisibility(View.VISIBLE);
                } else if (contactModel.getGroupType().equals(GroupInfo.GroupType.ALL)) {
                    departIcon.setText(R.string.rce_group_tag_all);
                    departIcon.setVisibility(View.VISIBLE);
                } else {
                    departIcon.setVisibility(View.GONE);
                }
            } else {
                departIcon.setVisibility(View.GONE);
            }
        }
    }
}
