/*
 * Holds the single count read from "unread_count". A missing key leaves it 0, which looks the same
 * as a real count of zero.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

/** 获取群组未读数 */
public class InternalGroupUnreadCountInfo {

    @SerializedName("unread_count")
    private int unread_count;

    public int getUnreadCount() {
        return unread_count;
    }

    public void setUnreadCount(int unread_count) {
        this.unread_count = unread_count;
    }
}
