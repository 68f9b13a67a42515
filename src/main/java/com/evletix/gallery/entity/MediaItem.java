/*
 * Describes one media entry with its name, MIME type, Uri string, type code, duration and
 * selection flag, and can be passed through a Parcel. Its fields are public and mutable.
 */
package com.evletix.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
    public String name, mimeType, uri;
    public int mediaType, duration;
    public boolean selected;

    public MediaItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order of name, mediaType, mimeType, uri, selected and duration must match the
        // read order in the Parcel constructor exactly. Reordering only one side shifts every
        // later field.
        parcel.writeString(this.name);
        parcel.writeInt(this.mediaType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.uri);
        // The boolean is stored as byte 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.duration);
    }

    protected MediaItem(Parcel in) {
        this.name = in.readString();
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.uri = in.readString();
        this.selected = in.readByte() != 0;
        this.duration = in.readInt();
    }
}
