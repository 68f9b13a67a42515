/*
 * Carries a friend action between two users as a message that is neither counted nor persisted.
 * The byte[] constructor reads a numeric actionType, operator and target objects with userId and
 * name, and a data string. The Parcel path writes the two users as Serializable objects and the
 * action as its enum ordinal. encode returns an empty array, so only the decode direction is used.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This message is used to notify about friend actions
 */

@MessageTag(value = "RCE:ContactNtfy", flag = MessageTag.NONE)
public class FriendNotificationMessage extends MessageContent
{
    /**
     * Operator info
     */
    private UserInfo operator;

    /**
     * Target user info
     */
    private UserInfo target;

    /**
     * Operation type
     */
    private FriendActionType actionType;

    /**
     * Extra data
     */
    private String data;

    /**
     * Every key read here uses a getter that throws when the key is absent, so the first absent
     * key stops parsing and leaves the fields after it unset.
     */
    public FriendNotificationMessage(byte[] data)
    {
        String jsonStr = new String(data);
        try
        {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Maps the wire number through FriendActionType.value, so 3 gives ACTION_REJECT and an
            // unknown number gives null.
            actionType = FriendActionType.getActionType(jsonObj.getInt("actionType"));

            JSONObject operatorJson = jsonObj.getJSONObject("operator");
            JSONObject targetJson = jsonObj.getJSONObject("target");

            this.operator = new UserInfo(operatorJson.getString("userId"), operatorJson.getString("name"));
            this.target = new UserInfo(targetJson.getString("userId"), targetJson.getString("name"));

            this.data = jsonObj.getString("data");

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * The getters read through the nested UserInfo objects that the constructors fill.
     */
    public String getOperatorUserId() {
        return operator.userId;
    }

    public String getTargetUserId() {
        return target.userId;
    }

    public String getOperatorUerName() {
        return operator.name;
    }

    public String getTargetUserName() {
        return target.name;
    }

    public FriendActionType getActionType() {
        return actionType;
    }

    public void setActionType(FriendActionType actionType) {
        this.actionType = actionType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns an empty array, so this message cannot be sent with content of its own.
     */
    @Override
    public byte[] encode() {
        return new byte[0];
    }


    /**
     * The action goes in as its ordinal, not its wire value, with -1 for null; for example
     * ACTION_REJECT has value 3 but is parceled as 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(operator);
        dest.writeSerializable(target);
        dest.writeInt(actionType == null ? -1 : actionType.ordinal());
        dest.writeString(data);
    }

    protected FriendNotificationMessage(Parcel in) {
        operator = (UserInfo)in.readSerializable();
        target = (UserInfo)in.readSerializable();
        int tmpActionType = in.readInt();
        // Indexes values() by the parceled ordinal, so it depends on the enum constants keeping
        // their declared order.
        actionType = tmpActionType == -1 ? null : FriendActionType.values()[tmpActionType];
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FriendNotificationMessage> CREATOR = new Parcelable.Creator<FriendNotificationMessage>() {
        @Override
        public FriendNotificationMessage createFromParcel(Parcel source) {
            return new FriendNotificationMessage(source);
        }

        @Override
        public FriendNotificationMessage[] newArray(int size) {
            return new FriendNotificationMessage[size];
        }
    };

    /**
     * Wire numbers 1 to 4 map to add, accept, reject and delete, and value is what the JSON
     * carries.
     */
    public enum FriendActionType
    {
        ACTION_ADD(1, "Add"),
        ACTION_ACCEPT(2, "Accept"),
        ACTION_REJECT(3, "Reject"),
        ACTION_DELETE(4, "Delete");

        private int value;
        private String msg;

        private FriendActionType(int value, String msg)
        {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Scans the constants for a matching value, so 4 gives ACTION_DELETE while 0 or 5 give
         * null.
         */
        public static FriendActionType getActionType(int v) {
            for (FriendActionType type : values()) {
                if(type.value == v) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Implements Serializable so that writeToParcel can store each user with writeSerializable.
     */
    static class UserInfo implements Serializable
    {

        String userId;
        String name;

        UserInfo(String userId, String name) {
            this.userId = userId;
            this.name = name;
        }
    }
}
