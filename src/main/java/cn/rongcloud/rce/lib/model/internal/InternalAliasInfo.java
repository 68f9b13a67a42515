/*
 * Gson-mapped holder for a response that carries a list of staff alias entries under "data", plus
 * a version number and a total count. It only stores what parsing fills in; there is no setter for
 * the version.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffAliasInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalAliasInfo {

    /**
     * Stays null when the JSON has no "data" key, because no default list is assigned.
     */
    @SerializedName(value = "data")
    private List<StaffAliasInfo> staffAliasInfoList;
    @SerializedName(value = "version")
    private int version;
    @SerializedName(value = "total_count")
    private int totalCount;

    public List<StaffAliasInfo> getStaffAliasInfoList() {
        return staffAliasInfoList;
    }

    public void setStaffAliasInfoList(List<StaffAliasInfo> staffAliasInfoList) {
        this.staffAliasInfoList = staffAliasInfoList;
    }

    public int getVersion() {
        return version;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
