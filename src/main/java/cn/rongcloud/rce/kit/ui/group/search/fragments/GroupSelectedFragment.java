/*
 * Lists the currently chosen members from the base-class map, with delete support. Each
 * notifyDataSetChanged rebuilds the list from the map's values, and onDataReady triggers that
 * rebuild right after storing new data.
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
import cn.rongcloud.rce.kit.ui.group.search.adapters.SelectedGroupMemberAdapter;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSelectedFragment extends GroupSelectedBaseFragment {

    private SelectedGroupMemberAdapter mAdapter;
    private ArrayList<GroupMemberInfo> groupMemberInfos = new ArrayList<>();


    @Override
    public void onDataReady(GroupInfo groupInfo, HashMap<String, GroupMemberInfo> allMap) {
        super.onDataReady(groupInfo, allMap);
        // Rebuilds at once from the new map. Before onCreateView the adapter is still null, so
        // only the local list is refreshed.
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_activity_group_member, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is made here, so the listener and group info must be set before the view is
        // created.
        initAdapter();
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    private void initAdapter() {
        mAdapter = new SelectedGroupMemberAdapter(getActivity());
        mAdapter.setOnGroupMemberItemDeleteClickListener(getGroupMemberItemDeleteClickListener());
        mAdapter.setData(groupMemberInfos);
        mAdapter.setGroupInfo(getGroupInfo());
    }

    @Override
    public void notifyDataSetChanged() {

        // getAllMap must already be non-null, so onDataReady has to run before any refresh.
        // HashMap value order is undefined, so the row order can change between refreshes.
        groupMemberInfos = new ArrayList<>(getAllMap().values());
        if (mAdapter != null) {
            mAdapter.setData(groupMemberInfos);
            mAdapter.notifyDataSetChanged();
        }
    }
}
