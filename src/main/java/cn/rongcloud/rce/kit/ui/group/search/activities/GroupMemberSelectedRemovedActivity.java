/*
 * Lets the user review a set of preselected group members, drop some of them, and report back
 * which ids were dropped. The caller's id list and the group id arrive in the intent. Group info
 * and the member list are fetched asynchronously; once both are present, the kept members go as
 * one shared map to a content fragment and a search fragment. A delete click from either fragment
 * removes the id from that map and refreshes both, and finish() turns the difference between the
 * original list and the map into the result.
 */
package cn.rongcloud.rce.kit.ui.group.search.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupSelectedFragment;
import cn.rongcloud.rce.kit.ui.group.search.fragments.GroupSelectedSearchFragment;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchableActivity;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemberSelectedRemovedActivity extends BaseSearchableActivity implements OnGroupMemberItemDeleteClickListener {

    /**
     * Holds the ids passed in by the caller; finish() rewrites this same list in place into the
     * removed ids, so it serves as both input and result.
     */
    private ArrayList<String> checkedIdListOrigin;
    private GroupSelectedFragment contentFragment;
    private GroupSelectedSearchFragment searchFragment;
    private GroupInfo mGroupInfoTemp;
    private List<GroupMemberInfo> memberTemp;
    private String title;
    private String targetId;
    /**
     * Maps kept members by id and is built only from selected ids that really are group members;
     * both fragments receive this same map instance, so a removal here shows in each after a
     * refresh.
     */
    private HashMap<String, GroupMemberInfo> allMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        checkedIdListOrigin = intent.getStringArrayListExtra("selectedContacts");
        targetId = intent.getStringExtra(Const.TARGET_ID);
        // The fragments are created before super.onCreate, so the fragment fields are already
        // non-null if the base class resolves them during its own setup.
        initFragment();
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        GroupTask.getInstance().getGroupInfo(targetId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo model) {
                mGroupInfoTemp = model;
                title = String.format(getString(R.string.rce_group_members), mGroupInfoTemp.getMemberCnt());
                updateActionBar(false, null, null, title);
                isDataReady();
            }


        });
        GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> memberInfoList) {
                memberTemp = memberInfoList;
                handleData(memberInfoList);
                isDataReady();
            }
        });
    }


    /**
     * The two fetches may finish in either order, and each success callback calls this; only the
     * call that finds both results present passes the data to the fragments.
     */
    private void isDataReady() {
        if (mGroupInfoTemp != null && memberTemp != null) {
            contentFragment.onDataReady(mGroupInfoTemp, allMap);
            searchFragment.onDataReady(mGroupInfoTemp, allMap);
        }
    }

    /**
     * Example: selected [a, b, x] with group members a, b, c gives a map of a and b; x is not a
     * member and never enters the map.
     */
    private void handleData(List<GroupMemberInfo> memberInfoList) {
        for (GroupMemberInfo info : memberInfoList) {
            if (checkedIdListOrigin.contains(info.getMemberId())) {
                allMap.put(info.getMemberId(), info);
            }
        }
    }

    private void initFragment() {
        contentFragment = new GroupSelectedFragment();
        searchFragment = new GroupSelectedSearchFragment();
        contentFragment.setGroupMemberItemDeleteClickListener(this);
        searchFragment.setGroupMemberItemDeleteClickListener(this);

        contentFragment.setTargetId(targetId);
        searchFragment.setTargetId(targetId);
    }

    @Override
    protected Fragment onResolveContentFragment() {
        return contentFragment;
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        return (T) searchFragment;
    }

    @Override
    public void onGroupMemberItemDeleteClick(String memberId) {
        deleteItem(memberId);
    }

    private void deleteItem(String memberId) {
        allMap.remove(memberId);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        contentFragment.notifyDataSetChanged();
        searchFragment.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        if (memberTemp == null) {
            // The member list has not arrived yet, so nothing was removed.
            checkedIdListOrigin.clear();
        } else {
            // Example: original [a, b, x] with the map reduced to {a} after deleting b gives [b,
            // x], so ids that never entered the map stay in the result along with the deleted
            // ones.
            checkedIdListOrigin.removeAll(allMap.keySet());
        }
        intent.putStringArrayListExtra(Const.REMOVE, checkedIdListOrigin);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void updateActionBar(boolean enableBottomLine, String spotTitle, String customTitle, String leftBottomTitle) {
        // The last argument is always replaced by the title field, so a caller's bottom title is
        // ignored and the member-count title set in initData stays.
        super.updateActionBar(enableBottomLine, spotTitle, customTitle, title);
    }

}
