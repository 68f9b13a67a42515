/*
 * Models one staff member's profile, which is filled either from JSON through Gson or from an
 * Android Parcel, and is written back to a Parcel for passing between components. Some raw wire
 * fields (state, user type, executive flag) are stored as ints and exposed through typed accessors
 * that convert on each call. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order, with matching read and write types, so a new field has to be added at the
 * same position in both. Many string fields start as empty strings, and Gson keeps them when the
 * JSON omits them because it builds the object through the no-arg constructor.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffInfo implements Parcelable {

    /**
     * StaffState maps the numeric user state to a name: 0 is normal, 1 is disabled and 2 is
     * deleted.
     */
    public enum StaffState {
        NORMAL(0),
        DISABLE(1),
        DELETED(2);

        private int state;

        StaffState(int state) {
            this.state = state;
        }

        public int getValue() {
            return state;
        }

        /**
         * Scans all constants for a matching code and returns null when none matches, so a state
         * of 5 yields null. This overloads the enum's built-in valueOf(String) rather than
         * replacing it.
         */
        public static StaffState valueOf(int state) {
            StaffState[] values = StaffState.values();
            for (StaffState value : values) {
                if (state == value.state) {
                    return value;
                }
            }
            return null;
        }
    }

    private String id;
    private String staff_no;
    private String email = "";
    private String name = "";
    private String portrait_url = "";
    private String portrait_big_url = "";
    private String mobile = "";
    private String tel = "";
    /**
     * Filled from the JSON key user_state, and read through getState or isDeleted rather than
     * exposed directly.
     */
    @SerializedName("user_state")
    private int state;
    private String depart_id = "";
    private String depart_name = "";
    private int order;
    /**
     * Filled from the JSON key orgs_info; under Gson's default naming, fields without an
     * annotation map to JSON keys that match their own names, such as depart_id.
     */
    @SerializedName("orgs_info")
    private List<OrganizationMemberInfo> organizationMemberInfoList;
    private String supervisor_id;
    private String supervisor_name;
    private String duty_name = "";
    private String company_id = "";
    private int user_type;
    /**
     * Filled from the JSON key update_dt; because it is a long, it is written and read with the
     * long Parcel calls.
     */
    @SerializedName("update_dt")
    private long updateDt;
    private int version;
    private int is_executive;
    private int int_p1;
    private int int_p2;
    private String vchar_p3 = "";
    private String extra = "";

    private String code;
    /**
     * display_mobile has no setter. It is set only by Gson or the Parcel constructor and is read
     * through getMobileAccess.
     */
    private int display_mobile;

    private String managerId;
    // 人员部门路径
    private String departPath;
    // 人员备注昵称
    private String contactAlias;
    private String name_keyword_initial;
    private String name_keyword_full;
    private String duty_keyword_initial;
    private String duty_keyword_full;

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public List<OrganizationMemberInfo> getOrganizationMemberInfoList() {
        return organizationMemberInfoList;
    }

    public void setOrganizationMemberInfoList(List<OrganizationMemberInfo> organizationMemberInfoList) {
        this.organizationMemberInfoList = organizationMemberInfoList;
    }

    public String getSupervisorId() {
        return supervisor_id;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisor_id = supervisorId;
    }

    public String getSupervisorName() {
        return supervisor_name;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisor_name = supervisorName;
    }

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String companyId) {
        this.company_id = companyId;
    }

    public String getDuty() {
        return duty_name;
    }

    public void setDuty(String duty) {
        this.duty_name = duty;
    }

    public String getDepartmentId() {
        return depart_id;
    }

    public void setDepartmentId(String departmentId) {
        this.depart_id = departmentId;
    }

    public String getDepartmentName() {
        return depart_name;
    }

    public void setDepartmentName(String departmentName) {
        this.depart_name = departmentName;
    }

    /**
     * Returns id, whose matching setter is named setId.
     */
    public String getUserId() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public String getPortraitBigUrl() {
        return portrait_big_url;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portrait_url = portraitUrl;
    }

    public void setPortraitBigUrl(String url) {
        this.portrait_big_url = url;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDeleted() {
        // Compares the raw int with DELETED's code 2 directly, so this still works when getState
        // would return null for an unknown code.
        return state == StaffState.DELETED.getValue();
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getAlias() {
        return contactAlias;
    }

    public void setAlias(String alias) {
        this.contactAlias = alias;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    /**
     * Converts the stored int through UserType.valueOf on every call, so the stored value is
     * always the raw number from JSON, a Parcel or setUserType.
     */
    public UserType getUserType() {
        return UserType.valueOf(this.user_type);
    }

    public void setUserType(UserType userType) {
        // userType is dereferenced here, so it must not be null.
        this.user_type = userType.getValue();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setExecutive(boolean executive) {
        // Stored as 1 or 0. isExecutive tests for exactly 1, so any other value that arrives from
        // JSON or a Parcel, such as 2, reads as false.
        is_executive = executive ? 1 : 0;
    }

    public boolean isExecutive() {
        return is_executive == 1;
    }

    public StaffState getState() {
        // Returns null when the stored int matches no StaffState, for example after JSON delivers
        // a user_state of 3.
        return StaffState.valueOf(this.state);
    }

    public void setState(StaffState state) {
        // state must not be null; its numeric code is what gets stored and serialized.
        this.state = state.getValue();
    }

    public int getOrder() {
        return order;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The Extra1, Extra2 and Extra3 accessors wrap int_p1, int_p2 and vchar_p3 under different
     * names.
     */
    public int getExtra1() {
        return int_p1;
    }

    public void setExtra1(int extra1) {
        this.int_p1 = extra1;
    }

    public int getExtra2() {
        return int_p2;
    }

    public void setExtra2(int extra2) {
        this.int_p2 = extra2;
    }

    public String getExtra3() {
        return vchar_p3;
    }

    public void setExtra3(String extra3) {
        this.vchar_p3 = extra3;
    }


    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public void setName_keyword_initial(String name_keyword_initial) {
        this.name_keyword_initial = name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }

    public void setName_keyword_full(String name_keyword_full) {
        this.name_keyword_full = name_keyword_full;
    }

    public String getDuty_keyword_initial() {
        return duty_keyword_initial;
    }

    public void setDuty_keyword_initial(String duty_keyword_initial) {
        this.duty_keyword_initial = duty_keyword_initial;
    }

    public String getDuty_keyword_full() {
        return duty_keyword_full;
    }

    public void setDuty_keyword_full(String duty_keyword_full) {
        this.duty_keyword_full = duty_keyword_full;
    }

    public String getStaffNo() {
        return staff_no;
    }

    public void setStaffNo(String staff_no) {
        this.staff_no = staff_no;
    }

    public StaffInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so any change in order or type shifts every later value.
     */
    protected StaffInfo(Parcel in) {
        id = in.readString();
        staff_no = in.readString();
        // readString returns null for any field that was null when written, so these fields can
        // come back null even though they start as empty strings.
        email = in.readString();
        name = in.readString();
        portrait_url = in.readString();
        portrait_big_url = in.readString();
        mobile = in.readString();
        tel = in.readString();
        state = in.readInt();
        depart_id = in.readString();
        depart_name = in.readString();
        order = in.readInt();
        // createTypedArrayList reads the length written by writeTypedList and rebuilds each
        // element with OrganizationMemberInfo.CREATOR, and a list written as null comes back as
        // null.
        organizationMemberInfoList = in.createTypedArrayList(OrganizationMemberInfo.CREATOR);
        supervisor_id = in.readString();
        supervisor_name = in.readString();
        duty_name = in.readString();
        company_id = in.readString();
        user_type = in.readInt();
        updateDt = in.readLong();
        version = in.readInt();
        is_executive = in.readInt();
        int_p1 = in.readInt();
        int_p2 = in.readInt();
        vchar_p3 = in.readString();
        extra = in.readString();
        code = in.readString();
        display_mobile = in.readInt();

        managerId = in.readString();
        departPath = in.readString();
        contactAlias = in.readString();
        name_keyword_initial = in.readString();
        name_keyword_full = in.readString();
        duty_keyword_initial = in.readString();
        duty_keyword_full = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild StaffInfo objects and arrays from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>() {
        @Override
        public StaffInfo createFromParcel(Parcel in) {
            return new StaffInfo(in);
        }

        @Override
        public StaffInfo[] newArray(int size) {
            return new StaffInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor mirrors field by field.
        dest.writeString(id);
        dest.writeString(staff_no);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(portrait_url);
        dest.writeString(portrait_big_url);
        dest.writeString(mobile);
        dest.writeString(tel);
        dest.writeInt(state);
        dest.writeString(depart_id);
        dest.writeString(depart_name);
        dest.writeInt(order);
        // writeTypedList writes the elements without their class names, which is why the reading
        // side must name OrganizationMemberInfo.CREATOR explicitly.
        dest.writeTypedList(organizationMemberInfoList);
        dest.writeString(supervisor_id);
        dest.writeString(supervisor_name);
        dest.writeString(duty_name);
        dest.writeString(company_id);
        dest.writeInt(user_type);
        dest.writeLong(updateDt);
        dest.writeInt(version);
        dest.writeInt(is_executive);
        dest.writeInt(int_p1);
        dest.writeInt(int_p2);
        dest.writeString(vchar_p3);
        dest.writeString(extra);
        dest.writeString(code);
        dest.writeInt(display_mobile);
        dest.writeString(managerId);
        dest.writeString(departPath);
        dest.writeString(contactAlias);
        dest.writeString(name_keyword_initial);
        dest.writeString(name_keyword_full);
        dest.writeString(duty_keyword_initial);
        dest.writeString(duty_keyword_full);
    }

    /**
     * Returns the raw display_mobile int as received; no meaning is given to its values here.
     */
    public int getMobileAccess( ) {
        return display_mobile;
    }

}
