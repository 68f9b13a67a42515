/*
 * Carries a group change notification decoded from a JSON body: a free-form data string, an action
 * code and a list of target users, each stored as a one-entry map from user id to display name.
 * The id and name getters flatten that list into two lists in the same order. Only the byte and
 * Parcel constructors fill the fields. writeToParcel and the Parcel constructor share one order:
 * superclass state, action int, data, then the user list.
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
 * Decodes the group change notification; targetUsers stays empty if "targetUsers" is missing, and
 * keeps the entries read so far if an entry fails to parse.
 */
@MessageTag(value = "RCE:GrpNtfy", flag = 1)
public class GroupNotifyMessage extends BaseGroupNotifyMessage {

    private String data;
    private GroupActionType actionType;
    /**
     * Initialised here so the list is non-null even when the JSON body fails to parse before the
     * reassignment in the constructor.
     */
    private List<Map<String, String>> targetUsers = new ArrayList<>();

    public GroupNotifyMessage(byte[] body) {
        super(body);

        String jsonStr = new String(body);

        try {
            JSONObject notifyJsonObject = new JSONObject(jsonStr);

            // optString gives "" when "data" is absent.
            data = notifyJsonObject.optString("data");

            // A missing action, or any code with no constant such as 6 or 15, maps to
            // ACTION_UNSUPPORT.
            actionType = GroupActionType.getActionType(notifyJsonObject.optInt("action"));

            JSONArray jsonArray = notifyJsonObject.optJSONArray("targetUsers");
            targetUsers = new ArrayList<>();
            // The null check in the loop condition means a missing "targetUsers" array gives zero
            // iterations.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject targetUser = jsonArray.getJSONObject(i);
                // A missing "id" or "name" becomes "". Two entries without ids therefore both use
                // the key "", but they stay separate list items.
                String userId = targetUser.optString("id");
                String userName = targetUser.optString("name");
                Map<String, String> user = new HashMap<>();
                // Example: [{"id":"u1","name":"A"},{"id":"u2","name":"B"}] becomes
                // [{u1=A},{u2=B}].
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
     * Returns an empty list when no target users were decoded.
     */
    public List<String> getTargetUserIds() {
        List<String> targetUserIds = new ArrayList<>();
        // Each map has one key, so ids come out in list order, giving [u1, u2] for the example
        // above.
        for (Map<String, String> map : targetUsers) {
            targetUserIds.addAll(map.keySet());
        }

        return targetUserIds;
    }
    
    public List<String> getTargetUserNames() {
        List<String> targetUserNames = new ArrayList<>();
        for (Map<String, String> map : targetUsers) {
        	// Names come out in the same order as getTargetUserIds, such as [A, B], so index i of
        	// both lists refers to the same entry.
        	targetUserNames.addAll(map.values());
        }

        return targetUserNames;
    }    

    public GroupActionType getActionType() {
        return actionType;
    }

    public String getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null action, left by a failed JSON parse, is written as 0 and reads back as
        // ACTION_UNSUPPORT.
        if (actionType == null) {
            dest.writeInt(GroupActionType.ACTION_UNSUPPORT.value);
        } else {
            dest.writeInt(actionType.value);
        }
        dest.writeString(data);
        // writeList stores each map with a type marker so that readList can rebuild it.
        dest.writeList(targetUsers);
    }

    public static final Parcelable.Creator<GroupNotifyMessage> CREATOR = new Parcelable.Creator<GroupNotifyMessage>() {

        @Override
        public GroupNotifyMessage createFromParcel(Parcel source) {
            return new GroupNotifyMessage(source);
        }

        @Override
        public GroupNotifyMessage[] newArray(int size) {
            return new GroupNotifyMessage[size];
        }
    };

    protected GroupNotifyMessage(Parcel parcel) {
        super(parcel);
        actionType = GroupActionType.getActionType(parcel.readInt());
        data = parcel.readString();
        targetUsers = new ArrayList<>();
        // readList appends into the fresh list, and the class loader is used to resolve the stored
        // value types.
        parcel.readList(targetUsers, Map.class.getClassLoader());
    }

    public enum GroupActionType {
        ACTION_UNSUPPORT(0, "UnSupport"),                   // 未知
        ACTION_CREATE(1, "Create"),                         // 创建群组
        ACTION_DISMISS(2, "Dismiss"),                       // 解散群组
        ACTION_NOTICE(3, "Notice"),                         // 修改群公告
        ACTION_RENAME(4, "Rename"),                         // 修改群名称
        ACTION_NOTICE_DELETE(5, "NoticeDelete"),            // 删除群公告
        ACTION_UPDATE_GROUP_MANAGER(10, "UpdGroupManager"), // 群管理员变更
        ACTION_MUTE_OPEN(21, "OpenMute"),                   // 开启群禁言
        ACTION_MUTE_CLOSE(22, "CloseMute"),                 // 关闭群禁言
        ACTION_MUTE_ADD(23, "Add"),                         // 添加禁言成员
        ACTION_MUTE_REMOVE(24, "Remove");                   // 移除禁言成员

        private int value;
        private String msg;

        GroupActionType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Linear scan by value. The codes have gaps (5 then 10, then 21), so the ordinal cannot
         * serve as the code.
         */
        public static GroupActionType getActionType(int value) {
            for (GroupActionType actionType : values()) {
                if (actionType.value == value) {
                    return actionType;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
