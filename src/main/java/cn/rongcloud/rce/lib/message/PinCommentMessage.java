/*
 * Holds a comment on a pin: publisher id, pin id, comment text and a timestamp. These are filled
 * from a UTF-8 JSON body, from a Parcel, or, for the text alone, by the String constructor. The
 * JSON and Parcel paths go through the public setters. writeToParcel and the Parcel constructor
 * share one order: publisherUid, pinUid, content, timestamp.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PinComment", flag = 0)
public class PinCommentMessage extends MessageContent {

    private String publisherUid;
    private String pinUid;
    private String content;
    private long timestamp;

    private static final String TAG = "PinCommentMessage";

    /**
     * 将Unicode字符串转为emoji表情
     */
    private String getEmotion(String str) {
        // Replaces each "[/uHEX]" run with its code point. For example, "[/u41]" becomes "A", and
        // the result is logged at debug level before it is returned. Hex too large for int, or
        // values past U+10FFFF, throw an unchecked exception.
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb,
                    String.valueOf(Character.toChars(Integer.parseInt(
                            m.group(1), 16))));
        }
        m.appendTail(sb);

        RLog.d(TAG, "getEmotion--" + sb.toString());
        return sb.toString();
    }

    public PinCommentMessage(byte[] body) {
        String jsonStr = null;

        try {
            // UTF-8 is always available, so jsonStr is set here in practice.
            jsonStr = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each field is assigned only when its key exists. Otherwise the strings stay null and
            // timestamp stays 0, so null means the key was absent rather than empty.
            if (jsonObject.has("publisherUid")) {
                setPublisherUid(jsonObject.optString("publisherUid"));
            }
            if (jsonObject.has("pinUid")) {
                setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("timestamp")) {
                // optLong also converts numeric strings, such as "42" to 42, and gives 0 for a
                // value it cannot convert.
                setTimestamp(jsonObject.optLong("timestamp"));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so a parse error leaves every field
            // unset.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, and the long comes last.
        dest.writeString(getPublisherUid());
        dest.writeString(getPinUid());
        dest.writeString(getContent());
        dest.writeLong(getTimestamp());
    }

    public static final Parcelable.Creator<PinCommentMessage> CREATOR = new Parcelable.Creator<PinCommentMessage>() {

        @Override
        public PinCommentMessage createFromParcel(Parcel source) {
            return new PinCommentMessage(source);
        }

        @Override
        public PinCommentMessage[] newArray(int size) {
            return new PinCommentMessage[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes.
     */
    public PinCommentMessage(Parcel parcel) {
        setPublisherUid(parcel.readString());
        setPinUid(parcel.readString());
        setContent(parcel.readString());
        setTimestamp(parcel.readLong());
    }

    /**
     * Only content is set. The ids stay null and the timestamp stays 0 until their setters are
     * called.
     */
    public PinCommentMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    public void setPublisherUid(String publisherUid) {
        this.publisherUid = publisherUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        // Only the comment text is searchable, and the list holds null when content was never set.
        list.add(content);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
