/*
 * Describes one group member as Gson maps it from JSON, adding department, mobile, user type, an
 * executive flag and a member mute code. Mute status and user type stay raw ints, which the
 * getters convert to GroupTask.GroupMemberMuteStatus and UserType. getMemberId is the accessor for
 * id, and GroupSingleMemberInfo overrides it to read a different field.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

import com.google.gson.annotations.SerializedName;

public class GroupMemberInfo {
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name")
    private String name = "";
    private String contactAlias = "";

    @SerializedName(value = "portrait_url")
    private String portraitUrl = "";
    @SerializedName(value = "gorder")
    private int gorder;

    // 加上data模型层返回的群昵称
    @SerializedName(value = "alias")
    private String nickName = "";
    /**
     * These unannotated fields map to JSON keys equal to their Java names, such as departPath,
     * create_dt and user_type.
     */
    private String departPath; //所在的部门路径。
    private String departName; //所在的部门名称。
    private long create_dt; //加入时间
    private long update_dt; //信息更新时间
    private String mobile;  //手机号
    /**
     * Has no setter, so only deserialization fills it; getUserType maps it through
     * UserType.valueOf.
     */
    private int user_type; //用户所属类型
    private boolean isExecutive; //是否为高管
    // 群成员禁言状态
    @SerializedName(value = "mute_status")
    private int muteStatus;

    /**
     * Returns id under a different name; GroupSingleMemberInfo overrides this to return mid.
     */
    public String getMemberId() {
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

    public String getAlias() {
        return contactAlias;
    }

    public void setAlias(String alias) {
        this.contactAlias = alias;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getOrder() {
        return gorder;
    }

    public void setOrder(int gorder) {
        this.gorder = gorder;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public long getCreateDt() {
        return create_dt;
    }

    public void setCreateDt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdateDt(long update_dt) {
        this.update_dt = update_dt;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public GroupTask.GroupMemberMuteStatus getMemberMuteStatus() {
        return GroupTask.GroupMemberMuteStatus.valueOf(muteStatus);
    }

    public void setGroupMemberStatus(GroupTask.GroupMemberMuteStatus memberStatus) {
        muteStatus = memberStatus.getValue();
    }
}
