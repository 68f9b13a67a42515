/*
 * Message content tagged RCE:Pin that holds a creator id, a pin id, text content and a timestamp.
 * It is built from a received UTF-8 JSON payload, from a Parcel, or from content alone.
 * writeToParcel and the Parcel constructor share the fixed order creator, pin id, content,
 * timestamp, and CREATOR routes Android unparceling into that constructor. encode returns null,
 * and getSearchableWord offers the content as the search term.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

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

@MessageTag(value = "RCE:Pin")
public class PinMessage extends MessageContent {
    private static final String TAG = "PinMessage";
    private String creatorUid;
    private String pinUid;
    private String content;


    /**
     * Replaces each [/uXXXX] token, XXXX being one or more hex digits, with the character for that
     * code point; for example "a[/u41]b" parses 41 as 65 and yields "aAb". A hex value above the
     * Unicode range makes Character.toChars throw, and one past Integer.MAX_VALUE makes parseInt
     * throw; neither is caught here.
     */
    private String getEmotion(String charSequence) {
        String reg = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(charSequence);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(m.group(1),
                    16))));
        }
        // Copies the text after the last token, or the whole input when no token matched.
        m.appendTail(sb);
        RLog.d(TAG, "getEmotion--" + sb.toString());
        return sb.toString();
    }

    /**
     * Each of the four keys is copied only when present, so absent keys leave null or 0. For
     * malformed JSON the parse fails before any setter runs, so the error is logged and every
     * field keeps its default.
     */
    public PinMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("creatorUid")) {
                setCreatorUid(jsonObject.optString("creatorUid"));
            }
            if (jsonObject.has("pinUid")) {
                setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }

            if (jsonObject.has("timestamp")) {
                // optLong yields 0 when the value cannot be read as a number.
                setTimestamp(jsonObject.optLong("timestamp"));
            }
        } catch (JSONException e) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in PinMessage(Parcel); changing one side alone shifts strings
        // into the wrong fields.
        dest.writeString(getCreatorUid());
        dest.writeString(getPinUid());
        dest.writeString(getContent());
        dest.writeLong(getTimestamp());

    }

    public PinMessage(Parcel in) {
        setCreatorUid(in.readString());
        setPinUid(in.readString());
        setContent(in.readString());
        setTimestamp(in.readLong());
    }

    public static final Creator<PinMessage> CREATOR = new Creator<PinMessage>() {
        @Override
        public PinMessage createFromParcel(Parcel source) {
            return new PinMessage(source);
        }

        @Override
        public PinMessage[] newArray(int size) {
            return new PinMessage[size];
        }
    };


    /**
     * Sets only the content; creator and pin id stay null and the timestamp stays 0.
     */
    public PinMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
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

    private long timestamp;

    /**
     * A null content still yields a one-element list holding null.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        list.add(content);
        return list;
    }
}
