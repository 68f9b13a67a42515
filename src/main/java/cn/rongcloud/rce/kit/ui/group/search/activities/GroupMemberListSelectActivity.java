package cn.rongcloud.rce.kit.ui.group.search.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupMemberListFragment;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupMemberSearchFragment;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchableActivity;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.evletix.base.callback.BaseCallback;

/**
 * 从群成员里多选（自己不在列表里可选之列），点“确定”后把选中的成员交给调用方的回调
 */
public class GroupMemberListSelectActivity extends BaseSearchableActivity implements GroupMemberCheckStatusProvider,
        OnGroupMemberItemCheckListener {
    /**
     * At most 8 members can be checked. Trying to check a 9th shows a toast.
     */
    private static final int MAX_SELECT_COUNT = 8;
    /**
     * Static, so there is one pending caller at a time. A second start replaces the first
     * callback, and the first never hears back.
     */
    private static BaseCallback sCallback;

    private String groupId;
    private GroupMemberListFragment contentFragment;
    private GroupMemberSearchFragment searchFragment;
    private final LinkedHashMap<String, GroupMemberInfo> allMembers = new LinkedHashMap<>();
    private final LinkedHashMap<String, GroupMemberInfo> checkedMembers = new LinkedHashMap<>();
    private boolean confirmed;

    /**
     * 选群成员，选好后 callback.success 收到 ArrayList&lt;GroupMemberInfo&gt;，取消时收到空列表
     */
    public static void start(Context context, String groupId, BaseCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, GroupMemberListSelectActivity.class);
        intent.putExtra(Const.TARGET_ID, groupId);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra(Const.TARGET_ID);
        contentFragment = new GroupMemberListFragment();
        searchFragment = new GroupMemberSearchFragment();
        contentFragment.setSelectMode(true);
        searchFragment.setSelectMode(true);
        contentFragment.setGroupMemberCheckStatusProvider(this);
        searchFragment.setGroupMemberCheckStatusProvider(this);
        contentFragment.setOnGroupMemberItemCheckListener(this);
        searchFragment.setOnGroupMemberItemCheckListener(this);
        searchFragment.setGroupId(groupId);
        // Fragments, providers and listeners are wired before super.onCreate. The resolve methods
        // return these same instances.
        super.onCreate(savedInstanceState);
        setTitleBarCancel();
        titleBar.setRightText(R.string.rce_confirm);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path delivers the checked members. Any other finish leaves confirmed
                // false and returns an empty list.
                confirmed = true;
                finish();
            }
        });
        loadMembers();
    }

    private void loadMembers() {
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                contentFragment.setGroupInfo(groupInfo);
                searchFragment.setGroupInfo(groupInfo);
                titleBar.setTitle(String.format(getString(R.string.rce_group_members), groupInfo.getMemberCnt()));
            }
        });
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> memberInfos) {
                // Both fragments share this one copy of the list.
                ArrayList<GroupMemberInfo> members = new ArrayList<>(memberInfos);
                for (GroupMemberInfo info : members) {
                    allMembers.put(info.getMemberId(), info);
                }
                contentFragment.onDataReady(members);
                searchFragment.onDataReady(members);
            }
        });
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
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        // The current user appears in the list but can never be checked.
        if (memberId.equals(CacheTask.getInstance().getUserId())) {
            return CheckStatus.UN_CHECKABLE;
        }
        return checkedMembers.containsKey(memberId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {
        // checked is the state before the click. true means uncheck; false means try to check.
        if (checked) {
            checkedMembers.remove(memberId);
        } else if (checkedMembers.size() >= MAX_SELECT_COUNT) {
            Toast.makeText(this, getString(R.string.rce_pick_max_number, MAX_SELECT_COUNT), Toast.LENGTH_SHORT).show();
        } else if (allMembers.containsKey(memberId)) {
            checkedMembers.put(memberId, allMembers.get(memberId));
        }
        // Both fragments are refreshed, because either one may be showing the changed row.
        contentFragment.notifyDataSetChanged();
        searchFragment.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // The callback is cleared before it is called, so it fires at most once even if finish
        // runs again.
        BaseCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.success(confirmed ? new ArrayList<>(checkedMembers.values()) : new ArrayList<GroupMemberInfo>());
        }
        super.finish();
    }
}
