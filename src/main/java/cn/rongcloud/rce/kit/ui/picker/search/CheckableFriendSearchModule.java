package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友勾选模块：在好友里按名字搜索，结果可勾选
 */
public class CheckableFriendSearchModule extends CheckableStaffSearchModule {

    @Override
    public void search(final String word) {
        // Stored before the async search starts, so the keyword is available while results are
        // pending.
        searchKeyWord = word;
        FriendTask.getInstance().searchFriendsWithName(word, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                // A null result is treated as empty, so the count becomes 0 and the search manager
                // is still told the search finished.
                if (result == null) {
                    result = new ArrayList<>();
                }
                totalSearchResultCount = result.size();
                searchManager.onModuleSearchComplete(CheckableFriendSearchModule.this, word, result);
            }
        });
    }

    @Override
    public String getCategoryName(Context context) {
        // Returns an empty name when there is no context.
        return context == null ? "" : context.getString(R.string.rce_search_friend_category);
    }
}
