package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Notice of a group from /groups/{id}/notice, kept as JSON in t_group.notice.
 */
public class GroupNoticeInfo {
    /**
     * There are no accessors, so these fields are reachable only through Gson or reflection.
     */
    private String title;
    private String content;
    @SerializedName("update_dt")
    private long updateDt;
}
