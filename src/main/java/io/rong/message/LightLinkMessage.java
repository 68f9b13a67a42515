/*
 * Carries a link message made of title, detail and info strings, registered under the RCPS:link
 * tag. encode writes the object's fields with Gson, and the byte-array and string constructors
 * read the same keys back through parseJson. writeToParcel and the Parcel constructor move the
 * three strings, then user, mention and self-destruct data, in one fixed order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCPS:link", flag = 3)
@DestructionTag
public class LightLinkMessage extends MessageContent {
    private String title;
    private String detail;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public LightLinkMessage(byte[] data) {
        // Decodes with the platform default charset, the same one encode uses through getBytes().
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseJson(jsonObject);
        } catch (JSONException e) {
            // On a JSON error parseJson never runs, so all three fields stay null instead of
            // getting its empty-string defaults.
            Log.e("JSONException", e.getMessage());
        }
    }

    public LightLinkMessage(String data) {
        // Any exception during parsing is discarded without logging, which leaves all three fields
        // null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            parseJson(jsonObject);
        } catch (Exception e) {
        }
    }

    private void parseJson(JSONObject jsonObject) {
        try {
            // optString with a fallback turns missing keys into empty strings rather than null.
            this.title = jsonObject.optString("title", "");
            this.detail = jsonObject.optString("detail", "");
            this.info = jsonObject.optString("info", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves exactly like the string constructor, so invalid JSON yields a message whose fields
     * are null.
     */
    public static LightLinkMessage obtain(String data) {
        LightLinkMessage message = new LightLinkMessage(data);
        return message;
    }

    @Override
    public byte[] encode() {
        Gson gson = new Gson();
        // Gson writes fields under their own names, so title, detail and info come out under the
        // keys parseJson reads.
        String json = gson.toJson(this);
        return json.getBytes();
    }

    public static final Parcelable.Creator<LightLinkMessage> CREATOR =
            new Parcelable.Creator<LightLinkMessage>() {
                @Override
                public LightLinkMessage createFromParcel(Parcel source) {
                    return new LightLinkMessage(source);
                }

                @Override
                public LightLinkMessage[] newArray(int size) {
                    return new LightLinkMessage[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getTitle());
        ParcelUtils.writeToParcel(dest, this.getDetail());
        ParcelUtils.writeToParcel(dest, this.getInfo());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        // The destruct flag is stored as an int, 1 for true and 0 for false, and read back by
        // comparing with 1.
        ParcelUtils.writeToParcel(dest, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side would
     * shift every later value.
     */
    public LightLinkMessage(Parcel source) {
        this.setTitle(ParcelUtils.readFromParcel(source));
        this.setDetail(ParcelUtils.readFromParcel(source));
        this.setInfo(ParcelUtils.readFromParcel(source));
        this.setUserInfo(ParcelUtils.readFromParcel(source, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(source, MentionedInfo.class));
        this.setDestruct(ParcelUtils.readIntFromParcel(source) == 1);
        this.setDestructTime(ParcelUtils.readLongFromParcel(source));

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
