/*
 * Holds one friend request, with requester details, message, read flag and status, and passes it
 * across Android components as a Parcelable. The status and user type are stored as raw ints. The
 * getters map them to FriendStatus and UserType, and the setters store the enum's getValue().
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel is read back by position alone.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendRequestInfo implements Parcelable {

    private String uid;
    private String name;
    private String portrait_url;
    private String requestId;
    /**
     * Raw status code: getState maps it through FriendStatus.getFriendStatus, and setState stores
     * friendStatus.getValue().
     */
    private Integer state;
    private String content;
    /**
     * Kept as a raw Integer with no enum mapping, unlike state and user_type.
     */
    private Integer read_state;
    private int user_type;
    private Long create_dt;
    private Long update_dt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public FriendStatus getState() {
        return FriendStatus.getFriendStatus(state);
    }

    public void setState(FriendStatus friendStatus) {
        this.state = friendStatus.getValue();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getRead_state() {
        return read_state;
    }

    public void setRead_state(Integer read_state) {
        this.read_state = read_state;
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

    public FriendRequestInfo() {

    }

    /**
     * Reads uid, requestId, state, content, read_state, user_type and the two timestamps in the
     * order writeToParcel writes them. Adding a field means inserting it at the same position in
     * both methods.
     */
    public FriendRequestInfo(Parcel parcel) {
        this.uid = parcel.readString();
        this.requestId = parcel.readString();
        // readInt returns a primitive, which is boxed into the Integer field.
        this.state = parcel.readInt();
        this.content = parcel.readString();
        this.read_state = parcel.readInt();
        this.user_type = parcel.readInt();
        this.create_dt = parcel.readLong();
        this.update_dt = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(requestId);
        dest.writeInt(state);
        dest.writeString(content);
        dest.writeInt(read_state);
        dest.writeInt(user_type);
        dest.writeLong(create_dt);
        dest.writeLong(update_dt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild requests, and arrays of them, from a Parcel.
     */
    public static final Creator<FriendRequestInfo> CREATOR =
            new Creator<FriendRequestInfo>() {
                @Override
                public FriendRequestInfo createFromParcel(Parcel source) {
                    return new FriendRequestInfo(source);
                }

                @Override
                public FriendRequestInfo[] newArray(int size) {
                    return new FriendRequestInfo[size];
                }
            };
}
