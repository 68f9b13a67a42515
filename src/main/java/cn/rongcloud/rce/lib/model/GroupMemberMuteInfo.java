/*
 * Pairs a member id with that member's GroupTask.GroupMemberMuteStatus, held as an already
 * converted enum rather than a raw code. The fields are package-private, so classes in this
 * package can read them directly without the accessors.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

public class GroupMemberMuteInfo {

    String memberId;
    GroupTask.GroupMemberMuteStatus memberMuteStatus;

    public GroupMemberMuteInfo() {}

    public GroupMemberMuteInfo(String id, GroupTask.GroupMemberMuteStatus status) {
        memberId = id;
        memberMuteStatus = status;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public GroupTask.GroupMemberMuteStatus getMemberMuteStatus() {
        return memberMuteStatus;
    }

    public void setMemberMuteStatus(GroupTask.GroupMemberMuteStatus memberMuteStatus) {
        this.memberMuteStatus = memberMuteStatus;
    }
}
