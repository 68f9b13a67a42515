/*
 * Describes a group as Gson maps it from JSON: identity, counts, manager and creator, notice,
 * members, and several status and permission codes. Each @SerializedName ties a field to its JSON
 * key, and members has none, so Gson binds it to a key named members. Status-like fields stay raw
 * ints; the getters turn them into GroupType or GroupTask enums and the setters turn them back.
 * String fields start as empty strings, so a key missing from the JSON leaves "" rather than null,
 * because Gson builds the object through its default constructor.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GroupInfo {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name")
    private String name = "";
    @SerializedName(value = "portrait_url")
    private String portraitUrl = "";
    /**
     * Stored as the GroupType ordinal, so the order of the GroupType constants is part of the data
     * format, and reordering them would change what every stored code means.
     */
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "depart_id")
    private String departId = "";
    @SerializedName(value = "member_count")
    private Integer memberCnt;
    @SerializedName(value = "max_count")
    private Integer maxCnt;
    @SerializedName(value = "manager_id")
    private String managerId = "";
    @SerializedName(value = "creator_id")
    private String creatorId = "";
    //普通群成员
    private List<GroupMemberInfo> members;
    //组织id，用于区别公司群和其他的普通群
    @SerializedName(value = "organization_id")
    private String organizationId = "";
    //群公告
    @SerializedName(value = "notice")
    private String notice = "";
    /**
     * A primitive long, so a missing key leaves 0.
     */
    @SerializedName(value = "notice_update_dt")
    private long noticeUpdateDt;

    /**
     * Raw code that getGroupMuteStatus turns into a GroupTask.GroupMuteStatus through its valueOf.
     */
    @SerializedName("is_all_mute")
    private int mute;
    @SerializedName("need_join_permit")
    private int joinVerify;
    @SerializedName("group_status")
    private int groupStatus;

    /**
     * Has only a getter, so it is set only by deserialization.
     */
    @SerializedName("version")
    private int version;

    /**
     * Raw int with no enum mapping; the setter stores any int as given, with no range check.
     */
    @SerializedName("invite_member")
    private int permissionLevelForInviteMember;

    @SerializedName("publish_group_notice")
    private int permissionLevelForPublishNotice;

    public static final int GROUP_PERMISSION_LEVEL_OWNER = 1;
    public static final int GROUP_PERMISSION_LEVEL_MANAGER = 3;
    public static final int GROUP_PERMISSION_LEVEL_ALL = 7;

    /**
     * With SOURCE retention, this annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupPermissionLevel{}

    public List<GroupMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberInfo> members) {
        this.members = members;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getNoticeUpdateDt() {
        return noticeUpdateDt;
    }

    public void setNoticeUpdateDt(long noticeUpdateDt) {
        this.noticeUpdateDt = noticeUpdateDt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public GroupType getType() {
        return GroupType.valueOf(type);
    }

    public void setType(GroupType type) {
        // Stores the ordinal, which GroupType.valueOf(int) maps back; for example, COMPANY is
        // stored as 2.
        this.type = type.ordinal();
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public Integer getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(Integer memberCnt) {
        this.memberCnt = memberCnt;
    }

    public Integer getMaxCnt() {
        return maxCnt;
    }

    public void setMaxCnt(Integer maxCnt) {
        this.maxCnt = maxCnt;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public GroupTask.GroupMuteStatus getGroupMuteStatus() {
        return GroupTask.GroupMuteStatus.valueOf(mute);
    }

    public void setGroupMuteStatus(GroupTask.GroupMuteStatus status) {
        mute = status.getValue();
    }

    public int getVersion() {
        return version;
    }

    public void setJoinVerify(GroupTask.GroupJoinVerify joinVerify) {
        this.joinVerify = joinVerify.getValue();
    }

    public GroupTask.GroupJoinVerify getJoinVerify() {
        return GroupTask.GroupJoinVerify.valueOf(joinVerify);
    }

    public GroupTask.GroupStatus getGroupStatus() {
        return GroupTask.GroupStatus.valueOf(groupStatus);
    }

    public void setGroupStatus(GroupTask.GroupStatus groupStatus) {
        this.groupStatus = groupStatus.getValue();
    }

    public enum GroupType {
        CUSTOM,                 //自定义群
        DEPARTMENT,             //部门群
        COMPANY,                //公司群
        CONFERENCE,                //会议群
        ALL;                    //所有类型

        /**
         * Finds the constant whose ordinal equals value. For example, 3 gives CONFERENCE, while 9
         * or -1 match nothing and fall back to CUSTOM.
         */
        public static GroupType valueOf(int value) {
            for (GroupType item : values()) {
                if (value == item.ordinal()) {
                    return item;
                }
            }
            return CUSTOM;
        }
    }

    public int getPermissionLevelForInviteMember() {
        return permissionLevelForInviteMember;
    }

    public void setPermissionLevelForInviteMember(int permissionLevel) {
        permissionLevelForInviteMember = permissionLevel;
    }

    public int getPermissionLevelForPublishNotice() {
        return permissionLevelForPublishNotice;
    }

    public void setPermissionLevelForPublishNotice(int permissionLevel) {
        permissionLevelForPublishNotice = permissionLevel;
    }
}
