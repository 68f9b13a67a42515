/*
 * Carries a persisted notice that group members changed (invite, join, kick, quit) and lists the
 * affected users, on top of the base group fields. The byte[] constructor parses the same bytes
 * again after the base, reading "action" and a targetUsers array of id and name objects. On the
 * Parcel path, the user list comes after the base fields, followed by the action value. Unknown
 * action numbers map to ACTION_UNSUPPORT.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group member change notification
 */
@MessageTag(value = "RCE:GrpMemChanged", flag = MessageTag.ISPERSISTED)
public class GroupMemberChangedNotifyMessage extends BaseGroupNotifyMessage {
    /**
     * Set from "action"; an absent or unknown number gives ACTION_UNSUPPORT.
     */
    private GroupActionType actionType;
    /**
     * Each element maps one user id to that user's name, in JSON array order.
     */
    private List<Map<String, String>> targetUsers;

    public static final Parcelable.Creator<GroupMemberChangedNotifyMessage> CREATOR = new Parcelable.Creator<GroupMemberChangedNotifyMessage>() {

        @Override
        public GroupMemberChangedNotifyMessage createFromParcel(Parcel source) {
            return new GroupMemberChangedNotifyMessage(source);
        }

        @Override
        public GroupMemberChangedNotifyMessage[] newArray(int size) {
            return new GroupMemberChangedNotifyMessage[size];
        }
    };

    /**
     * Parses the bytes again because the base constructor does not keep its JSON object.
     */
    public GroupMemberChangedNotifyMessage(byte[] data){
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            actionType = GroupActionType.getActionType(jsonObj.optInt("action"));
            // getJSONArray throws if the key is absent, and then targetUsers stays null.
            JSONArray targetUsersJSON = jsonObj.getJSONArray("targetUsers");
            targetUsers = new ArrayList<>();
            for(int i = 0; i < targetUsersJSON.length(); i ++) {
                JSONObject userJSON = targetUsersJSON.getJSONObject(i);
                String userId = userJSON.optString("id");
                String userName = userJSON.optString("name");
                // A new single-entry map per user means a repeated id appears more than once.
                Map<String, String> user = new HashMap<>();
                user.put(userId, userName);
                targetUsers.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    /**
     * Gathers the one key of each map, so [{u1:A},{u2:B}] gives [u1, u2].
     */
    public List<String> getTargetUserIds() {
        List<String> userIds = new ArrayList<>();
        for(Map<String, String> user : targetUsers) {
            userIds.addAll(user.keySet());
        }
        return userIds;
    }

    public GroupActionType getActionType() {
        return actionType;
    }

    /**
     * The numbers 0 to 4 are the wire values, and 0 doubles as the fallback.
     */
    public static enum GroupActionType {
        // Unsupported operation
        ACTION_UNSUPPORT(0, "Unsupport"),
        // Users are invited to join the group
        ACTION_INVITE(1, "Invite"),
        // A user joins the group
        ACTION_JOIN(2, "Join"),
        // Users are removed from the group
        ACTION_KICK(3, "Kick"),
        // A user quits the group
        ACTION_QUIT(4, "Quit");
        private int value;
        private String msg;

        private GroupActionType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * For example 3 gives ACTION_KICK, and 8 gives ACTION_UNSUPPORT.
         */
        public static GroupActionType getActionType(int v){
            for(GroupActionType type : values()) {
                if(type.value == v) {
                    return type;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }

    /**
     * Writes the list before the action, which is the reverse of GroupJoinVerifyNotifyMessage, so
     * the Parcel constructor must read in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(targetUsers);

        // A null action is written as 0 and reads back as ACTION_UNSUPPORT.
        dest.writeInt(actionType == null ? 0 : actionType.value);
    }

    /**
     * Reads the base fields, then the user list, then the action int, matching writeToParcel.
     */
    protected GroupMemberChangedNotifyMessage(Parcel in) {
        super(in);
        targetUsers = new ArrayList<>();
        in.readList(targetUsers, Map.class.getClassLoader());
        actionType = GroupActionType.getActionType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
