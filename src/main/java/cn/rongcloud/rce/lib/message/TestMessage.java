package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain text message used to try the message pipeline; its body is {"content": text}.
 */
@MessageTag(value = "RCE:TestMsg", flag = 3)
public class TestMessage extends MessageContent {

    private String content;

    public TestMessage(String content) {
        this.content = content;
    }

    /**
     * Decodes the body written by encode. A missing "content" key gives an empty string; bytes
     * that are not JSON are caught here and leave content null.
     */
    public TestMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, "UTF-8")).optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected TestMessage(Parcel in) {
        content = in.readString();
    }

    @Override
    public byte[] encode() {
        // JSONObject.put drops the key for a null value, so a null content encodes as {}. Decoding
        // that gives an empty string, not null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }

    public String getContent() {
        return content;
    }

    /**
     * Writes only content. The Parcel constructor must read the same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TestMessage> CREATOR = new Parcelable.Creator<TestMessage>() {
        @Override
        public TestMessage createFromParcel(Parcel source) {
            return new TestMessage(source);
        }

        @Override
        public TestMessage[] newArray(int size) {
            return new TestMessage[size];
        }
    };
}
