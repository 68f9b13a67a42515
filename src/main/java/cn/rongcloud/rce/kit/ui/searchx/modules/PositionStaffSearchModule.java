/*
 * Runs a staff search within one job position. It keeps StaffSearchModule's row display, but
 * search sends only the keyword to searchStaffByPositionFromServer and hands the result list to
 * the manager unchanged. The position name passed at construction is returned as the sub-search
 * title.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.SubSearchableModule;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.List;

public class PositionStaffSearchModule extends StaffSearchModule implements SubSearchableModule<SearchStaffInfo> {
    /**
     * Position name shown as the sub-search title; it is not sent with the search request.
     */
    private String position;

    public PositionStaffSearchModule(Context context, String position) {
        this.position = position;
    }

    @Override
    public void search(final String keyword) {
        UserTask.getInstance().searchStaffByPositionFromServer(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                searchManager.onModuleSearchComplete(PositionStaffSearchModule.this, keyword, result);
            }
        });
    }

    @Override
    public String getTitle() {
        return position;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> resultList) {
        // The count comes from the list passed in, not from the stored totalSearchResultCount
        // field.
        return resultList.size();
    }

}
