/*
 * Extends group member data with a group id, a member id and a membership status kept as a numeric
 * string. The status is parsed and mapped to GroupMemberStatus on every read.
 */
package cn.rongcloud.rce.lib.model;

public class GroupSingleMemberInfo extends GroupMemberInfo {

    public enum GroupMemberStatus {
        MEMBER(1), //群成员
        VERIFY(2), //群验证
        INVITE(3), //群邀请
        ;

        GroupMemberStatus(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        public static GroupMemberStatus valueOf(int value) {
            for (GroupMemberStatus item : values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }
            // For example, a code of 2 gives VERIFY, while 9 matches no constant and returns
            // MEMBER.
            return MEMBER;
        }
    }

    private String gid; //群组id
    private String mid; //群成员id
    private String status; //群成员状态 1-群成员 2-群验证 3-群邀请

    public void setGroupId(String groupId) {
        this.gid = groupId;
    }

    public String getGroupId() {
        return this.gid;
    }

    /**
     * Also copies mid into the inherited id so both ids match. Calling only setId leaves mid null,
     * and the overriding getMemberId then returns null.
     */
    public void setMid(String mid) {
        this.mid = mid;
        setId(this.mid);
    }

    public String getMid() {
        return this.mid;
    }

    @Override
    public String getMemberId() {
        return this.mid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Parses the string on each call, so "3" gives INVITE. A null or non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    public GroupMemberStatus getStatus() {
        return GroupMemberStatus.valueOf(Integer.valueOf(this.status));
    }

    public void setStatus(GroupMemberStatus status) {
        this.status = String.valueOf(status.getValue());
    }
}
