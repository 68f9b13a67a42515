/*
 * Holds one friend's profile and two-way friendship flag, and moves it between Android components
 * through a Parcel. writeToParcel and the Parcel constructor walk the eight fields in one fixed
 * order. CREATOR is the entry point Android uses to rebuild instances from that stream. The user
 * type is kept as a raw int and becomes a UserType only through the accessors.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable {

    private String id;
    private String name;
    private String portrait_url;
    private String tel;
    /**
     * Raw code behind the user type accessors: setUserType stores userType.getValue() and
     * getUserType converts it back with UserType.valueOf.
     */
    private int user_type;
    private Long create_dt;
    private Long update_dt;
    private boolean is_both_friend;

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
        return portrait_url;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portrait_url = portraitUrl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public void setUserType(UserType userType) {
        this.user_type = userType.getValue();
    }

    public Long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(Long create_dt) {
        this.create_dt = create_dt;
    }

    public Long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Long update_dt) {
        this.update_dt = update_dt;
    }

    public boolean isBothFriend() {
        return is_both_friend;
    }

    public void setIsBothFriend(boolean friend) {
        this.is_both_friend = friend;
    }

    // Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because Parcel values are read back by position and carry no names.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portrait_url);
        dest.writeString(tel);
        dest.writeInt(user_type);
        dest.writeLong(create_dt);
        dest.writeLong(update_dt);
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(is_both_friend ? 1 : 0);
    }

    public FriendInfo(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.portrait_url = source.readString();
        this.tel = source.readString();
        this.user_type = source.readInt();
        this.create_dt = source.readLong();
        this.update_dt = source.readLong();
        // Only an exact 1 reads back as true, so any other int, such as 0 or 2, gives false.
        this.is_both_friend = source.readInt() == 1;
    }

    public FriendInfo() {

    }

    /**
     * Android looks up this static CREATOR field to rebuild FriendInfo objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

}
