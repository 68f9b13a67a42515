/*
 * Lists group members so the user can pick a new group owner, building on an inherited member-list
 * screen. Group info and the member list are fetched asynchronously and passed to onDataReady,
 * without the current user, only once both are back. A member click opens a confirmation dialog.
 * Confirming checks the network, asks GroupTask to transfer ownership, and on success returns
 * RESULT_OK with a flag and finishes.
 */
package cn.rongcloud.rce.kit.ui.group.search.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.GeneralDialog;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.List;

public class GroupTransferManagerActivity extends GroupMemberListActivity {
    private GroupInfo mGroupInfoTemp;
    private List<GroupMemberInfo> memberTemp;
    private String title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title is set before updateActionBar because the override below puts this field in
        // place of the bottom title.
        title = getString(R.string.rce_group_choose_new_owner);
        updateActionBar(false, null, null, title);
        initData();
    }

    private void initData() {
        GroupTask.getInstance().getGroupInfo(getTargetId(), new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo model) {
                mGroupInfoTemp = model;
                isDataReady();
            }
        });
        GroupTask.getInstance().getGroupMemberList(getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> memberInfoList) {
                memberTemp = memberInfoList;
                isDataReady();
            }
        });
    }

    /**
     * The body runs only once both fetches have returned, in either order. The current user's
     * entry is removed from the fetched list itself before it is handed on. The break right after
     * the remove keeps the loop from advancing its iterator past the change, and only the first
     * match is dropped.
     */
    private void isDataReady() {
        if (mGroupInfoTemp != null && memberTemp != null) {
            // The current user cannot be chosen as the new owner
            for (GroupMemberInfo info : memberTemp) {
                if (IMTask.IMKitApi.getCurrentUserId().equals(info.getMemberId())) {
                    memberTemp.remove(info);
                    break;
                }
            }
            onDataReady(mGroupInfoTemp, memberTemp);
        }
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        final GroupMemberInfo info = getGroupMemberInfo(memberId);
        // Clicking one's own entry does nothing; any other member opens a confirmation naming
        // them, and only the positive button starts the transfer.
        if (!CacheTask.getInstance().getUserId().equals(info.getMemberId())) {
            String name = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(getTargetId(), info.getMemberId(),info.getName());
            String msg = String.format(getString(R.string.rce_group_owner_transfer_confirm), name);
            GeneralDialog dialog = new GeneralDialog(GroupTransferManagerActivity.this, msg);
            dialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    transferGroupOwner(info.getMemberId());
                }
            });
            dialog.show();
        }

    }

    private void transferGroupOwner(String newOwner) {
        // Without a network connection the request is not sent and only a toast is shown.
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        GroupTask.getInstance().transferGroupManager(getTargetId(), newOwner, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(GroupTransferManagerActivity.this, getString(R.string.rce_group_owner_transfer_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The caller can read this flag from the result to learn that the owner changed; a
                // failure only shows a toast, sets no result and leaves the activity open.
                intent.putExtra("group_owner_transfer_success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode error) {
                super.onFalseOnUiThread(error);
                Toast.makeText(GroupTransferManagerActivity.this, getString(R.string.rce_group_owner_transfer_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateActionBar(boolean isFinish, String middleTitle, String rightTitle, String bottomTitle) {
        super.updateActionBar(isFinish, middleTitle, rightTitle, title);
    }


}
