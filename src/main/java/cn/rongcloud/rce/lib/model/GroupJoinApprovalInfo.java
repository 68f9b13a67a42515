/*
 * Records one request to join a group as Gson maps it from JSON, with group, requester and
 * receiver details, timestamps and an approval status. The status is kept as the raw
 * receiver_status int and mapped to GroupJoinApprovalStatus on read. join_info is kept as a JSON
 * string that getJoinInfo parses on demand. Accessor names differ from the fields they touch:
 * setGroupId and getGroupId use id, and setGroupName and getGroupName use name.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupJoinApprovalInfo implements Serializable {

    /**
     * Each constant carries an explicit code, and valueOf matches on that code. The constants
     * could therefore be reordered without changing the stored data, unlike an ordinal mapping.
     */
    public enum GroupJoinApprovalStatus {
        PENDING_APPROVAL(0), //未同意
        APPROVED(1), //已同意
        EXPIRED_APPROVAL(2), //超时失效
        INVALID_APPROVAL(3); // 无效的加群申请

        GroupJoinApprovalStatus(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        //未知取值按未同意处理
        public static GroupJoinApprovalStatus valueOf(int value) {
            // Scans the constants for a matching code: 2 gives EXPIRED_APPROVAL, while 7 or -1
            // match nothing.
            for (GroupJoinApprovalStatus item : values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }
            return PENDING_APPROVAL;
        }
    }

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "requester_id")
    private String requesterId;

    @SerializedName(value = "requester_name")
    private String requesterName;

    @SerializedName(value = "receiver_id")
    private String receiverId;

    @SerializedName(value = "receiver_name")
    private String receiverName;

    /**
     * Raw status code: the setter stores status.getValue() and the getter maps it back through
     * valueOf.
     */
    @SerializedName("receiver_status")
    private int approvalStatus;

    @SerializedName(value = "receiver_portrait_url")
    private String receiverPortrait;

    @SerializedName(value = "create_dt")
    private long createTime;

    @SerializedName(value = "update_dt")
    private long updateTime;

    /**
     * Has no setter, so it is filled only when the object is deserialized.
     */
    @SerializedName(value = "join_info")
    private String joinInfo;

    public JoinInfo getJoinInfo() {
        // A new Gson parses the stored string on every call, so nothing is cached. When joinInfo
        // is null, Gson returns null rather than an empty JoinInfo.
        Gson gson = new Gson();
        return gson.fromJson(joinInfo, JoinInfo.class);
    }

    public void setGroupId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.id;
    }

    public void setGroupName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return this.name;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterId() {
        return this.requesterId;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getRequesterName() {
        return this.requesterName;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public void setReceiverPortrait(String receiverPortrait) {
        this.receiverPortrait = receiverPortrait;
    }

    public String getReceiverPortrait() {
        return this.receiverPortrait;
    }

    public void setJoinApprovalStatus(GroupJoinApprovalStatus status) {
        this.approvalStatus = status.getValue();
    }

    public GroupJoinApprovalStatus getJoinApprovalStatus() {
        return GroupJoinApprovalStatus.valueOf(this.approvalStatus);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }
}
