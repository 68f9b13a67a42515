package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One node of an organization path (company or department), read from the server's "path" arrays
 * and decoded from the stored path strings. type holds the OrganizationType value.
 */
public class OrganizationPathInfo implements Parcelable {
    private String id;
    private String name;
    /**
     * type is kept as an int so it parcels with writeInt. It is 0 until set.
     */
    private int type;

    public OrganizationPathInfo() {
    }

    /**
     * Reads id, name and type in the order writeToParcel writes them, so the two must change
     * together.
     */
    protected OrganizationPathInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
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

    public OrganizationType getType() {
        return OrganizationType.getOrganizationType(type);
    }

    /**
     * Stores the enum's value. A null type throws NullPointerException.
     */
    public void setType(OrganizationType type) {
        this.type = type.getValue();
    }

    public static final Creator<OrganizationPathInfo> CREATOR = new Creator<OrganizationPathInfo>() {
        @Override
        public OrganizationPathInfo createFromParcel(Parcel in) {
            return new OrganizationPathInfo(in);
        }

        @Override
        public OrganizationPathInfo[] newArray(int size) {
            return new OrganizationPathInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
    }
}
