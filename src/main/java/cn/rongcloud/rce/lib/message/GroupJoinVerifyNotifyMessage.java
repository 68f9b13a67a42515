/*
 * Carries a persisted notice about group join verification: an action, a data string, the target
 * users and an optional last-receiver record, stored on top of the base group fields. The byte[]
 * constructor parses these after the base does. The Parcel path appends the action, data, user
 * list and receiver after the base fields and reads them back in that order. Unknown action
 * numbers map to ACTION_UNSUPPORT, so after a successful parse the action is never null.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.LastReceiverInfo;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group join verification notification
 */
@MessageTag(value = "RCE:GrpRcvNtfy", flag = MessageTag.ISPERSISTED)
public class GroupJoinVerifyNotifyMessage extends BaseGroupNotifyMessage {
    /**
     * Comes from the JSON "action" key, or from the parceled int.
     */
    private GroupReceiverActionType actionType;
    private String data;

    /**
     * Each map holds a single entry, user id to user name, and keeps the order of the JSON array.
     */
    private List<Map<String, String>> targetUsers;

    // Last Notification
    private LastReceiverInfo lastReceiverInfo = null;

    public static final Parcelable.Creator<GroupJoinVerifyNotifyMessage> CREATOR = new Parcelable.Creator<GroupJoinVerifyNotifyMessage>() {

        @Override
        public GroupJoinVerifyNotifyMessage createFromParcel(Parcel source) {
            return new GroupJoinVerifyNotifyMessage(source);
        }

        @Override
        public GroupJoinVerifyNotifyMessage[] newArray(int size) {
            return new GroupJoinVerifyNotifyMessage[size];
        }
    };

    /**
     * Reads in writeToParcel's order after the base fields: action int, data, user list, then
     * receiver.
     */
    protected GroupJoinVerifyNotifyMessage(Parcel in) {
        super(in);
        actionType = GroupReceiverActionType.getActionType(in.readInt());
        data = in.readString();
        targetUsers = new ArrayList<>();
        // readList fills the list created just above it, with maps rebuilt using the Map class
        // loader.
        in.readList(targetUsers, Map.class.getClassLoader());
        lastReceiverInfo = in.readParcelable(LastReceiverInfo.class.getClassLoader());
    }


    /**
     * Builds from wire bytes and parses the same JSON again after the base constructor.
     */
    public GroupJoinVerifyNotifyMessage(byte[] data) {
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.data = jsonObj.optString("data");
            // An absent action gives 0, which maps to ACTION_UNSUPPORT, not null.
            actionType = GroupReceiverActionType.getActionType(jsonObj.optInt("action"));

            // getJSONArray throws if targetUsers is absent, and then the lastReceiver block is
            // skipped too.
            JSONArray targetUsersJSON = jsonObj.getJSONArray("targetUsers");
            targetUsers = new ArrayList<>();
            for (int i = 0; i < targetUsersJSON.length(); i++) {
                JSONObject userJSON = targetUsersJSON.getJSONObject(i);
                String userId = userJSON.optString("id");
                String userName = userJSON.optString("name");
                // A new map per user keeps duplicate ids as separate entries instead of merging
                // them.
                Map<String, String> user = new HashMap<>();
                user.put(userId, userName);
                targetUsers.add(user);
            }

            // has() is true even for a JSON null value, so the object returned by optJSONObject
            // is checked for null before the setters below use it.
            JSONObject lastReceiver = jsonObj.optJSONObject("lastReceiver");
            if (lastReceiver != null) {
                // The JSON keys map to the setters: id to group id, name to group name, create_dt
                // and update_dt to the two times.
                lastReceiverInfo = new LastReceiverInfo();
                lastReceiverInfo.setGroupId(lastReceiver.optString("id"));
                lastReceiverInfo.setGroupName(lastReceiver.optString("name"));
                lastReceiverInfo.setReceiverId(lastReceiver.optString("receiver_id"));
                lastReceiverInfo.setReceiverName(lastReceiver.optString("receiver_name"));
                lastReceiverInfo.setRequesterId(lastReceiver.optString("requester_id"));
                lastReceiverInfo.setRequesterName(lastReceiver.optString("requester_name"));
                lastReceiverInfo.setReceiverStatus(lastReceiver.optInt("receiver_status"));
                lastReceiverInfo.setReceiverPortrait(lastReceiver.optString("receiver_portrait_url"));
                lastReceiverInfo.setCreateTime(lastReceiver.optLong("create_dt"));
                lastReceiverInfo.setUpdateTime(lastReceiver.optLong("update_dt"));
                lastReceiverInfo.setJoinInfo(lastReceiver.optString("join_info"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    /**
     * Flattens the single key of each map, so [{a:Ann},{b:Bo}] gives [a, b].
     */
    public List<String> getTargetUserIds() {
        List<String> userIds = new ArrayList<>();
        for (Map<String, String> user : targetUsers) {
            userIds.addAll(user.keySet());
        }
        return userIds;
    }


    /**
     * Each map has one entry, so the names line up with getTargetUserIds by index.
     */
    public List<String> getTargetUserNames() {
        List<String> userNames = new ArrayList<>();
        for (Map<String, String> user : targetUsers) {
            userNames.addAll(user.values());
        }
        return userNames;
    }

    public GroupReceiverActionType getActionType() {
        return actionType;
    }

    public String getData() {
        return data;
    }

    public LastReceiverInfo getLastReceiverInfo() {
        return lastReceiverInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum GroupReceiverActionType {

        /**
         * Unsupported operation
         */
        ACTION_UNSUPPORT(0, "UnSupport"),

        /**
         * Invitation to allow users to join the group
         */
        INVITE(1, "invite"),

        /**
         * Confirm to add user to group
         */
        CONFIRM_SUCCESS(2, "comfirmSuccess"),

        /**
         * Delete a single pending approval message
         */
        CONFIRM_DELETE(3, "comfirmDelete"),

        /**
         * Clear all pending approval messages in a group notice
         */
        CLEAR_GROUP(4, "clearGroup"),

        /**
         * Clear all pending approval messages
         */
        CLEAR_ALL(5, "clearAll"),

        /**
         * Clear badges
         */
        CLEAR_UNREAD(6, "ClearUnread");

        private int value;
        private String msg;

        GroupReceiverActionType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * An unknown number falls back to ACTION_UNSUPPORT; for example 5 gives CLEAR_ALL and 9
         * gives ACTION_UNSUPPORT.
         */
        public static GroupReceiverActionType getActionType(int v) {
            for (GroupReceiverActionType type : values()) {
                if (type.value == v) {
                    return type;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }

    /**
     * A null action is written as ACTION_UNSUPPORT's value 0, so it reads back as
     * ACTION_UNSUPPORT.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (actionType != null)
            dest.writeInt(actionType.value);
        else
            dest.writeInt(GroupReceiverActionType.ACTION_UNSUPPORT.value);
        dest.writeString(data);
        dest.writeList(targetUsers);
        // A null lastReceiverInfo is written as a null marker, which readParcelable turns back
        // into null.
        dest.writeParcelable(lastReceiverInfo, flags);
    }


}
