/*
 * Runs a group member search and hands the member the user taps back to the calling activity. The
 * group id and admin id arrive as intent extras, and the module is built from them. The activity
 * registers itself as the module's click listener, so a tap ends here. The chosen staff entry
 * becomes a UserInfo returned with RESULT_OK, and then the activity closes.
 */
package cn.rongcloud.rce.kit.ui.search.newSearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.rongcloud.rce.kit.ui.searchx.BaseSearchActivity;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupMemberSearchModule;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imlib.model.UserInfo;

public class GroupMemberSearchActivity extends BaseSearchActivity implements OnSearchResultItemClickListener {
    private String groupId;
    private String groupAdminId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already filled if the base
        // class builds the module during its own setup.
        groupId = getIntent().getStringExtra("groupId");
        groupAdminId = getIntent().getStringExtra("groupAdminId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public SearchableModule onResolveSearchableModule() {
        GroupMemberSearchModule module = new GroupMemberSearchModule();
        module.setGroupId(groupId);
        module.setGroupAdminId(groupAdminId);
        // Without this listener a tap would not reach onResultItemClick, and nothing would be
        // returned to the caller.
        module.setOnSearchResultItemClickListener(this);
        return module;
    }

    @Override
    public void onResultItemClick(Object searchResultItem) {
        Intent intent = new Intent();
        // The cast relies on the group member module reporting SearchStaffInfo items to its
        // listener.
        SearchStaffInfo result = (SearchStaffInfo) searchResultItem;
        UserInfo info = new UserInfo(result.getId(),result.getName(),Uri.parse(result.getPortraitUrl()));
        intent.putExtra(Const.USER_INFO, info);
        setResult(RESULT_OK, intent);
        finish();
    }
}
