/*
 * Message content tagged RCE:AppNotify with flag MessageTag.NONE, describing an update to a public
 * service entry: its id, a type from the nested enum, an enable flag and an action string, with
 * ACTION_ADD and ACTION_DEL as named action values. The JSON constructor maps cmd_type to the
 * enum, and the Parcel pair writes the type as its int code and enable as 1 or 0. A null type is
 * parceled as the PUBLIC_SERVICE_STATE code, so it reads back as that constant rather than null.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:AppNotify", flag = MessageTag.NONE)
public class PublicServiceInfoUpdateMessage extends MessageContent {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_DEL = "del";

    private PublicServiceInfoType type;
    private String id;
    private boolean enable;
    private String action;

    /**
     * Decodes with the platform default charset. cmd_type defaults to 1, giving
     * PUBLIC_SERVICE_STATE; a code with no constant, such as 2, leaves type null. enable and
     * action are read only when a content object is present; otherwise they stay false and null.
     */
    public PublicServiceInfoUpdateMessage(byte[] jsonStr) {
        String data = new String(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(data);
            id = jsonObject.optString("id");
            int typeName = jsonObject.optInt("cmd_type", 1);
            type = PublicServiceInfoType.getInfoType(typeName);

            if (jsonObject.has("content")) {
                // getJSONObject throws when content is not an object; id and type are already set
                // by the time the catch runs.
                JSONObject content = jsonObject.getJSONObject("content");
                enable = content.optBoolean("enable");
                action = content.optString("action");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public PublicServiceInfoType getInfoType() {
        return type;
    }

    public String getTargetId() {
        return id;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getAction() {
        return action;
    }

    public static final Creator<PublicServiceInfoUpdateMessage> CREATOR
            = new Creator<PublicServiceInfoUpdateMessage>() {
        @Override
        public PublicServiceInfoUpdateMessage createFromParcel(Parcel in) {
            return new PublicServiceInfoUpdateMessage(in);
        }

        @Override
        public PublicServiceInfoUpdateMessage[] newArray(int size) {
            return new PublicServiceInfoUpdateMessage[size];
        }
    };


    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Example: a null type is written as 1 and read back as PUBLIC_SERVICE_STATE.
        dest.writeInt(type != null ? type.value : PublicServiceInfoType.PUBLIC_SERVICE_STATE.value);
        // Booleans go out as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(enable ? 1 : 0);
        dest.writeString(action);
    }

    /**
     * Reads id, type code, enable and action in the order writeToParcel writes them.
     */
    protected PublicServiceInfoUpdateMessage(Parcel in) {
        id = in.readString();
        type = PublicServiceInfoType.getInfoType(in.readInt());
        enable = in.readInt() == 1;
        action = in.readString();
    }

    /**
     * 公众号信息更新范围
     */
    public enum PublicServiceInfoType {

        PUBLIC_SERVICE_STATE(1, "publicServiceEnableState"),
        PUBLIC_SERVICE_CHANGE(3, "publicServiceChange"),;

        /**
         * The numeric code shared by the JSON cmd_type key and the Parcel form.
         */
        private int value;
        private String msg;

        PublicServiceInfoType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Linear scan over the constants: 3 gives PUBLIC_SERVICE_CHANGE, and any unmatched code
         * gives null.
         */
        public static PublicServiceInfoType getInfoType(int value) {
            PublicServiceInfoType[] values = PublicServiceInfoType.values();
            for (PublicServiceInfoType v : values) {
                if (v.value == value) {
                    return v;
                }
            }
            return null;
        }
    }
}
