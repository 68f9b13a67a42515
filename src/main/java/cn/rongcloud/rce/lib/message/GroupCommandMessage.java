/*
 * Carries a group command (new portrait, or opening or closing join permission) on top of the base
 * group fields, with flag NONE. The byte[] constructor lets the base parse operator and group and
 * then parses the same bytes again for the numeric "action" key. On the Parcel path, the action
 * value is appended after the base fields. encode returns an empty array, so only decoding is done
 * here.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group command message
 */
@MessageTag(value = "RCE:GrpCmd", flag = MessageTag.NONE)
public class GroupCommandMessage extends BaseGroupNotifyMessage {
    private GroupActionType actionType;

    public static final Parcelable.Creator<GroupCommandMessage> CREATOR = new Parcelable.Creator<GroupCommandMessage>() {

        @Override
        public GroupCommandMessage createFromParcel(Parcel source) {
            return new GroupCommandMessage(source);
        }

        @Override
        public GroupCommandMessage[] newArray(int size) {
            return new GroupCommandMessage[size];
        }
    };

    public GroupCommandMessage(byte[] data){
        super(data);
        // Parses the bytes a second time because the base constructor keeps no copy of the JSON
        // object.
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt gives 0 when action is absent, and 0 matches no constant, so actionType
            // becomes null.
            actionType = GroupActionType.getActionType(jsonObj.optInt("action"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GroupActionType getActionType() {
        return actionType;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first, because the Parcel constructor lets super read them
        // before it reads the action.
        super.writeToParcel(dest, flags);
        // 0 matches no action type and reads back as null
        dest.writeInt(actionType == null ? 0 : actionType.value);
    }

    protected GroupCommandMessage(Parcel in) {
        super(in);
        // Reads the int written after the base fields, and maps a written 0 back to null.
        this.actionType = GroupActionType.getActionType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum GroupActionType {
        // Set new avatar
        ACTION_UPDATE_PORTRAIT(1, "UpdPortrait"),
        // Allow others to join the group without the need for group managers to verify
        ACTION_OPEN_JOIN_PERMIT(2, "OpenJoinPermit"),
        // Require group manager's verification for others to join the group
        ACTION_CLOSE_JOIN_PERMIT(3, "CloseJoinPermit");

        private int value;
        private String msg;

        GroupActionType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Unlike the other group enums, an unknown value gives null, with no fallback constant;
         * for example 2 gives ACTION_OPEN_JOIN_PERMIT and 7 gives null.
         */
        public static GroupActionType getActionType(int v){
            for(GroupActionType type : values()) {
                if(type.value == v) {
                    return type;
                }
            }
            return null;
        }
    }
}
