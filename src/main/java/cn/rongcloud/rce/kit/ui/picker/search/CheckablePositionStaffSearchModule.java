/*
 * Lists the staff who hold one position, as the sub-search opened from a position result. search
 * sends the keyword to the server's position-staff query. When
 * BasePickActivity.checkExcludedIdLists allows it, it removes staff whose id appears in
 * BasePickActivity.excludedIdLists, then reports the rest to the SearchManager. The position given
 * to the constructor is used only as the title.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.searchx.SubSearchableModule;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 可检查的职位下成员搜索
 */
public class CheckablePositionStaffSearchModule extends CheckableStaffSearchModule
        implements SubSearchableModule<SearchStaffInfo> {
    private String position;

    public CheckablePositionStaffSearchModule(String position) {
        this.position = position;
    }

    @Override
    public void search(String keyWord) {
        UserTask.getInstance().searchStaffByPositionFromServer(keyWord, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffByPosition) {
                        /*
                        排除数组
                        */
                if (BasePickActivity.checkExcludedIdLists() && searchStaffByPosition != null) {
                    // The loop walks a copy, so removing entries from the original list does not
                    // shift the indices being walked. The inner break stops at the first matching
                    // excluded id.
                    List<SearchStaffInfo> tempSearchStaffInfos  = new ArrayList<>();
                    tempSearchStaffInfos.addAll(searchStaffByPosition);
                    for (int i = 0; i < tempSearchStaffInfos.size(); i++) {
                        SearchStaffInfo searchStaffInfo = tempSearchStaffInfos.get(i);
                        if (null != searchStaffInfo) {
                            String id = searchStaffInfo.getId();
                            for (String excludeStr : BasePickActivity.excludedIdLists) {
                                if (excludeStr.equals(id)) {
                                    searchStaffByPosition.remove(searchStaffInfo);
                                    break;
                                }
                            }
                        }
                    }
                    tempSearchStaffInfos.clear();
                }
                searchManager.onModuleSearchComplete(CheckablePositionStaffSearchModule.this, keyWord, searchStaffByPosition);
            }
        });
    }

    @Override
    public String getTitle() {
        return position;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> list) {
        // The count is the size of the list passed in, so it follows the filtered result rather
        // than a stored total.
        return list.size();
    }
}
