/*
 * Carries an approval notice as a counted, persisted message with nine fields that travel two
 * ways. encode and the byte[] constructor turn them into and back from UTF-8 JSON text.
 * writeToParcel and the Parcel constructor copy them in one fixed order for Android parceling.
 * Decoding sets a field only when its key is present, so absent keys leave Java defaults (null or
 * 0). The JSON form also carries the base class's user and mention info when set, and search sees
 * only content.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Approval service messages
 */

@MessageTag(value = "RCE:ApprovalMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ApprovalMessage extends MessageContent
{
    private static final String TAG = "ApprovalMsg";

    /**
     * Message object title
     */
    private String title;

    /**
     * Initiating approval user ID
     */
    private String userId;

    /**
     * Message Text Content
     */
    private String content;

    /**
     * Approval Type
     */
    private int applyType;

    /**
     * Start time
     */
    private long startTime;

    /**
     * End time
     */
    private long endTime;

    /**
     * Message Jumping URL
     */
    private String url;

    /**
     * Approval Status
     */
    private int status;

    /**
     * Extra info for extend
     */
    private String extra;


    /**
     * Android uses this to rebuild instances through the Parcel constructor, so it depends on that
     * constructor keeping writeToParcel's field order.
     */
    public static final Parcelable.Creator<ApprovalMessage> CREATOR = new Parcelable.Creator<ApprovalMessage>() {

        @Override
        public ApprovalMessage createFromParcel(Parcel source) {
            return new ApprovalMessage(source);
        }

        @Override
        public ApprovalMessage[] newArray(int size) {
            return new ApprovalMessage[size];
        }
    };

    public ApprovalMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("title", title);
            jsonObj.put("userId", userId);
            jsonObj.put("content", content);
            jsonObj.put("applyType", applyType);
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("url", url);
            jsonObj.put("status", status);
            jsonObj.put("extra", "");

            // Both getters come from MessageContent, and each key is added only when its getter
            // returns non-null.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

        } catch (JSONException e) {
            // If a put fails, the error is logged and encoding goes on with only the keys put so
            // far.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // Returns the JSON text as UTF-8 bytes, and falls through to the null return only if
            // the charset lookup throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an instance from wire bytes, the reverse of encode, reading the nine approval fields.
     */
    public ApprovalMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each has() check keeps an absent key from overwriting the field with optString's
            // empty string or optInt's 0, so the field stays null or 0.
            if (jsonObj.has("title"))
                title = jsonObj.optString("title");

            if (jsonObj.has("userId"))
                userId = jsonObj.optString("userId");

            if (jsonObj.has("content"))
                content = jsonObj.optString("content");

            if (jsonObj.has("applyType"))
                applyType = jsonObj.optInt("applyType");

            if (jsonObj.has("startTime"))
                startTime = jsonObj.optLong("startTime");

            if (jsonObj.has("endTime"))
                endTime = jsonObj.optLong("endTime");

            if (jsonObj.has("url"))
                url = jsonObj.optString("url");

            if (jsonObj.has("status"))
                status = jsonObj.optInt("status");

            if (jsonObj.has("extra"))
                extra = jsonObj.optString("extra");

        } catch (JSONException e) {
            // Only the JSONObject parse can throw here because the opt getters do not, so
            // malformed text leaves every field at its default.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the order title, userId, content, applyType, startTime, endTime, url, status, extra,
     * which the Parcel constructor must read back one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(userId);
        dest.writeString(content);
        dest.writeInt(applyType);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeString(extra);
    }

    /**
     * Reads in the same order writeToParcel wrote: three strings, an int, two longs, a string, an
     * int, a string.
     */
    public ApprovalMessage(Parcel in) {
        title = in.readString();
        userId = in.readString();
        content = in.readString();
        applyType = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        url = in.readString();
        status = in.readInt();
        extra = in.readString();
    }

    /**
     * Sets only content, and every other field keeps its default.
     */
    public ApprovalMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }


    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getApplyType() {
        return applyType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The list always holds exactly one entry, content, which is null if content was never set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> wordlist = new ArrayList<>();
        wordlist.add(content);
        return wordlist;
    }
}
