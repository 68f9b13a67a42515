/*
 * Searches only among the staff already checked in PickManager and lists each match as a row with
 * a remove button. search passes the checked ids to a local in-list search and keeps the returned
 * list in results. A tap on remove unchecks the staff in PickManager and then asks the
 * SearchManager to drop that row, found by id in results. No paging is done: changeOffset does
 * nothing and the search call takes no page arguments.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.organization.PickedStaffListAdapter;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.PickedStaffItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.SimpleSearchModule;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 已选成员列表搜索模块
 */
public class PickedRemoveStaffSearchModule extends SimpleSearchModule<SearchStaffInfo> implements PickedStaffListAdapter.OnRemoveStaffButtonClickListener {

    /**
     * Last list from searchStaffInList, used by onRemoveStaffButtonClick to find the entry to
     * remove.
     */
    private List<SearchStaffInfo> results;

    @Override
    public void search(String word) {
        final String keyword = word;
        Set<String> staffIds = PickManager.getInstance().getCheckedStaffIds();
        // The checked id set is copied into a list because the search call takes a list.
        ArrayList<String> staffIdList = new ArrayList<>(staffIds);
        UserTask.getInstance().searchStaffInList(word, staffIdList, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                results = result;
                searchManager.onModuleSearchComplete(PickedRemoveStaffSearchModule.this, keyword, result);
            }

        });
    }

    @Override
    public int getItemViewType(SearchStaffInfo t, int position) {
        // Every row uses the same layout, so one holder type serves the whole list.
        return R.layout.rce_contactx_check_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<SearchStaffInfo> mDatas) {
        RecyclerView.ViewHolder viewHolder = new PickedStaffItemViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo staffInfo, boolean highlight) {
        PickedStaffItemViewHolder viewHolder = (PickedStaffItemViewHolder) holder;
        // The picked staff holder takes a StaffInfo, so name, id, portrait URL and department name
        // are copied from the search result into a new one.
        StaffInfo staff = new StaffInfo();
        staff.setName(staffInfo.getName());
        staff.setId(staffInfo.getId());
        staff.setPortraitUrl(staffInfo.getPortraitUrl());
        staff.setDepartmentName(staffInfo.getDepartName());
        viewHolder.update(staff);
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> mDatas) {
        return mDatas.size();
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> mDatas) {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onItemClick(Context context, BackStackManager navigator, SearchStaffInfo data) {

    }

    @Override
    public void onRemoveStaffButtonClick(String staffId) {
        // The staff is unchecked before the row is removed; only the first entry whose id matches
        // is reported to the search manager.
        PickManager.getInstance().checkStaff(staffId, false);

        for (SearchStaffInfo info : results) {
            if (info.getId().equals(staffId)) {
                searchManager.onSearchResultItemRemoved(this, info);
                break;
            }
        }
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public String getCategoryName(Context context) {
        return null;
    }

    @Override
    public String getSearchWord() {
        return null;
    }
}
