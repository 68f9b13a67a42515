/*
 * Groups small holder classes, one per kind of application event, under a single outer class so
 * each can be named as Event.X. Every nested class is static, so it can be built without an Event
 * instance. Those with fields take their data in the constructor and expose it through getters,
 * and a few also have setters. The ones with no fields carry no data, so only their type tells
 * them apart. Constructors store objects and lists by reference and make no copies.
 */
package cn.rongcloud.rce.lib.model;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;

import java.util.List;

public class Event {
    public static class UpdateMessageEvent {
        /**
         * Public and non-final, so any holder can read or replace the message directly without a
         * getter.
         */
        public Message message;

        public UpdateMessageEvent(Message message) {
            this.message = message;
        }
    }

    public static class UpdateSelfDestructTimeEvent {
    }

    public static class GroupChatForbiddenWords {
    }

    public static class GroupInfoUpdateEvent {
        private GroupInfo groupInfo;
        private boolean isGroupManagerChanged;

        /**
         * Leaves isGroupManagerChanged at false; use the two-argument constructor or
         * setGroupManagerChanged to set it true.
         */
        public GroupInfoUpdateEvent(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public GroupInfoUpdateEvent(GroupInfo groupInfo, boolean isGroupManagerChanged) {
            this.groupInfo = groupInfo;
            this.isGroupManagerChanged = isGroupManagerChanged;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public boolean isGroupManagerChanged() {
            return isGroupManagerChanged;
        }

        public void setGroupManagerChanged(boolean isGroupManagerChanged) {
            this.isGroupManagerChanged = isGroupManagerChanged;
        }
    }

    public static class GroupRemoveEvent {
    }

    public static class GroupQuitEvent {
    }

    /**
     * Has the same shape as FavGroupAddEvent, and only the class tells the two apart.
     */
    public static class FavGroupRemoveEvent {
        private String groupId;

        public FavGroupRemoveEvent(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    public static class FavGroupAddEvent {
        private String groupId;

        public FavGroupAddEvent(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    /**
     * The getter is named getRequestUnreadCount but returns the requestCount passed to the
     * constructor unchanged; there is no setter.
     */
    public static class FriendRequestEvent {
        private int requestCount;

        public FriendRequestEvent(int requestCount) {
            this.requestCount = requestCount;
        }

        public int getRequestUnreadCount() {
            return requestCount;
        }
    }

    public static class FriendRequestUpdateEvent {
    }

    /**
     * Holds only the user id, with a getter and no setter, so the value is fixed once built.
     */
    public static class FriendAcceptRequestEvent {
        private String userId;

        public FriendAcceptRequestEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class FriendDeleteEvent {
        private boolean isActive;
        private String userId;

        /**
         * Takes the flag first and the user id second; both are fixed at construction.
         */
        public FriendDeleteEvent(boolean isActive, String userId) {
            this.isActive = isActive;
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isActive() {
            return isActive;
        }
    }

    /**
     * The FriendInfo is kept by reference, so changes made to it elsewhere show through
     * getFriendInfo.
     */
    public static class FriendInfoEvent {
        private FriendInfo friendInfo;

        public FriendInfoEvent(FriendInfo friendInfo) {
            this.friendInfo = friendInfo;
        }

        public FriendInfo getFriendInfo() {
            return friendInfo;
        }
    }

    public static class VipContactModifyEvent {
    }

    public static class BackToConversationListEvent {
    }

    /**
     * The one-argument constructor leaves selectedDepartIds null, so callers of
     * getSelectedDepartIds must handle null. Both lists are kept as passed, so later changes to
     * them show through the getters.
     */
    public static class PinSelectedStaffInfoList {
        private List<StaffInfo> staffInfos;
        private List<String> selectedDepartIds;

        public PinSelectedStaffInfoList(List<StaffInfo> staffInfos) {
            this.staffInfos = staffInfos;
        }

        public PinSelectedStaffInfoList(List<StaffInfo> staffInfos, List<String> selectedDepartIds) {
            this.staffInfos = staffInfos;
            this.selectedDepartIds = selectedDepartIds;
        }

        public List<StaffInfo> getStaffInfos() {
            return staffInfos;
        }

        public List<String> getSelectedDepartIds() {
            return selectedDepartIds;
        }
    }

    /**
     * The fields are package-private, so classes in cn.rongcloud.rce.lib.model can read them
     * without the getters.
     */
    public static class AliasChangedEvent {
        String userId;
        String alias;
        int position;

        public AliasChangedEvent(String userId, String alias, int position) {
            this.userId = userId;
            this.alias = alias;
            this.position = position;
        }

        public String getUserId() {
            return userId;
        }

        public String getAlias() {
            return alias;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class LoginStatusEvent {
        private List<LoginStatusInfo.LoginStatusEntity> entityList;

        /**
         * The list is stored as passed, and a null list stays null.
         */
        public LoginStatusEvent(List<LoginStatusInfo.LoginStatusEntity> entityList) {
            this.entityList = entityList;
        }

        public List<LoginStatusInfo.LoginStatusEntity> getEntityList() {
            return entityList;
        }

        /**
         * Relies on List.toString, which prints each entity with its own toString; a null list
         * prints as "null" through string concatenation.
         */
        @Override
        public String toString() {
            return "LoginStatusEvent{" +
                    "entityList=" + entityList +
                    '}';
        }
    }

    public static class CallLogUpdateEvent {
    }

    public static class StaffInfoUpdateEvent {
        private StaffInfo staffInfo;
        private int position;

        /**
         * position is an int passed through unchanged, and nothing here checks its range.
         */
        public StaffInfoUpdateEvent(StaffInfo staffInfo, int position) {
            this.staffInfo = staffInfo;
            this.position = position;
        }

        public StaffInfo getStaffInfo() {
            return staffInfo;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Both fields can be replaced after construction through the setters.
     */
    public static class PortrailUpdateEvent {
        private String email;
        private String portrait;

        public PortrailUpdateEvent(String email, String portrait) {
            this.email = email;
            this.portrait = portrait;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }

    /**
     * phone is package-private and has no setter, so only same-package code can change it after
     * construction.
     */
    public static class PhoneUpdateEvent {
        String phone;

        public PhoneUpdateEvent(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class ClearApprovalUnreadCount {
    }

    public static class NewGroupJoinVerifyEvent {
    }

    /**
     * All three strings are set once in the constructor and have only getters.
     */
    public static class GroupMemberInfoUpdateEvent {
        private String groupId;
        private String userId;
        private String nickname;

        public GroupMemberInfoUpdateEvent(String groupId, String userId, String nickname) {
            this.groupId = groupId;
            this.userId = userId;
            this.nickname = nickname;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class ReloadWebPageEvent {
    }

    public static class MomentUpdateEvent {
        private String creatorId;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        /**
         * The parameter id is stored as creatorId, which getCreatorId returns.
         */
        public MomentUpdateEvent(String id) {
            this.creatorId = id;
        }
    }

    /**
     * Both fields have setters, so an instance can be updated in place after construction.
     */
    public static class UnReadMsgCountChangedEvent {
        private String creatorId;
        private int count;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public UnReadMsgCountChangedEvent(String creatorId, int count) {
            this.creatorId = creatorId;
            this.count = count;
        }
    }

    public static class ClearMomentUpdateEvent {
    }

    /**
     * Has only the implicit no-argument constructor, so errorCode stays 0 until setErrorCode is
     * called.
     */
    public static class ResolveHWPushEvent {
        private long errorCode;

        public long getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(long errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class StaffCompanyUpdateEvent {
    }

    /**
     * Holds the UIMessage by reference, and setUiMessage can swap it after construction.
     */
    public static class OnCustomLongClickEvent {
        private UIMessage uiMessage;

        public OnCustomLongClickEvent(UIMessage uiMessage) {
            this.uiMessage = uiMessage;
        }

        public UIMessage getUiMessage() {
            return uiMessage;
        }

        public void setUiMessage(UIMessage uiMessage) {
            this.uiMessage = uiMessage;
        }
    }

    /**
     * enable is read through getEnable, not isEnable, and the constructor takes targetId first.
     */
    public static class PublicServiceDisabledEvent {
        private String targetId;
        private boolean enable;

        public PublicServiceDisabledEvent(String targetId, boolean enable) {
            this.targetId = targetId;
            this.enable = enable;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean getEnable() {
            return enable;
        }
    }

    /**
     * messageId is an int, unlike the String ids held by the other classes here.
     */
    public static class GroupMemberChangeEvent {
        private String targetId;
        private int messageId;

        public GroupMemberChangeEvent(String targetId, int messageId) {
            this.targetId = targetId;
            this.messageId = messageId;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    public static class SyncCompleteEvent {
        private boolean isSuccess;
        private DataType dataType;

        /**
         * Takes dataType before isSuccess, the reverse of the field declarations; the flag is read
         * with getSuccessStatus.
         */
        public SyncCompleteEvent(DataType dataType, boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.dataType = dataType;
        }

        public boolean getSuccessStatus() {
            return isSuccess;
        }

        public void setSuccessStatus(boolean success) {
            isSuccess = success;
        }

        public DataType getDataType() {
            return dataType;
        }

        public void setDataType(DataType dataType) {
            this.dataType = dataType;
        }

        /**
         * A SyncCompleteEvent holds one of these three values, or null if it was built with null.
         */
        public enum DataType {
            DATA_STAFF,
            DATA_DEPARTMENT,
            DATA_ORGANIZATION
        }
    }

    public static class SyncStartEvent {
    }

    public static class RecallEvent {
        private String UId;

        /**
         * Stores the constructor's id in UId and returns it from getUID; there is no setter.
         */
        public RecallEvent(String id) {
            UId = id;
        }

        public String getUID() {
            return UId;
        }
    }

    /**
     * Like the other single-value events here it has no setter, so msgText is fixed once built.
     */
    public static class ReeditEvent {
        private String msgText;

        public ReeditEvent(String msgText) {
            this.msgText = msgText;
        }

        public String getMsgText() {
            return msgText;
        }
    }

    /**
     * msgId is an int set once in the constructor and read through getMsgId.
     */
    public static class UpdateMsgItemEvent {
        private int msgId;

        public UpdateMsgItemEvent(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgId() {
            return msgId;
        }
    }
}
