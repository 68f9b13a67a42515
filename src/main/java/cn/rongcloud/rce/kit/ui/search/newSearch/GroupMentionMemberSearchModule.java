/*
 * Extends group member search so that tapping a member returns that member to the hosting
 * activity. The parent's click handling runs first. The member then becomes a UserInfo returned
 * with RESULT_OK, and the activity is finished. The Const.ALL_MEMBER extra is always set to false
 * here.
 */
package cn.rongcloud.rce.kit.ui.search.newSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupMemberSearchModule;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imlib.model.UserInfo;

public class GroupMentionMemberSearchModule extends GroupMemberSearchModule {

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo item) {
        super.onItemClick(context, backStackManager, item);
        UserInfo info = new UserInfo(item.getId(), item.getName(), Uri.parse(item.getPortraitUrl()));
        Intent intent = new Intent();
        intent.putExtra(Const.ALL_MEMBER, false);
        intent.putExtra(Const.USER_INFO, info);
        // The context must be the hosting FragmentActivity. A null context leaves the activity
        // open and sets no result.
        if (context != null) {
            ((FragmentActivity)context).setResult(Activity.RESULT_OK, intent);
            ((FragmentActivity)context).finish();
        }
    }

}
