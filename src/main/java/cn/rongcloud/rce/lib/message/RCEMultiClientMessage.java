/*
 * Message content tagged RCE:MultiClient that holds an action (LOCK, UNLOCK or REQUEST, coded 1 to
 * 3) and a platform (WEB, PC or MOBILE, coded 1 to 3). Both are decoded from a UTF-8 JSON
 * payload's action and platform integers, or from a Parcel as two ints in that order, and each is
 * mapped back through its enum's valueOf(int). There are getters but no setters, so the
 * no-argument constructor leaves both null. encode returns an empty array.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:MultiClient")
public class RCEMultiClientMessage extends MessageContent {

    private ActionType actionType;
    private PlatformType platformType;

    /**
     * A missing key gives 0 from optInt, and an unknown code maps to null; for example
     * {"action":3,"platform":9} yields REQUEST and a null platform. Malformed JSON is logged and
     * leaves both null.
     */
    public RCEMultiClientMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            actionType = ActionType.valueOf(jsonObject.optInt("action"));
            platformType = PlatformType.valueOf(jsonObject.optInt("platform"));

        } catch (JSONException e) {
            RceLog.e("RCEMultiClientMessage", "JSONException " + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        return new byte[0];
    }

    /**
     * A null enum is written as 0, which no constant uses, so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionType != null ? actionType.getValue() : 0);
        dest.writeInt(platformType != null ? platformType.getValue() : 0);
    }


    /**
     * Action first, then platform, matching writeToParcel; swapping them would still parse, since
     * both enums use codes 1 to 3, but would give the wrong constants.
     */
    public RCEMultiClientMessage(Parcel in) {
        actionType = ActionType.valueOf(in.readInt());
        platformType = PlatformType.valueOf(in.readInt());
    }

    public static final Creator<RCEMultiClientMessage> CREATOR = new Creator<RCEMultiClientMessage>() {
        @Override
        public RCEMultiClientMessage createFromParcel(Parcel source) {
            return new RCEMultiClientMessage(source);
        }

        @Override
        public RCEMultiClientMessage[] newArray(int size) {
            return new RCEMultiClientMessage[size];
        }
    };

    public RCEMultiClientMessage() {
    }

    public ActionType getActionType() {
        return actionType;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }



    /**
     * Its codes are shared with the JSON platform key and the Parcel form. setValue mutates the
     * single shared constant for the whole process.
     */
    public enum PlatformType {
        WEB(1), PC(2), MOBILE(3);

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        PlatformType(int i) {
            this.value = i;
        }

        /**
         * Linear scan; 0, the code written for a null platform, matches no constant.
         */
        public static PlatformType valueOf(int value) {
            PlatformType[] values = PlatformType.values();
            for (PlatformType type : values) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Separate from RCEDeviceMonitorMessage.ActionType: here 2 means UNLOCK, not CLEAR.
     */
    public enum ActionType {
        LOCK(1), UNLOCK(2), REQUEST(3);

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        ActionType(int i) {
            this.value = i;
        }

        /**
         * Example: 1 gives LOCK, and 4 or 0 gives null.
         */
        public static ActionType valueOf(int value) {
            ActionType[] values = ActionType.values();
            for (ActionType type : values) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
