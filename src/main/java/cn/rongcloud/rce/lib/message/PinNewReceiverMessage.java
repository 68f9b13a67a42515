/*
 * Message content tagged RCE:PinNewReciver that carries a pin id, a timestamp and a list of
 * receiver ids, decoded from a UTF-8 JSON payload or from a Parcel. The receivers list is created
 * with the object and filled in place by both constructors, so it is never null. writeToParcel and
 * the private Parcel constructor share the order pin id, timestamp, string list. encode returns
 * null.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PinNewReciver")
public class PinNewReceiverMessage extends MessageContent {
    private static final String TAG = "PinNewReceiverMessage";
    private String pinUid;
    private long timestamp;
    /**
     * Filled in place, never replaced: the JSON path clears and appends, the Parcel path reads
     * into it.
     */
    private List<String> receivers = new ArrayList<>();

    /**
     * Missing keys leave defaults; a present receivers key replaces the list with one string per
     * array element, e.g. {"receivers":["a","b"]} gives [a, b].
     */
    public PinNewReceiverMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("pinUid")) {
                setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("timestamp")) {
                setTimestamp(jsonObject.optLong("timestamp"));
            }
            if (jsonObject.has("receivers")) {
                receivers.clear();
                // getJSONArray throws when the value is not an array; the catch below then leaves
                // the list empty after the clear, while pinUid and timestamp set above are kept.
                JSONArray listStr = jsonObject.getJSONArray("receivers");
                if (listStr != null && listStr.length() > 0) {
                    for (int i = 0; i < listStr.length(); i++) {
                        // optString turns non-string elements such as numbers into their text.
                        receivers.add(listStr.optString(i));
                    }
                }
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private PinNewReceiverMessage(Parcel in) {
        setPinUid(in.readString());
        setTimestamp(in.readLong());
        // Fills the list created by the field initializer, which has already run at this point.
        in.readStringList(this.receivers);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getPinUid());
        dest.writeLong(getTimestamp());
        // Writes the count and then each entry, the form readStringList expects.
        dest.writeStringList(this.receivers);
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

    public static final Creator<PinNewReceiverMessage> CREATOR = new Creator<PinNewReceiverMessage>() {
        @Override
        public PinNewReceiverMessage createFromParcel(Parcel source) {
            return new PinNewReceiverMessage(source);
        }

        @Override
        public PinNewReceiverMessage[] newArray(int size) {
            return new PinNewReceiverMessage[size];
        }
    };

}
