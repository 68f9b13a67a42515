/*
 * Parcelable and Serializable holder of a layout request: two flags, a mode string and a list of
 * LayoutElement. It also carries string constants for layout modes, video quality and layout
 * priority. The Parcel form is written field by field in writeToParcel and rebuilt through
 * CREATOR, with the element list going through LayoutElement's own CREATOR.
 */
package com.valvirex.sdk.otf;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class, whose fields and Parcel
 * constructor are reached through CREATOR and serialization.
 */
@Keep
public class CustomLayout implements Parcelable, Serializable {


    private boolean immediate;
    private boolean forceUpdate;
    private String layoutMode;
    private List<LayoutElement> layoutInfos;

    /**
     * Reads the field-by-field form that writeToParcel writes.
     */
    public CustomLayout(Parcel in) {
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        this.immediate = in.readByte() !=0;
        this.forceUpdate = in.readByte() !=0;
        this.layoutMode = in.readString();
        // A null list written by writeTypedList reads back as null here, not as an empty list.
        this.layoutInfos = in.createTypedArrayList(LayoutElement.CREATOR);
    }

    /**
     * Leaves both flags false and the mode and list null until the setters run.
     */
    public CustomLayout() {
        super();
    }

    public static final Parcelable.Creator<CustomLayout> CREATOR = new Parcelable.Creator<CustomLayout>() {

        @Override
        public CustomLayout createFromParcel(Parcel source) {
            return new CustomLayout(source);
        }

        @Override
        public CustomLayout[] newArray(int size) {
            return new CustomLayout[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor above reads them.
        dest.writeByte((byte) (immediate ? 1 : 0));
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeString(layoutMode);
        dest.writeTypedList(layoutInfos);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public List<LayoutElement> getLayoutInfos() {
        return layoutInfos;
    }

    public void setLayoutInfos(List<LayoutElement> layoutInfos) {
        this.layoutInfos = layoutInfos;
    }

    @Override
    public String toString() {
        // layoutInfos is left out, so two layouts that differ only in their elements print the
        // same.
        return "CustomLayout{" +
                "immediate=" + immediate +
                ", forceUpdate=" + forceUpdate +
                ", layoutMode='" + layoutMode + '\'' +
                '}';
    }

    /**
     * The three older modes are deprecated; MODE_1_N is the only current mode constant.
     */
    @Deprecated
    public static final String MODE_NxM = "NxM";
    @Deprecated
    public static final String MODE_LOCAL_ONLY = "LocalOnly";
    @Deprecated
    public static final String MODE_REMOTE_ONLY = "RemoteOnly";
    public static final String MODE_1_N = "1+N";


    /**
     * Plain string values; nothing in this class checks that a field holds one of them.
     */
    public static final String QUALITY_HIGH = "kVideoQualityHigh";
    public static final String QUALITY_NORMAL = "kVideoQualityNormal";
    public static final String QUALITY_BASE = "kVideoQualityBase";
    public static final String QUALITY_UNKNOWN = "kVideoQualityUnknown";


    public static final String PRIORITY_HIGH = "kLayoutPriorityHigh";
    public static final String PRIORITY_NORMAL = "kLayoutPriorityNormal";
    public static final String PRIORITY_LOW = "kLayoutPriorityLow";
    public static final String PRIORITY_UNKNOWN = "kLayoutPriorityUnknown";

}
