/*
 * Holds the same group join request fields as GroupJoinApprovalInfo, but as a Parcelable for
 * passing between Android components. Each value is written and read through ParcelUtils helpers
 * in one fixed sequence. The join details stay a raw string here, with plain accessors. The
 * receiver status is stored as an int and mapped to GroupJoinApprovalStatus only in
 * getReceiverStatus.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

public class LastReceiverInfo implements Parcelable {

    private String groupId;
    private String groupName;
    private String requesterId;
    private String requesterName;
    private String receiverId;
    private String receiverName;
    /**
     * Raw status code that either setter can fill; getReceiverStatus maps any code outside 0 to 3
     * to PENDING_APPROVAL.
     */
    private int receiverStatus;
    private String receiverPortrait;
    private long createTime;
    private long updateTime;
    private String joinInfo;

    /**
     * Returns the join details as unparsed text; unlike GroupJoinApprovalInfo, nothing here parses
     * them.
     */
    public String getJoinInfo() {
        return joinInfo;
    }

    public void setJoinInfo(String joinInfo) {
        this.joinInfo = joinInfo;
    }

    public LastReceiverInfo() {

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public GroupJoinApprovalInfo.GroupJoinApprovalStatus getReceiverStatus() {
        return GroupJoinApprovalInfo.GroupJoinApprovalStatus.valueOf(receiverStatus);
    }

    /**
     * Stores the enum's code, the same value the int overload would take directly.
     */
    public void setReceiverStatus(GroupJoinApprovalInfo.GroupJoinApprovalStatus status) {
        this.receiverStatus = status.getValue();
    }

    /**
     * Takes a code as is, without mapping, so a value like 9 is kept and only reads back as
     * PENDING_APPROVAL.
     */
    public void setReceiverStatus(int status) {
        this.receiverStatus = status;
    }

    public void setReceiverPortrait(String receiverPortrait) {
        this.receiverPortrait = receiverPortrait;
    }

    public String getReceiverPortrait() {
        return this.receiverPortrait;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eleven fields are written in this order, and the Parcel constructor must read them
        // in the same order, because the stream holds no field names.
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, requesterId);
        ParcelUtils.writeToParcel(dest, requesterName);
        ParcelUtils.writeToParcel(dest, receiverId);
        ParcelUtils.writeToParcel(dest, receiverName);
        ParcelUtils.writeToParcel(dest, receiverStatus);
        ParcelUtils.writeToParcel(dest, receiverPortrait);
        ParcelUtils.writeToParcel(dest, createTime);
        ParcelUtils.writeToParcel(dest, updateTime);
        ParcelUtils.writeToParcel(dest, joinInfo);
    }

    public LastReceiverInfo(Parcel parcel) {
        groupId = ParcelUtils.readFromParcel(parcel);
        groupName = ParcelUtils.readFromParcel(parcel);
        requesterId = ParcelUtils.readFromParcel(parcel);
        requesterName = ParcelUtils.readFromParcel(parcel);
        receiverId = ParcelUtils.readFromParcel(parcel);
        receiverName = ParcelUtils.readFromParcel(parcel);
        // Each read helper must match the type written at the same position: an int here, longs
        // for the two times, and strings everywhere else.
        receiverStatus = ParcelUtils.readIntFromParcel(parcel);
        receiverPortrait = ParcelUtils.readFromParcel(parcel);
        createTime = ParcelUtils.readLongFromParcel(parcel);
        updateTime = ParcelUtils.readLongFromParcel(parcel);
        joinInfo = ParcelUtils.readFromParcel(parcel);
    }

    /**
     * Android reads this CREATOR to rebuild LastReceiverInfo objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<LastReceiverInfo> CREATOR = new Creator<LastReceiverInfo>() {
        @Override
        public LastReceiverInfo createFromParcel(Parcel source) {
            return new LastReceiverInfo(source);
        }

        @Override
        public LastReceiverInfo[] newArray(int size) {
            return new LastReceiverInfo[size];
        }
    };
}
