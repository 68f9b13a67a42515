/*
 * Searches groups in the local database by keyword, passing true as the second argument, and hands
 * the resulting list unchanged to the search manager; display and clicks are inherited from
 * GroupSearchModule.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import java.util.List;

public class FavGroupSearchModule extends GroupSearchModule {

    @Override
    public void search(final String keyword) {
        GroupTask.getInstance().searchGroupFromDb(keyword, true, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchGroupInfo> searchGroupInfoList) {
                searchManager.onModuleSearchComplete(FavGroupSearchModule.this, keyword, searchGroupInfoList);
            }
        });
    }
}
