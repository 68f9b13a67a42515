/*
 * Group settings deserialized by Gson: an invite expiry value, an invite robot id and a member
 * cap. Each is zero or null when its key is absent.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("group_invite_expire_time")
    private long expireTime;
    @SerializedName("group_invite_robot_id")
    private String robotId; //群成员邀请受邀者的robot ID
    @SerializedName("max_member_count")
    private int maxMemberCount; // 群聊人数上限

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The approval accessors read and write robotId, which is filled from group_invite_robot_id.
     */
    public void setApprovalRobotId(String id) {
        robotId = id;
    }

    public String getApprovalRobotId() {
        return robotId;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(int count) {
        maxMemberCount = count;
    }
}
