package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupSearchModule;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

/**
 * 多选时的群组搜索：点一个群交给监听者选取，不进入会话
 */
public class CheckableGroupSearchModule extends GroupSearchModule {
    /**
     * Hands the tapped group to the listener instead of the parent's default handling. With no
     * listener set, a tap does nothing.
     */
    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchGroupInfo resultItem) {
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItem);
        }
    }
}
