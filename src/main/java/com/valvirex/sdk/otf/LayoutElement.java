/*
 * Parcelable and Serializable description of one participant's slot in a layout, holding an id, a
 * pixel size and priority and quality strings. setResolutionRatio fills the size, priority and
 * quality from a ResolutionRatio at once. The Parcel form is written by writeToParcel and read
 * back in the same order by the protected constructor via CREATOR, which CustomLayout uses for its
 * element list.
 */
package com.valvirex.sdk.otf;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class LayoutElement  implements Parcelable, Serializable {

    private int participantId;
    private int width;
    private int height;



    private String layoutPriority;
    private String videoQuality;

    public LayoutElement() {
        super();
    }

    /**
     * Reads the field-by-field form that writeToParcel writes.
     */
    protected LayoutElement(Parcel in) {
        // The read order must match writeToParcel exactly: three ints, then two strings.
        this.participantId = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.layoutPriority = in.readString();
        this.videoQuality = in.readString();
    }

    public static final Parcelable.Creator<LayoutElement> CREATOR = new Parcelable.Creator<LayoutElement>() {

        @Override
        public LayoutElement createFromParcel(Parcel source) {
            return new LayoutElement(source);
        }

        @Override
        public LayoutElement[] newArray(int size) {
            return new LayoutElement[size];
        }
    };


    /**
     * Overwrites width, height, priority and quality from the ratio but leaves participantId as it
     * was.
     */
    public void setResolutionRatio(ResolutionRatio resolutionRatio) {
        this.width = resolutionRatio.width;
        this.height = resolutionRatio.height;
        this.layoutPriority = resolutionRatio.layoutPriority;
        this.videoQuality = resolutionRatio.videoQuality;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them.
        dest.writeInt(this.participantId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.layoutPriority);
        dest.writeString(this.videoQuality);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The priority and quality accessors read and write the layoutPriority and videoQuality
     * fields.
     */
    public String getPriority() {
        return layoutPriority;
    }

    public void setPriority(String priority) {
        this.layoutPriority = priority;
    }

    public String getQuality() {
        return videoQuality;
    }

    public void setQuality(String quality) {
        this.videoQuality = quality;
    }

}
