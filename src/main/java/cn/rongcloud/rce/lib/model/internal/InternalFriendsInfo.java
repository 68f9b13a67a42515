package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FriendInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Friends changed since a version, and the new version.
 */
public class InternalFriendsInfo {
    /**
     * The JSON key "data" is exposed as friendInfoList. version is where the next diff starts, and
     * the list is null when the key is absent.
     */
    @SerializedName("data")
    private List<FriendInfo> friendInfoList;
    private long version;

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    public long getVersion() {
        return version;
    }
}
