/*
 * Describes a file attached to a pin: its name, a separate saved name, MIME type, size, URL,
 * creation time, and the ids of the attachment and of its pin. It is Parcelable, with
 * writeToParcel and the Parcel constructor sharing one field order. Its getters and setters expose
 * the snake_case fields under camelCase names.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PinAttachmentInfo implements Parcelable {
    private String name;
    private String mime_type;
    private long size;
    private String url;
    private long create_dt;
    private String pin_uid;
    private String uid;
    private String savedName;

    /**
     * Leaves every field null or zero for callers that fill it through the setters.
     */
    public PinAttachmentInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavedName() {
        return savedName;
    }

    public void setSavedName(String savedName) {
        this.savedName = savedName;
    }

    public String getMimeType() {
        return mime_type;
    }

    public void setMimeType(String mimeType) {
        this.mime_type = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Reads the url field; the accessor name differs from the field name.
     */
    public String getAttachUrl() {
        return url;
    }

    public void setAttachUrl(String attachUrl) {
        this.url = attachUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return create_dt;
    }

    public void setCreateTime(long createDate) {
        this.create_dt = createDate;
    }

    public String getPinUid() {
        return pin_uid;
    }

    public void setPinUid(String pinUid) {
        this.pin_uid = pinUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pin_uid, uid, name, savedName, mime_type, size, url, create_dt is the
        // parcel format and must match the reads in the Parcel constructor.
        dest.writeString(pin_uid);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(savedName);
        dest.writeString(mime_type);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeLong(create_dt);
    }

    public static final Creator<PinAttachmentInfo> CREATOR = new Creator<PinAttachmentInfo>() {
        @Override
        public PinAttachmentInfo createFromParcel(Parcel in ) {
            return new PinAttachmentInfo(in );
        }

        @Override
        public PinAttachmentInfo[] newArray(int size) {
            return new PinAttachmentInfo[size];
        }
    };

    /**
     * Reads in the same order as writeToParcel; a mismatch would assign strings and longs to the
     * wrong fields or misread the stream.
     */
    protected PinAttachmentInfo(Parcel in ) {
        pin_uid = in .readString();
        uid = in .readString();
        name = in .readString();
        savedName = in .readString();
        mime_type = in .readString();
        size = in .readLong();
        url = in .readString();
        create_dt = in .readLong();
    }

}
