/*
 * Shows every member of a group in a vertical RecyclerView. The adapter is created with the
 * fragment, so onDataReady can fill it before or after the view exists. Each onDataReady call
 * copies the base-class listeners, provider, group info and selection mode into the adapter, gives
 * it the member list and refreshes it.
 */
package cn.rongcloud.rce.kit.ui.group.search.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.adapters.GroupMemberListAdapter;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListFragment extends GroupMemberListBaseFragment {

    private List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    /**
     * Built at construction rather than in onCreateView, so initAdapter called from onDataReady
     * never meets a null adapter, whatever the lifecycle stage.
     */
    private GroupMemberListAdapter mAdapter = new GroupMemberListAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos) {
        initAdapter(groupMemberInfos);
    }

    private void initAdapter(ArrayList<GroupMemberInfo> groupMemberInfos) {
        // The caller's list reference is kept, not copied, so later changes the caller makes to
        // that list show up after the next refresh.
        this.groupMemberInfos = groupMemberInfos;
        mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
        mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());
        mAdapter.setGroupMemberInfos(groupMemberInfos);
        mAdapter.setGroupInfo(getGroupInfo());
        // The choice mode is set on every data delivery, so a changed isSelectMode value is
        // applied the next time data arrives.
        if (isSelectMode()) {
            mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.MULTI_CHOICE);
        } else {
            mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.SINGLE_CHOICE);
        }
        // A full refresh is needed because the member list and all the adapter settings may have
        // changed at once.
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root gets no layout params from the container
        // that will hold it.
        View view = inflater.inflate(R.layout.rce_activity_group_member, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
