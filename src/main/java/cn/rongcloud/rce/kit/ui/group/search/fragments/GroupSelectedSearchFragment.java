/*
 * Searches staff in the target group and keeps only the hits that are in the base-class selection
 * map. search sends the query through UserTask, stores the reply, then filters it against the map
 * and refreshes. Each later notifyDataSetChanged filters again, so members removed from the map
 * drop out of the current results without a new search.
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
import cn.rongcloud.rce.kit.ui.group.search.adapters.SelectedGroupMemberSearchAdapter;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupSelectedSearchFragment extends GroupSelectedBaseFragment {

    private SelectedGroupMemberSearchAdapter mAdapter;
    private List<SearchStaffInfo> mSearchStaffInfos = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReady(GroupInfo groupInfo, HashMap<String, GroupMemberInfo> allMap) {
        super.onDataReady(groupInfo, allMap);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_activity_group_member, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    private void initAdapter() {
        mAdapter = new SelectedGroupMemberSearchAdapter(getActivity());
        // Starts empty so the list shows nothing until the first search returns.
        mAdapter.setData(new ArrayList<SearchStaffInfo>());
        mAdapter.setGroupInfo(getGroupInfo());
        // The listener is read once here, so it must be set before onCreateView runs.
        mAdapter.setOnGroupMemberItemDeleteClick(getGroupMemberItemDeleteClickListener());
    }

    @Override
    public void search(final String query) {

        // getTargetId must be set beforehand through setTargetId.
        UserTask.getInstance().searchStaffFromGroup(query, getTargetId(), new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                mSearchStaffInfos = searchStaffInfos;
                updateCurrentData(mSearchStaffInfos);
                // This filters a second time inside notifyDataSetChanged, which gives the same
                // result because the list was just filtered.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            // Filtering on every refresh keeps the results in step with the selection map after a
            // delete.
            updateCurrentData(mSearchStaffInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 只保留已选成员中的搜索结果，并刷新适配器数据
     *
     * @param searchStaffInfos 目标数据
     */
    public void updateCurrentData(List<SearchStaffInfo> searchStaffInfos) {
        ArrayList<SearchStaffInfo> currentData = new ArrayList<>();
        for (SearchStaffInfo item : searchStaffInfos) {
            // For example, if results have ids a, b and c and the map holds b and c, only b and c
            // are shown.
            if (getAllMap().keySet().contains(item.getId())) {
                currentData.add(item);
            }
        }

        // The filtered list replaces the stored results, so members dropped here do not come back
        // if they are later re-added to the map. A new search is needed to bring them back.
        mSearchStaffInfos =  currentData;
        mAdapter.setData(currentData);
    }

    @Override
    public void resetSearch() {

    }

    @Override
    public String searchHint() {
        // Unlike the base class, this returns a real hint string.
        return getString(R.string.search_menu_title);
    }
}
