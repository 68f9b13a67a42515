/*
 * Holds the state that group notification messages share: the operator's id and name, the group's
 * id, name and numeric type, and an extra string. The byte[] constructor parses these from the
 * operatorUser and targetGroup JSON objects. Subclasses call super and then read their own keys
 * from the same bytes. On the Parcel path, subclasses write and read these six fields first and
 * append their own after them. encode returns an empty array, so the class only decodes.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group Base Notification Message
 */
public abstract class BaseGroupNotifyMessage extends MessageContent {
    protected String operatorId;
    protected String operatorName;
    protected String groupId;
    protected String groupName;
    protected int groupType;
    protected String extra;

    public BaseGroupNotifyMessage(byte[] data) {
        // Decodes with the platform default charset.
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // getJSONObject throws if operatorUser is absent, and then the catch leaves every
            // field after it unset, including the group fields.
            JSONObject operatorUserJson = jsonObj.getJSONObject("operatorUser");
            operatorId = operatorUserJson.optString("id");
            operatorName = operatorUserJson.optString("name");

            JSONObject targetGroupJson = jsonObj.getJSONObject("targetGroup");
            groupId = targetGroupJson.optString("id");
            groupName = targetGroupJson.optString("name");
            // An absent type becomes 0.
            groupType = targetGroupJson.optInt("type", 0);

            extra = jsonObj.optString("extra");

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Converts the stored int through GroupInfo.GroupType.valueOf on each call.
     */
    public GroupInfo.GroupType getGroupType(){
        return GroupInfo.GroupType.valueOf(groupType);
    }

    /**
     * Subclasses call this first and append their fields, so reordering these six writes breaks
     * every subclass's Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorId);
        dest.writeString(operatorName);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeInt(groupType);
        dest.writeString(extra);
    }

    protected BaseGroupNotifyMessage(Parcel in) {
        operatorId = in.readString();
        operatorName = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupType = in.readInt();
        extra = in.readString();
    }
}
