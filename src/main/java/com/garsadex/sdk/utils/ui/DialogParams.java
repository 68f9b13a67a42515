package com.garsadex.sdk.utils.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

/**
 * 对话框的外观参数, 随Fragment参数保存
 */
public class DialogParams implements Parcelable {
    public int positiveButtonText;
    public int negativeButtonText;
    public int gravity = Gravity.CENTER;
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
    /** 宽度占屏幕宽度的比例 */
    public float width = 0.8f;
    public int animStyle;
    public boolean dimEnabled = true;
    public int backgroundColor = 0xFFFFFFFF;
    public int radius;
    public float alpha = 1f;

    /**
     * The defaults match BaseDialogFragment: centered, 0.8 of the screen width, opaque white,
     * alpha 1.
     */
    public DialogParams() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Booleans travel as ints
     * 1/0.
     */
    protected DialogParams(Parcel in) {
        positiveButtonText = in.readInt();
        negativeButtonText = in.readInt();
        gravity = in.readInt();
        canceledOnTouchOutside = in.readInt() != 0;
        cancelable = in.readInt() != 0;
        width = in.readFloat();
        animStyle = in.readInt();
        dimEnabled = in.readInt() != 0;
        backgroundColor = in.readInt();
        radius = in.readInt();
        alpha = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position, or
        // every later field is read shifted.
        dest.writeInt(positiveButtonText);
        dest.writeInt(negativeButtonText);
        dest.writeInt(gravity);
        dest.writeInt(canceledOnTouchOutside ? 1 : 0);
        dest.writeInt(cancelable ? 1 : 0);
        dest.writeFloat(width);
        dest.writeInt(animStyle);
        dest.writeInt(dimEnabled ? 1 : 0);
        dest.writeInt(backgroundColor);
        dest.writeInt(radius);
        dest.writeFloat(alpha);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DialogParams> CREATOR = new Creator<DialogParams>() {
        @Override
        public DialogParams createFromParcel(Parcel in) {
            return new DialogParams(in);
        }

        @Override
        public DialogParams[] newArray(int size) {
            return new DialogParams[size];
        }
    };
}
