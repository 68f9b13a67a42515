/*
 * Message content tagged RCE:DeviMonitor, holding an action from the nested ActionType (LOCK coded
 * 1, CLEAR coded 2) and a device id. It is decoded from a UTF-8 JSON payload with the keys action
 * and device_id, or from a Parcel as an int code followed by the id. The no-argument constructor
 * and setters allow building one in code. encode returns an empty array.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:DeviMonitor")
public class RCEDeviceMonitorMessage extends MessageContent {

    private ActionType actionType;
    private String deviceId;

    /**
     * A missing action gives 0 from optInt, which valueOf maps to null, as it does any unknown
     * code; a missing device_id becomes an empty string. Malformed JSON is logged through RceLog
     * and leaves both fields null.
     */
    public RCEDeviceMonitorMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            actionType = ActionType.valueOf(jsonObject.optInt("action"));
            deviceId = jsonObject.optString("device_id");

        } catch (JSONException e) {
            RceLog.e("RCEDeviceMonitorMessage", "JSONException " + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        return new byte[0];
    }

    /**
     * A null actionType is written as 0, which no constant has, so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionType != null ? actionType.getValue() : 0);
        dest.writeString(deviceId);
    }


    /**
     * Reads the int code and then the id, the same order writeToParcel uses.
     */
    public RCEDeviceMonitorMessage(Parcel in) {
        actionType = ActionType.valueOf(in.readInt());
        deviceId = in.readString();
    }

    public static final Creator<RCEDeviceMonitorMessage> CREATOR = new Creator<RCEDeviceMonitorMessage>() {
        @Override
        public RCEDeviceMonitorMessage createFromParcel(Parcel source) {
            return new RCEDeviceMonitorMessage(source);
        }

        @Override
        public RCEDeviceMonitorMessage[] newArray(int size) {
            return new RCEDeviceMonitorMessage[size];
        }
    };

    public RCEDeviceMonitorMessage() {
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * valueOf(int) overloads the built-in valueOf(String). setValue changes the code on the single
     * shared constant, which affects every later lookup and parcel write in the process.
     */
    public enum ActionType {
        LOCK(1),
        CLEAR(2);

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
         * Linear scan: 2 gives CLEAR, and 0 or any other unmatched code gives null.
         */
        public static ActionType valueOf(int value) {
            ActionType[] values = ActionType.values();
            for (ActionType actionType : values) {
                if (value == actionType.getValue()) {
                    return actionType;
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
