/*
 * For single-choice picking, hands a tapped file robot result straight to the registered
 * result-click listener, if one is set, instead of opening further pages.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.FileRobotSearchModule;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

/**
 * 单选时公共文件搜索
 */
public class CheckableSingleFileRobotSearchModule extends FileRobotSearchModule {
    @Override
    public void onItemClick(Context context, BackStackManager backStack, SearchStaffInfo resultItem) {
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItem);
        }
    }
}
