/*
 * Carries a pin id and a timestamp. They are read from a UTF-8 JSON body or from a Parcel, and
 * both paths go through the public setters. writeToParcel writes pinUid then timestamp, the same
 * order the Parcel constructor reads.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PinCommentRead", flag = 16)
public class PinCommentReadMessage extends MessageContent {

    private String pinUid;
    private long timestamp;

    private static final String TAG = "PinCommentReadMessage";

    public PinCommentReadMessage(byte[] body) {
        String jsonStr = null;

        try {
            // UTF-8 is always available, so jsonStr is not left null by this step.
            jsonStr = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Keys are applied only when present. An absent "pinUid" leaves null, and an absent
            // "timestamp" leaves 0.
            if (jsonObject.has("pinUid")) {
                setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("timestamp")) {
                // optLong also converts numeric strings, so {"timestamp":"42"} sets 42, and an
                // unconvertible value sets 0.
                setTimestamp(jsonObject.optLong("timestamp"));
            }
        } catch (JSONException e) {
            // A parse failure is only logged. The object keeps a null pin id and a zero timestamp.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, and the long comes last.
        dest.writeString(getPinUid());
        dest.writeLong(getTimestamp());
    }

    public static final Parcelable.Creator<PinCommentReadMessage> CREATOR = new Parcelable.Creator<PinCommentReadMessage>() {

        @Override
        public PinCommentReadMessage createFromParcel(Parcel source) {
            return new PinCommentReadMessage(source);
        }

        @Override
        public PinCommentReadMessage[] newArray(int size) {
            return new PinCommentReadMessage[size];
        }
    };

    /**
     * Mirrors writeToParcel's order. Reading timestamp first would misalign the parcel.
     */
    public PinCommentReadMessage(Parcel parcel) {
        setPinUid(parcel.readString());
        setTimestamp(parcel.readLong());
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
