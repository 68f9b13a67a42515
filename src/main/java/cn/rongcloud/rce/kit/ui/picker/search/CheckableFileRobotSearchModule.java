package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.FileRobotSearchModule;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

/**
 * 多选时的文件传输助手搜索：点击交给监听者选取
 */
public class CheckableFileRobotSearchModule extends FileRobotSearchModule {
    /**
     * Hands the tapped result to the listener instead of the parent's default handling. With no
     * listener set, a tap does nothing.
     */
    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItem);
        }
    }
}
