/*
 * Gson-mapped page of group members: the group id, paging numbers (total, count in this page,
 * offset, limit) and the member entries. The paging numbers are boxed Integers, so a missing key
 * leaves them null rather than 0, and callers must null-check before unboxing. Each member is a
 * GroupMemberItem whose public fields Gson fills directly.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 内部使用，获取群组成员时的响应类
 *
 */
public class InternalGroupListInfo {

    @SerializedName("total_count")
    private Integer totalCnt;
    @SerializedName("count")
    private Integer currentCnt;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("limit")
    private Integer limit;
    /**
     * Starts empty, so a response without "data" still yields a non-null list. setData can put
     * null back.
     */
    @SerializedName("data")
    private List<GroupMemberItem> data = new ArrayList<>();
    @SerializedName("id")
    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public Integer getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(Integer totalCnt) {
        this.totalCnt = totalCnt;
    }

    public Integer getCurrentCnt() {
        return currentCnt;
    }

    public void setCurrentCnt(Integer currentCnt) {
        this.currentCnt = currentCnt;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public List<GroupMemberItem> getData() {
        return data;
    }

    public void setData(List<GroupMemberItem> data) {
        this.data = data;
    }

    /**
     * Fields are public, so parsing and callers touch them directly. The long timestamps default
     * to 0 when absent, while gorder, being an Integer, stays null.
     */
    public static class GroupMemberItem {

        @SerializedName("id")
        public String                  mid;
        @SerializedName("name")
        public String                  name;
        @SerializedName("create_dt")
        public long                    createDt;
        @SerializedName("udpate_dt")
        public long                    updateDt;
        @SerializedName("gorder")
        public Integer                   gorder;
        @SerializedName("portrait_url")
        public String                  portraitUrl;
        @SerializedName("alias")
        public String                  alias;

    }
}
