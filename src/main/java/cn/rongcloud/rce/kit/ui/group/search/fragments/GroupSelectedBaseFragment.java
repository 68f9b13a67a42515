/*
 * Base for fragments that show members already chosen in a group picker. It stores the full
 * selection map, the group info, a delete-click listener and the id of the searched group. It
 * implements the search contract with empty search and reset methods and a null hint, so
 * subclasses override only what they need. onDataReady replaces both the map and the group info at
 * once.
 */
package cn.rongcloud.rce.kit.ui.group.search.fragments;

import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSelectedBaseFragment extends Fragment implements SearchSupportFragment {

    /**
     * Keyed by member id. The search subclass matches SearchStaffInfo ids against these keys.
     */
    private HashMap<String, GroupMemberInfo> allMap;
    private OnGroupMemberItemDeleteClickListener groupMemberItemDeleteClickListener;
    private GroupInfo groupInfo;
    private ArrayList<String> checkedList;
    private String targetId;


    /**
     * Keeps references, so later edits to the caller's map are seen by the next
     * notifyDataSetChanged in a subclass.
     */
    public void onDataReady(GroupInfo groupInfo, HashMap<String, GroupMemberInfo> allMap) {
        this.allMap = allMap;
        this.groupInfo = groupInfo;
    }

    public OnGroupMemberItemDeleteClickListener getGroupMemberItemDeleteClickListener() {
        return groupMemberItemDeleteClickListener;
    }

    public void setGroupMemberItemDeleteClickListener(OnGroupMemberItemDeleteClickListener groupMemberItemDeleteClickListener) {
        this.groupMemberItemDeleteClickListener = groupMemberItemDeleteClickListener;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getTargetId() {
        return targetId;
    }

    public HashMap<String, GroupMemberInfo> getAllMap() {
        return allMap;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * 设置被查询群的群ID
     *
     * @param targetId 群ID
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void notifyDataSetChanged() {

    }

    @Override
    public void search(String query) {

    }

    @Override
    public void resetSearch() {

    }

    @Override
    public String searchHint() {
        // Subclasses that take part in search return a real hint instead of null.
        return null;
    }
}
