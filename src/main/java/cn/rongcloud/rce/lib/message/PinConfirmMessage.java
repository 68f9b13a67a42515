/*
 * Carries an operator id, a pin id and a timestamp. They are decoded from a UTF-8 JSON body or
 * from a Parcel, and both paths go through the public setters. writeToParcel and the Parcel
 * constructor share one order: operatorUid, pinUid, timestamp.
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

@MessageTag(value = "RCE:PinConfirm", flag = 0)
public class PinConfirmMessage extends MessageContent {


    private String operatorUid;
    private String pinUid;
    private long timestamp;

    private static final String TAG = "PinConfirmMessage";

    public PinConfirmMessage(byte[] body) {
        String jsonStr = null;

        try {
            // UTF-8 is always available, so jsonStr is set here in practice.
            jsonStr = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each field is set only when its key exists. Absent strings stay null and an absent
            // timestamp stays 0, which tells a missing key apart from an empty one.
            if (jsonObject.has("operatorUid")) {
                setOperatorUid(jsonObject.optString("operatorUid"));
            }
            if (jsonObject.has("pinUid")) {
                setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("timestamp")) {
                // optLong also converts numeric strings, such as "42" to 42, and gives 0 for a
                // value it cannot convert.
                setTimestamp(jsonObject.optLong("timestamp"));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so a parse error leaves every field
            // unset and is only logged.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: two strings, then the long.
        dest.writeString(getOperatorUid());
        dest.writeString(getPinUid());
        dest.writeLong(getTimestamp());
    }

    public static final Parcelable.Creator<PinConfirmMessage> CREATOR = new Parcelable.Creator<PinConfirmMessage>() {

        @Override
        public PinConfirmMessage createFromParcel(Parcel source) {
            return new PinConfirmMessage(source);
        }

        @Override
        public PinConfirmMessage[] newArray(int size) {
            return new PinConfirmMessage[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes. Swapping the two strings would silently exchange
     * operator and pin ids.
     */
    public PinConfirmMessage(Parcel parcel) {
        setOperatorUid(parcel.readString());
        setPinUid(parcel.readString());
        setTimestamp(parcel.readLong());
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(String operatorUid) {
        this.operatorUid = operatorUid;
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
