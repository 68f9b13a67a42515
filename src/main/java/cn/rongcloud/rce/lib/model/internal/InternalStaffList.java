package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Staff diff since a version: the changed staff and the timestamp to diff from next.
 */
public class InternalStaffList {
    /**
     * The JSON key "data" is exposed as staffInfoList. timestamp is the version to diff from next,
     * and the list is null when the key is absent.
     */
    @SerializedName("data")
    private List<StaffInfo> staffInfoList;
    private long timestamp;

    public List<StaffInfo> getStaffInfoList() {
        return staffInfoList;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
