/*
 * Receive-only command message. The byte constructor reads "userId" and "reason" from a JSON body,
 * and encode produces an empty payload. The Parcel constructor and writeToParcel carry the two
 * strings in that order.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:InactiveCmd", flag = 16)
public class InactiveCommandMessage extends MessageContent {

    private String userId;
    private String reason;

    @Override
    public byte[] encode() {
        // An empty array means no field of this object goes into the outgoing payload.
        return new byte[0];
    }

    public InactiveCommandMessage(byte[] body) {
        // Uses the platform default charset. On a parse failure both fields stay null, while
        // missing keys become "" through optString.
        String jsonStr = new String(body);

        try {
            JSONObject notifyJsonObject = new JSONObject(jsonStr);

            userId = notifyJsonObject.optString("userId");
            reason = notifyJsonObject.optString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getReason() {
        return reason;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: userId, then reason.
        dest.writeString(userId);
        dest.writeString(reason);
    }

    public static final Parcelable.Creator<InactiveCommandMessage> CREATOR = new Parcelable.Creator<InactiveCommandMessage>() {

        @Override
        public InactiveCommandMessage createFromParcel(Parcel source) {
            return new InactiveCommandMessage(source);
        }

        @Override
        public InactiveCommandMessage[] newArray(int size) {
            return new InactiveCommandMessage[size];
        }
    };

    /**
     * Must read userId then reason, matching writeToParcel.
     */
    protected InactiveCommandMessage(Parcel parcel) {
        userId = parcel.readString();
        reason = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
