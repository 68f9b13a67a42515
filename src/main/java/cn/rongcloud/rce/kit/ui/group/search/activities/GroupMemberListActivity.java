package cn.rongcloud.rce.kit.ui.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupMemberListFragment;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupMemberSearchFragment;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchableActivity;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表（可搜索，单击一个成员）：群 id 在 Extra Const.TARGET_ID，成员由子类取到后交给 onDataReady；
 * 默认点击打开成员详情
 */
public class GroupMemberListActivity extends BaseSearchableActivity implements OnGroupMemberItemClickListener {

    private String targetId;
    private GroupMemberListFragment contentFragment;
    private GroupMemberSearchFragment searchFragment;
    private final Map<String, GroupMemberInfo> members = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fragments are built and wired before super.onCreate. The resolve methods hand back
        // these same instances.
        targetId = getIntent().getStringExtra(Const.TARGET_ID);
        contentFragment = new GroupMemberListFragment();
        searchFragment = new GroupMemberSearchFragment();
        contentFragment.setOnGroupMemberItemClickListener(this);
        searchFragment.setOnGroupMemberItemClickListener(this);
        searchFragment.setGroupId(targetId);
        super.onCreate(savedInstanceState);
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * 群信息和成员都取到后调用，刷新列表和搜索页
     */
    protected void onDataReady(GroupInfo groupInfo, List<GroupMemberInfo> memberInfos) {
        // The map is rebuilt on each call. If a member id repeats, the last info wins.
        members.clear();
        for (GroupMemberInfo info : memberInfos) {
            members.put(info.getMemberId(), info);
        }
        contentFragment.setGroupInfo(groupInfo);
        searchFragment.setGroupInfo(groupInfo);
        // Each fragment gets its own copy of the list.
        contentFragment.onDataReady(new ArrayList<>(memberInfos));
        searchFragment.onDataReady(new ArrayList<>(memberInfos));
    }

    /**
     * Returns null for an id that was not in the last onDataReady call.
     */
    public GroupMemberInfo getGroupMemberInfo(String memberId) {
        return members.get(memberId);
    }

    @Override
    protected Fragment onResolveContentFragment() {
        return contentFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        return (T) searchFragment;
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, memberId);
        startActivity(intent);
    }
}
