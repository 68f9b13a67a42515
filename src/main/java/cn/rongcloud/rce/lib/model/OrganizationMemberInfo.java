/*
 * Describes one node of an organization tree, such as a staff member, department or company, with
 * its parent, path, display fields, counts and timestamps. It passes between Android components as
 * a Parcelable: writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * invoked by CREATOR, reads them back in exactly that order. The type is stored as an int and
 * turned into an OrganizationType by index on read. Two setType overloads accept either the enum
 * or the raw int.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMemberInfo implements Parcelable {
    private String id;

    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR always has companyType
     * null.
     */
    private CompanyType companyType;

    /**
     * The Gson annotations map snake_case JSON keys onto these fields. The empty-string defaults
     * hold only until a value, possibly null, is assigned.
     */
    @SerializedName("parent_id")
    private String parentId = "";

    private int parentType;

    private List<OrganizationPathInfo> path;

    /**
     * Raw numeric OrganizationType value. getType indexes values() with it, so it must stay in the
     * range 0 to 3.
     */
    private int type;

    private String name = "";

    private String alias = "";

    @SerializedName("portrait_url")
    private String portraitUrl = "";

    @SerializedName("member_count")
    private int memberCount;

    @SerializedName("create_dt")
    private long createDate;

    @SerializedName("update_dt")
    private long updateDate;

    private String departmentName;

    private int order;

    private boolean isExecutive;

    private int executiveCount;

    public OrganizationMemberInfo() {
        super();
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; swapping any two reads
     * shifts every later field. path is always replaced by a new list here.
     */
    protected OrganizationMemberInfo(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        parentType = in.readInt();
        path = new ArrayList<>();
        in.readList(path, OrganizationPathInfo.class.getClassLoader());
        type = in.readInt();
        name = in.readString();
        alias = in.readString();
        portraitUrl = in.readString();
        memberCount = in.readInt();
        createDate = in.readLong();
        updateDate = in.readLong();
        departmentName = in.readString();
        order = in.readInt();
        isExecutive = in.readByte() != 0;
        executiveCount = in.readInt();
    }

    public CompanyType getCompanyType() {
        return companyType;
    }

    public void setCompanyType(CompanyType companyType) {
        this.companyType = companyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public OrganizationType getType() {
        // Uses the int as an array index into values(), which works because each constant's value
        // equals its ordinal. For example, 1 gives DEPARTMENT, while 4 or -1 throw
        // ArrayIndexOutOfBoundsException instead of falling back to a default as
        // getOrganizationType does.
        return OrganizationType.values()[type];
    }

    public void setType(OrganizationType type) {
        // Stores the enum's numeric value, which keeps it in the range getType can index.
        this.type = type.getValue();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getOrder() {
        return order;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public int getExecutiveCount() {
        return executiveCount;
    }

    public void setExecutiveCount(int executiveCount) {
        this.executiveCount = executiveCount;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    public void setType(int type) {
        // Stores the raw int without a range check; a value outside 0 to 3 fails only later, when
        // getType is called.
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    @Override
    public int describeContents() {
        // No file descriptors are flattened into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the serialization format, and any change must be mirrored in the
        // Parcel constructor. companyType is left out.
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeInt(parentType);
        dest.writeList(path);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(portraitUrl);
        dest.writeInt(memberCount);
        dest.writeLong(createDate);
        dest.writeLong(updateDate);
        dest.writeString(departmentName);
        dest.writeInt(order);
        // The boolean is written as a byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (isExecutive ? 1 : 0));
        dest.writeInt(executiveCount);
    }

    public static final Creator<OrganizationMemberInfo> CREATOR = new Creator<OrganizationMemberInfo>() {
        @Override
        public OrganizationMemberInfo createFromParcel(Parcel in) {
            return new OrganizationMemberInfo(in);
        }

        @Override
        public OrganizationMemberInfo[] newArray(int size) {
            return new OrganizationMemberInfo[size];
        }
    };
}
