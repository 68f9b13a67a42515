package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Company record of /companies and t_company. state 2 marks a deleted company in a diff; type holds
 * the CompanyType value.
 */
public class CompanyInfo {
    private String id;
    private String name;
    @SerializedName("full_name")
    private String fullName;
    private String address;
    private int version;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String email;
    private String phone;
    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_manager_id")
    private String groupManagerId;
    private int level;
    private int hidden;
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
     * type has no plain accessors. It is read and written only as a CompanyType value through
     * getCompanyType and setCompanyType, and it is 0 when the key is absent.
     */
    private int type;
    /**
     * state and the two keyword fields have getters only, so only Gson fills them from the JSON.
     */
    private int state;
    /**
     * These two keep their snake_case names because the field name itself is the JSON key.
     */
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupManagerId() {
        return groupManagerId;
    }

    public void setGroupManagerId(String groupManagerId) {
        this.groupManagerId = groupManagerId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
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

    public CompanyType getCompanyType() {
        return CompanyType.getCompanyType(type);
    }

    /**
     * Stores the enum's value. A null companyType throws NullPointerException.
     */
    public void setCompanyType(CompanyType companyType) {
        this.type = companyType.getValue();
    }
}
