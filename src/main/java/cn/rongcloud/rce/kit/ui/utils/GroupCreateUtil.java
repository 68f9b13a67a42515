/*
 * Creates a group from selected staff ids and department ids and reports the result through
 * GroupCreateCallback. The caller sets the name, ids and callback, then calls startCreateGroup,
 * which shows a loading dialog and fetches the staff info. When the fetch succeeds, the current
 * user is put first in both member lists, a default name is built if none was given, and an avatar
 * is assembled. createGroup then runs whether or not the avatar was built. selectedIds,
 * groupMembers and groupName carry state from step to step, and the dialog opened at the start is
 * dismissed by the failure of the fetch or by either outcome of createGroup.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupCreateUtil {
    public static final String TAG = "GroupCreateUtil";

    /**
     * May be null. Every place that uses it checks first.
     */
    private GroupCreateCallback callback;

    private Context mContext;
    private String groupName = "";
    /**
     * Sent as the group portrait. While it stays empty, the locally assembled image is attached to
     * the new group after it is created.
     */
    private String groupPortraitUrl = "";// 群头像
    /**
     * A file URI set only when avatar assembly succeeds. Otherwise it keeps its previous value,
     * which is "" on a first run.
     */
    private String groupPortraitUrlAssembled = "";// 组装头像
    /**
     * When false, failures are reported only through the callback, and the GroupTipUtil helpers
     * are not called.
     */
    private boolean isShowError = true;
    private List<StaffInfo> groupMembers = new ArrayList<>();
    private List<String> staffIds = new ArrayList<>();
    /**
     * User ids sent to the server with the current user at index 0, in the same order as
     * groupMembers. They are also hashed to name the avatar file.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> departIds = new ArrayList<>();
    private LoadingDialog loadingDialog;

    public GroupCreateUtil(Context mContext) {
        this.mContext = mContext;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void isShowError(boolean isShowError) {
        this.isShowError = isShowError;
    }

    /**
     * The list is kept by reference. getGroupMember removes the current user's id from it, so the
     * caller's own list changes too.
     */
    public void setStaffIds(List<String> staffIds) {
        this.staffIds = staffIds;
    }

    public void setDepartIds(List<String> departIds) {
        this.departIds = departIds;
    }

    public void setCallback(GroupCreateCallback callback) {
        this.callback = callback;
    }

    /**
     * Flow: show loading, fetch staff info, build name and portrait, then createGroup. The dialog
     * is dismissed in createGroup's callbacks, or when the staff info fetch fails.
     */
    public void startCreateGroup() {
        // The dialog has to exist before the fetch starts, because both the fetch-failure path and
        // createGroup dismiss it.
        loadingDialog = LoadingDialog.create(mContext);
        loadingDialog.show();
        getGroupMember();
    }

    /**
     * Expects startCreateGroup to have set loadingDialog, since both callbacks dismiss it.
     */
    public void createGroup() {
        GroupTask.getInstance().createGroup(groupName, groupPortraitUrl, selectedIds, departIds, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String returnObj) {
                List<String> groupIds = new ArrayList<>();
                groupIds.add(returnObj);
                // Adding the group to favorites runs alongside the rest of the flow. Only its
                // success is logged, and it does not change what the caller is told.
                GroupTask.getInstance().addFavGroup(groupIds, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        RceLog.d(TAG, "添加成功");
                    }
                });
                RceLog.d(TAG, "createGroup : " + returnObj);
                // The assembled image is attached locally only when no portrait URL was sent.
                if (TextUtils.isEmpty(groupPortraitUrl)) {
                    GroupTask.getInstance().updateLocalGroupPortrait(returnObj, groupPortraitUrlAssembled);
                }
                if (callback != null) {
                    callback.onSuccess(returnObj, groupName);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                RceLog.e(TAG, "createGroup : " + rceErrorCode.toString());
                String tipMessage = "";
                // tipMessage is what goes to the callback. The same limit text is also shown as a
                // toast when isShowError is set.
                if (rceErrorCode == RceErrorCode.GROUP_MEMBER_TO_MAX) {
                    tipMessage = mContext.getResources().getString(R.string.group_size_should_not_exceed_max,FeatureConfigManager.getInstance().getGroupMaxMemberCount());
                    if (isShowError) {
                        GroupTipUtil.showMaxLimitError(mContext, "");
                    }
                } else if (RceErrorCode.NETWORK_ERROR.getValue() == rceErrorCode.getValue()) {
                    tipMessage = mContext.getResources().getString(R.string.rce_network_error);
                    if (isShowError) {
                        GroupTipUtil.showOtherError(mContext, "");
                    }
                } else {
                    tipMessage = rceErrorCode.getMessage();
                    if (isShowError) {
                        GroupTipUtil.showOtherError(mContext, "");
                    }
                }
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onError(tipMessage);
                }

            }
        });
    }

    private void getGroupMember() {
        groupMembers.clear();
        selectedIds.clear();
        // remove(Object) drops the first matching entry, so the current user is added only once,
        // at index 0 in the success callback.
        staffIds.remove(IMTask.IMKitApi.getCurrentUserId());
        // If the fetch fails, createGroup is never reached; the dialog is dismissed and the
        // error is reported to the callback.
        UserTask.getInstance().getStaffInfoList(staffIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                // groupMembers now refers to the returned list itself, so adding the current user
                // below changes that list.
                groupMembers = staffInfos;
                for (int i = 0; i < groupMembers.size(); i++) {
                    StaffInfo staffInfo = groupMembers.get(i);
                    selectedIds.add(staffInfo.getUserId());
                }
                // Both lists get the current user at index 0, which keeps selectedIds and
                // groupMembers aligned.
                selectedIds.add(0, IMTask.IMKitApi.getCurrentUserId());
                StaffInfo myselfInfo = CacheTask.getInstance().getMyStaffInfo();
                groupMembers.add(0, myselfInfo);
                generateDefaultGroupName();
                generateDefaultGroupPortrait();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                RceLog.e(TAG, "getStaffInfoList : " + rceErrorCode.toString());
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onError(rceErrorCode.getMessage());
                }
            }
        });
    }

    private void generateDefaultGroupPortrait() {
        float width = mContext.getResources().getDimension(R.dimen.rce_dimen_size_75);
        // For 8 or fewer members, unitCount is size+1, so every member is used. For example, 3
        // members give 4 and all 3 are used. For 12 members it is 9, so only the first nine are
        // used.
        int unitCount = groupMembers.size() > 8 ? 9 : groupMembers.size() + 1;

        List<UserInfo> portraitContents = new ArrayList<>();
        for (int i = 0; i < groupMembers.size(); i++) {
            StaffInfo staff = groupMembers.get(i);
            if (i < unitCount) {
                Uri uri = TextUtils.isEmpty(staff.getPortraitUrl()) ? null : Uri.parse(staff.getPortraitUrl());
                UserInfo userInfo = new UserInfo(staff.getUserId(), staff.getName(), uri);
                portraitContents.add(userInfo);
            }
        }

        // The same ids in the same order give the same file name.
        String fileName = Utils.shortMD5(selectedIds);
        PortraitUtils.getInstance().assembleAvatar(fileName, (int) width, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap bitmap, File file) {
                groupPortraitUrlAssembled = Uri.fromFile(file).toString();
                createGroup();
            }

            @Override
            public void onError() {
                RceLog.e(TAG, "createPortrait error");
                // On failure the group is still created. groupPortraitUrlAssembled keeps whatever
                // value it had.
                createGroup();
            }
        }, portraitContents);

    }

    /**
     * Builds a name only when none was set, joining member names with "、" and keeping the total
     * near 16 characters. Example: "Alice", "Bob", "Christopher" gives "Alice、" (6), then
     * "Alice、Bob、" (10). Adding 11 more would reach 21, which is over 16, so the loop stops, and
     * the trimmed result is "Alice、Bob".
     */
    private void generateDefaultGroupName() {
        if (!TextUtils.isEmpty(groupName)) {
            return;
        }
        // With no members, a waiting toast appears and groupName stays empty.
        if (groupMembers == null || groupMembers.size() == 0) {
            Toast.makeText(mContext, R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return;
        }
        for (StaffInfo groupMember : groupMembers) {
            String temp_name = groupMember.getName();
            // Empty names and names longer than 16 characters are skipped rather than ending the
            // loop.
            if (TextUtils.isEmpty(temp_name) || temp_name.length() > 16) {
                continue;
            }
            String group_name = groupName;
            int temp_length = group_name.length() + temp_name.length();
            if (temp_length > 16) {
                break;
            }
            groupName = groupName + temp_name + "、";
            temp_length = groupName.length();
            if (temp_length >= 16) {
                break;
            }
        }
        // Removes the separator left after the last name that was added.
        if (groupName.endsWith("、")) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
    }

    public interface GroupCreateCallback {
        void onSuccess(String groupId, String groupName);

        void onError(String msg);
    }
}
