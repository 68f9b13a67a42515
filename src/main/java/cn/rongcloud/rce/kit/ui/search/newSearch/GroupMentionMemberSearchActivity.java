/*
 * Opens a group member search for picking a member to mention. The group and admin ids are read
 * from the intent before the base class is set up. No click listener is registered here. The
 * mention module returns the chosen member and closes the activity on its own.
 */
package cn.rongcloud.rce.kit.ui.search.newSearch;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.rongcloud.rce.kit.ui.searchx.BaseSearchActivity;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupMemberSearchModule;

public class GroupMentionMemberSearchActivity extends BaseSearchActivity {
    private String groupId;
    private String groupAdminId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupId");
        groupAdminId = getIntent().getStringExtra("groupAdminId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public SearchableModule onResolveSearchableModule() {
        // The field is typed as the base module, and the mention subclass supplies the result
        // handling when an item is tapped.
        GroupMemberSearchModule module = new GroupMentionMemberSearchModule();
        module.setGroupId(groupId);
        module.setGroupAdminId(groupAdminId);
        return module;
    }


}
