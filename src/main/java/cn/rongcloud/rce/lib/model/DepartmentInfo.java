package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Department record of /departments and t_depart. state 2 marks a deleted department in a diff.
 */
public class DepartmentInfo {
    private String id;
    private String name;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("manager_id")
    private String managerId;
    /**
     * portraitUrl has no setter, so only Gson fills it.
     */
    @SerializedName("portrait_url")
    private String portraitUrl;
    @SerializedName("depart_path")
    private String departPath;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("member_count")
    private int memberCount;
    /**
     * The times are kept as long, so large server timestamps are not cut down to int.
     */
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    /**
     * version has only a getter and comes from the JSON alone.
     */
    private int version;
    /**
     * The generic int_p1, int_p2 and vchar_p3 keys are exposed as extra1 to extra3.
     */
    @SerializedName("int_p1")
    private int extra1;
    @SerializedName("int_p2")
    private int extra2;
    @SerializedName("vchar_p3")
    private String extra3;
    /**
     * state and the two keyword fields have getters only. The keyword fields keep snake_case names
     * because the field name is the JSON key.
     */
    private int state;
    private String name_keyword_initial;
    private String name_keyword_full;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public int getVersion() {
        return version;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public int getExtra2() {
        return extra2;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public int getState() {
        return state;
    }

    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }
}
