/*
 * A position search module whose result click starts a sub-search for the staff in the clicked
 * position. It uses SecretPositionStaffSearchModule, which has an IAM-based isHalfGrey rule.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.modules.PositionSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.PositionStaffSearchModule;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

public class SecretPositionSearchModule extends PositionSearchModule {

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo searchStaffInfo) {
        //该职务下人的模块
        PositionStaffSearchModule staffSearchModule = new SecretPositionStaffSearchModule(context, searchStaffInfo.getPosition());
        // The sub-module takes over this module's click listener and is initialized with the same
        // manager before the sub-search starts, using the position as its keyword.
        staffSearchModule.setOnSearchResultItemClickListener(getOnSearchResultItemClickListener());
        staffSearchModule.onInit(searchManager, context);
        searchManager.startSubSearch(this, staffSearchModule, searchStaffInfo.getPosition());
    }
}
