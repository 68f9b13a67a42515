/*
 * Gson-mapped holder for a list of friend requests under "data" and a long version number. Both
 * setters let callers replace either value after parsing.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FriendRequestInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalFriendRequestInfo {

    /**
     * Stays null when the JSON lacks a "data" key, because no default list is assigned.
     */
    @SerializedName(value = "data")
    private List<FriendRequestInfo> friendRequestInfoList;
    @SerializedName(value = "version")
    private long version;

    public List<FriendRequestInfo> getFriendRequestInfoList() {
        return friendRequestInfoList;
    }

    public void setFriendRequestInfoList(List<FriendRequestInfo> friendRequestInfoList) {
        this.friendRequestInfoList = friendRequestInfoList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
