/*
 * Keeps local SQLite tables for groups, group members, favourite groups and group notices in step
 * with the server and with incoming IM messages, and answers group queries from that local copy.
 * The single instance is set up in onInit, which registers a message router that turns group
 * notify, member-change, command, notice, status and join-verify messages into server fetches,
 * database writes, EventBus posts and IM kit cache refreshes; it also installs group and
 * group-user providers that fill those caches later. onPrepareSyncData pulls favourite groups and
 * re-fetches every locally stored group by its saved version. Shared state includes the observer
 * list, the favourite-group version, the user type, the connect time used to drop mute events sent
 * before connecting, and groupRequestCache, whose keys (a prefix plus a group id) mark a portrait
 * build or group refresh as in progress so repeats are skipped.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.CreateGroupResultInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavGroupListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupUnreadCountInfo;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.google.gson.Gson;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.cache.RongCache;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTask extends ITask {

    /**
     * Portrait size in dp; generateAndRefreshGroupPortrait converts it to pixels with
     * PortraitUtils.dip2px before building the composite avatar.
     */
    private static final int GROUP_PORTRAIT_SIZE = 75;
    /**
     * Caps how many member portraits go into one composite group avatar; the member loop in
     * generateAndRefreshGroupPortrait stops once this many users are collected. The nine-member
     * checks elsewhere in this class use the literal 9, not this constant, so changing it does not
     * change them.
     */
    private static final int GROUP_PORTRAIT_COMPOSITE_MAX_NUMBER = 9;

    private static final String GROUP_LIST = "/groups/mine?offset=%d&limit=%d&type=%s";

    /**
     * Endpoint paths are handed to HttpClientHelper as they stand; each %s is filled by
     * String.format with a group id, and GROUP_MEMBER, GROUP_UPDATE_ALIAS and GROUP_PASS_APPROVAL
     * take a second id after it.
     */
    private static final String GROUP_CREATE = "/groups";

    private static final String GROUP_DELETE = "/groups/%s";

    private static final String GROUP_QUIT = "/groups/%s/quit";

    private static final String GROUP_INFO = "/groups/%s";

    private static final String GROUP_SET_MEMBER_MUTE_STATUS = "/groups/%s/gag/set_member_mute";

    private static final String GROUP_SET_ALL_MUTE_STATUS = "/groups/%s/gag/set_all_mute";

    private static final String GROUP_UPDATE_NAME = "/groups/%s/name";

    private static final String GROUP_UPDATE_PORTRAIT = "/groups/%s/portrait";

    private static final String GROUP_INVITE = "/groups/%s/invite";

    private static final String GROUP_JOIN = "/groups/%s/join";

    private static final String GROUP_REMOVE_MEMBER = "/groups/%s/remove";

    private static final String GROUP_MEMBER_LIST = "/groups/%s/members";

    private static final String GROUP_MEMBER = "/groups/%s/members/%s";

    private static final String GROUP_UPDATE_ALIAS = "/groups/%s/members/%s/alias";

    private static final String GROUP_TRANSFER_OWNER = "/groups/%s/transfer_manager";

    private static final String GROUP_UPDATE_PERMISSION = "/groups/%s/permission";

    private static final String GROUP_JOIN_RECEIVER_UNREAD_COUNT = "/groups/receiver_unread";

    private static final String GROUP_JOIN_STATUS = "/groups/%s/receiver";

    private static final String GROUP_GET_RECEIVERS = "/groups/receivers";

    private static final String GROUP_PASS_APPROVAL = "/groups/%s/approve_receiver/%s";

    private static final String GROUP_CLEAR_APPROVE_UNREAD_COUNT = "/groups/clear_receiver_unread";

    private static final String GROUP_CLEAR_APPROVAL_LIST = "/groups/clear_receiver";

    /**
     * The favourite-group list, add and delete share one path; the HTTP verb tells them apart, and
     * deleteFavGroup appends "/" plus the group id.
     */
    private static final String FAV_GROUP_LIST = "/favgroups";

    private static final String FAV_GROUP_ADD = "/favgroups";

    private static final String FAV_GROUP_DELETE = "/favgroups";

    private static final String GROUP_NOTICE_PUBLISH = "/groups/%s/notice/publish";

    private static final String GROUP_GET_NOTICE = "/groups/%s/notice";

    private static final String GROUP_CLEAR_NOTICE = "/groups/%s/notice/delete";

    /**
     * Created in onInit, so observers can only be added after onInit has run; the router iterates
     * it when a group is dismissed.
     */
    private List<GroupActionObserver> observerList;

    /**
     * Key prefix for groupRequestCache entries that mark a composite portrait build as running for
     * a group; replaceGroupPortrait appends the group id and only checks whether the key is
     * present.
     */
    private static final String generateGroupPortrait = "generateGroupPortrait";

    /**
     * Key prefix for groupRequestCache entries that mark an updateAndPostGroupInfo run for a
     * group; the stored value is a version string compared against the version of later requests.
     */
    private static final String updateGroupInfo = "updateAndPostGroupInfo";

    /**
     * Loaded from VersionHelper in onPrepareSyncData and sent as the version parameter on every
     * favourite-group fetch. getFavGroupsFromServer stores newer versions through VersionHelper
     * only, so this field keeps the value read at sync time until the next sync.
     */
    private long favGroupVersion;

    /**
     * Set in onPrepareSyncData; when it is VISITOR, member fetches also write the members into
     * t_staff.
     */
    private UserType curUserType;

    /**
     * Wall-clock milliseconds of the last successful connect, set in onConnectSuccess. Mute events
     * whose message sentTime is earlier are not posted; while it is 0 no message is dropped.
     */
    private long connectedTime = 0;

    /**
     * In-flight markers keyed by generateGroupPortrait or updateGroupInfo plus a group id, created
     * with a size argument of 20. An entry present means that work is running for that group; it
     * is removed when the work ends.
     */
    private RongCache<String, String> groupRequestCache = new RongCache<>(20);

    private GroupTask() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * runs that class initialiser once even with concurrent callers.
     */
    private static class SingleTonHolder {
        private static GroupTask sIns = new GroupTask();
    }

    public static GroupTask getInstance() {
        return SingleTonHolder.sIns;
    }

    @Override
    public void onInit(final Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);

        observerList = new ArrayList<>();
        // Routes incoming IM messages by content type. It returns true for the six group-related
        // content types handled below, even when a sub-case does nothing, and false for any other
        // content.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage content = (UpdateStatusMessage) message.getContent();
                    switch (content.getCommandType()) {
                        // Another client changed the favourites; refetch starting from the version
                        // read at the last sync.
                        case Fav_Group_Updated:
                            // 更新收藏的群组列表
                            getFavGroupsFromServer(favGroupVersion, null);
                            break;

                        case Staff_Updated:
                            // Only a change to the current user matters here: if that user is
                            // among the nine most recently stored member rows of a group, the
                            // group is refreshed so its composite portrait can be rebuilt.
                            // getAllGroupInfosFromDb also loads each group's members, so this
                            // costs one member query per group.
                            if (!TextUtils.isEmpty(content.getId()) &&
                                    content.getId().equals(RongIM.getInstance().getCurrentUserId()))
                            {
                                List<GroupInfo> groupInfos = getAllGroupInfosFromDb();
                                for (GroupInfo groupInfo : groupInfos) {
                                    String groupId = groupInfo.getId();

                                    List<String> updateIds = Collections.singletonList(content.getId());
                                    if (GroupTask.this.containsIn9GroupMemberIds(groupId, updateIds)) {
                                        updateAndPostGroupInfo(groupId, null);
                                    }
                                }
                            }

                            break;
                        default:
                            break;
                    }
                    return true;
                } else if (message.getContent() instanceof GroupNotifyMessage) {
                    final GroupNotifyMessage groupNotifyMessage = (GroupNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupNotifyMessage : "
                            + message.getTargetId() + ", " + groupNotifyMessage.getActionType());
                    // Action types with no case here are consumed without any work, because the
                    // branch still returns true.
                    switch (groupNotifyMessage.getActionType()) {
                        case ACTION_CREATE:
                            // 创建群组
                            getFavGroupsFromServer(favGroupVersion, null);
                            break;

                        case ACTION_DISMISS:
                            // 解散群组
                            hangUpWhenQuitGroup();
                            // Observers hear of the dismissal after any ongoing call is hung up
                            // and before local rows are deleted, so they can still read the group
                            // from the database.
                            for (GroupActionObserver observer : observerList) {
                                observer.onDismissed(groupNotifyMessage);
                            }

                            // For a CUSTOM group dismissed by someone other than the current user
                            // the conversation and its messages are kept (the branch is empty);
                            // every other dismissal removes the conversation and clears its
                            // messages. The local favourite, group and member rows are deleted in
                            // both cases.
                            if (groupNotifyMessage.getGroupType() == GroupInfo.GroupType.CUSTOM &&
                                    !CacheTask.getInstance().getUserId().equals(
                                            groupNotifyMessage.getOperatorId())) {
                            } else {
                                IMTask.IMKitApi.removeConversation(
                                        message.getConversationType(),
                                        message.getTargetId(),
                                        null);

                                IMTask.IMKitApi.clearMessages(
                                        message.getConversationType(),
                                        message.getTargetId(),
                                        null);
                            }

                            removeFavGroupFromDb(message.getTargetId());
                            removeGroupFromDb(message.getTargetId());
                            clearGroupMemberFromDb(message.getTargetId());

                            break;

                        case ACTION_RENAME:
                            // 修改群名称
                            updateAndPostGroupName(message.getTargetId(), groupNotifyMessage.getData());
                            break;

                        case ACTION_UPDATE_GROUP_MANAGER:
                            // 修改群管理员
                            getGroupManagerFromServer(groupNotifyMessage.getGroupId());
                            break;

                        // getGroupInfoFromServer saves the new is_mute value to the database
                        // before the callback, so the local state changes even when the event
                        // below is skipped.
                        case ACTION_MUTE_OPEN:
                        case ACTION_MUTE_CLOSE:
                            getGroupInfoFromServer(message.getTargetId(), null, new Callback<GroupInfo>() {
                                @Override
                                public void onSuccess(GroupInfo groupInfo) {
                                    // Messages sent before the last connect are replays of past
                                    // changes: they still refresh the database but post no event.
                                    // Example: connectedTime 1000, sentTime 900, no event;
                                    // sentTime 1200, event posted.
                                    if (message.getSentTime() < connectedTime) {
                                        return;
                                    }

                                    EventBus.getDefault().post(new GroupMuteEvent(message.getTargetId(),
                                            groupNotifyMessage, message.getSentTime()));
                                }

                                @Override
                                public void onFail(RceErrorCode errorCode) {
                                    RceLog.e(TAG, "action : " + groupNotifyMessage.getActionType() + " get group info failed");
                                }
                            });
                            break;

                        case ACTION_MUTE_ADD:
                        case ACTION_MUTE_REMOVE:
                            // Per-member mute changes are only handled when the current user did
                            // them or is one of their targets; otherwise the message is consumed
                            // with no fetch.
                            if (!groupNotifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())
                                    && !groupNotifyMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId())) {
                                return true;
                            }
                            // The member fetch rewrites every t_group_member row of the group,
                            // which carries each member's mute_status.
                            getGroupMembersFromServer(message.getTargetId(), new Callback<List<GroupMemberInfo>>() {
                                @Override
                                public void onSuccess(List<GroupMemberInfo> groupMemberInfos) {
                                    if (message.getSentTime() < connectedTime) {
                                        return;
                                    }

                                    EventBus.getDefault().post(new GroupMuteEvent(message.getTargetId(),
                                            groupNotifyMessage, message.getSentTime()));
                                }

                                @Override
                                public void onFail(RceErrorCode errorCode) {
                                }
                            });
                            break;

                        // Stores a JSON null notice for the group; see updateGroupNoticeToDb.
                        case ACTION_NOTICE_DELETE:
                            clearGroupNoticeToDB(groupNotifyMessage.getGroupId());
                            break;
                    }
                    return true;
                } else if (message.getContent() instanceof GroupMemberChangedNotifyMessage) {
                    GroupMemberChangedNotifyMessage content = (GroupMemberChangedNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupMemberChangedNotifyMessage : "
                            + message.getTargetId() + ", " + content.getActionType());
                    // True when the current user is one of the members this change is about.
                    boolean isSelf = content.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId());
                    switch (content.getActionType()) {
                        case ACTION_KICK:
                            // 踢出群
                            if (isSelf) {
                                // Both events go out before the call hang-up and the favourite-row
                                // removal that follow.
                                EventBus.getDefault().post(new Event.GroupChatForbiddenWords());
                                // 被踢出
                                EventBus.getDefault().post(new Event.GroupRemoveEvent());

                                hangUpWhenQuitGroup();

                                removeFavGroupFromDb(message.getTargetId());
                            }
                            //九宫格群头像更新
                            if (GroupTask.this
                                    .containsIn9GroupMemberIds(message.getTargetId(), content.getTargetUserIds())) {
                                // The nine-member check above must read the member rows before
                                // this call deletes them; reversing the two would make the check
                                // miss the removed ids. The refresh then refetches the group
                                // because it passes no GroupInfo.
                                removeGroupMemberFromDb(content.getGroupId(), content.getTargetUserIds());
                                updateAndPostGroupInfo(message.getTargetId(), null);

                            } else {
                                //不在9个群成员之内，则只刷新群信息
                                getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                    }
                                });
                            }

                            break;

                        case ACTION_JOIN:
                        case ACTION_INVITE:
                            // 邀请或申请加入
                            if (GroupTask.this.getGroupMemberCount(message.getTargetId()) < 9) {
                                // Fewer than nine stored members means a new member falls inside
                                // the set a composite portrait draws on, so the group is refreshed
                                // with a possible portrait rebuild; the update event is posted
                                // only when the current user is the one who joined. Example: 8
                                // stored rows leads to this branch, 12 rows to the plain fetch
                                // below.
                                updateAndPostGroupInfo(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                        if (isSelf) {
                                            EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                        }
                                    }
                                });
                            } else {
                                // Local version from t_group, or 0 when the group has no row; it
                                // is sent so the request carries what the client already holds.
                                int v = GroupTask.this.getGroupVersion(message.getTargetId());
                                Map<String, String> requestParams = new HashMap<>();
                                requestParams.put("version", "" + v);

                                getGroupInfoFromServer(message.getTargetId(), requestParams,
                                        new SimpleResultCallback<GroupInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                    }
                                });
                            }
                            break;

                        case ACTION_QUIT:
                            // 退出群
                            if (isSelf) {
                                // Leaving ends any ongoing call, clears and removes the
                                // conversation, then turns muting off; the IM notification status
                                // is only reset to NOTIFY once the mute change reports success.
                                hangUpWhenQuitGroup();

                                IMTask.IMKitApi.clearMessages(message.getConversationType(), content.getGroupId(), null);
                                IMTask.IMKitApi.removeConversation(message.getConversationType(), content.getGroupId(), null);

                                ConversationTask.getInstance().setConversationMuteStatus(
                                        message.getConversationType(),
                                        message.getTargetId(),
                                        false,
                                        new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                IMTask.IMKitApi.setConversationNotificationStatus(
                                                        message.getConversationType(),
                                                        message.getTargetId(),
                                                        Conversation.ConversationNotificationStatus.NOTIFY,
                                                        null);
                                            }
                                        });
                                // Only the group row is deleted on this path; the member and
                                // favourite rows are left as they are.
                                removeGroupFromDb(content.getGroupId());
                            } else {
                                //九宫格群头像更新
                                if (GroupTask.this
                                        .containsIn9GroupMemberIds(message.getTargetId(), content.getTargetUserIds())) {
                                    // Another member left: same nine-member rule as for kicks,
                                    // deciding between a portrait-capable refresh and a plain info
                                    // fetch.
                                    updateAndPostGroupInfo(message.getTargetId(), null);
                                    removeGroupMemberFromDb(content.getGroupId(), content.getTargetUserIds());

                                } else {
                                    //不在9个群成员之内，则只刷新群信息
                                    getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                        @Override
                                        public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                            EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                        }
                                    });
                                }
                            }

                            break;
                    }
                    return true;
                } else if (message.getContent() instanceof GroupCommandMessage) {
                    GroupCommandMessage content = (GroupCommandMessage) message.getContent();
                    switch (content.getActionType()) {
                        // The server already holds the new portrait URL; the refetch saves it and
                        // pushes it into the IM kit group cache.
                        case ACTION_UPDATE_PORTRAIT:
                            // 修改群头像
                            GroupTask.getInstance().updateAndPostGroupPortrait(message.getTargetId());
                            break;

                        // The refetch stores the new is_verify value; no event or callback
                        // follows.
                        case ACTION_OPEN_JOIN_PERMIT:
                        case ACTION_CLOSE_JOIN_PERMIT:
                            getGroupInfoFromServer(message.getTargetId(), null, null);
                            break;
                    }

                    return true;
                } else if (message.getContent() instanceof GroupNoticeMessage) {
                    GroupNoticeMessage content = (GroupNoticeMessage) message.getContent();
                    switch (content.getActionType()) {
                        // The notice is always refetched into the database; a local push
                        // notification is built only while the app is in the background.
                        case ACTION_PUBLISH:
                            GroupTask.getInstance().getGroupNotice(content.getGroupId(), null);
                            if (SystemUtils.isInBackground(context)) {

                                PushNotificationMessage pushMessage = new PushNotificationMessage();

                                // The label is looked up by resource name in the app's own
                                // package, so the app must define a string named rce_group_notice.
                                String groupNotice = context.getResources().getString(context.getResources().getIdentifier("rce_group_notice", "string", context.getPackageName()));

                                // Push text is the mention prefix, the operator's name, the notice
                                // label and the notice body, joined by " : ".
                                pushMessage.setPushContent(context.getString(io.rong.imkit.R.string.rc_message_content_mentioned) + content.getOperatorName()
                                        + " : " + groupNotice + " : " + content.getContent());

                                pushMessage.setConversationType(
                                        RongPushClient.ConversationType.setValue(
                                                message.getConversationType().getValue()));

                                pushMessage.setTargetId(message.getTargetId());

                                pushMessage.setSenderId(message.getSenderUserId());

                                pushMessage.setTargetUserName(content.getGroupName());

                                pushMessage.setObjectName(message.getObjectName());

                                pushMessage.setPushFlag("false");

                                RongPushClient.sendNotification(context, pushMessage);
                            }
                            break;
                    }
                    return true;
                } else if (message.getContent() instanceof GroupJoinVerifyNotifyMessage) {
                    // Only CLEAR_UNREAD does work: the command message itself is deleted from
                    // local storage and listeners are told to clear the approval count; other
                    // action types are consumed silently.
                    if (((GroupJoinVerifyNotifyMessage) message.getContent()).getActionType()
                            == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD) {
                        int[] ids = new int[] {message.getMessageId()};
                        IMTask.IMLibApi.deleteMessages(ids, null);
                        EventBus.getDefault().post(new Event.ClearApprovalUnreadCount());
                    }
                    return true;
                }

                return false;
            }
        });

        // The provider answers asynchronously: it returns null at once and later hands the group
        // to the IM kit through refreshGroupInfoCache.
        IMTask.IMKitApi.setGroupInfoProvider(
                new RongIM.GroupInfoProvider() {
                    @Override
                    public Group getGroupInfo(final String groupId) {
                        // getGroupInfo reads the local row with its members first and goes to the
                        // server only when no row exists.
                        GroupTask.getInstance().getGroupInfo(groupId, new Callback<GroupInfo>() {
                            @Override
                            public void onSuccess(final GroupInfo groupInfo) {
                                // A missing portrait with no members is cached with an empty Uri
                                // and no composite is built; with members, replaceGroupPortrait
                                // builds one. A portrait that exists is cached as is.
                                boolean groupPortraitExist = isGroupPortraitExist(groupInfo.getPortraitUrl());
                                RceLog.i(TAG, "groupInfoProvider: " + groupId + ", url = " +
                                        groupInfo.getPortraitUrl() + ", exist = " + groupPortraitExist);
                                if (!groupPortraitExist) {
                                    // 获取群成员，如果没有群成员，先不生成九宫格头像
                                    List<GroupMemberInfo> members = groupInfo.getMembers();
                                    if (members == null || members.size() == 0) {
                                        Group group = new Group(groupId, groupInfo.getName(), Uri.parse(""));
                                        IMTask.IMKitApi.refreshGroupInfoCache(group);

                                    } else {
                                        replaceGroupPortrait(groupInfo);
                                    }
                                } else {
                                    Group group = new Group(groupId, groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                                    IMTask.IMKitApi.refreshGroupInfoCache(group);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                RceLog.e(TAG, "GroupInfoProvider : " + errorCode);
                            }
                        });

                        return null; // 返回null，异步更新
                    }
                }, true);

        // Builds the group-scoped display name for a member: the stored group row is read at once,
        // the staff record is fetched, and the name goes to the IM kit cache when it arrives; the
        // method itself always returns null.
        IMTask.IMKitApi.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(userId)) {
                    RceLog.i(TAG, "getGroupUserInfo: " + groupId + ", user = " + userId);
                    // getGroupMemberFromDb never returns null; with no matching row its nickname
                    // is empty, so the chain below falls through to the staff name.
                    final GroupMemberInfo groupMemberInfo = GroupTask.this.getGroupMemberFromDb(groupId, userId);
                    UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            // Precedence is staff alias, then group nickname, then staff name,
                            // then user id. Example: alias empty, nickname "Li", name "Wang" gives
                            // "Li".
                            String name = "";
                            if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                                name = staffInfo.getAlias();
                            } else if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                                name = groupMemberInfo.getNickName();
                            } else if (!TextUtils.isEmpty(staffInfo.getName())) {
                                name = staffInfo.getName();
                            } else {
                                name = staffInfo.getUserId();
                            }

                            GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userId, name);
                            IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                        }
                    });
                } else {
                    RceLog.e(TAG, "groupId or userId can't be null");
                }
                return null;
            }
        }, true);
    }

    /**
     * Synchronized so the marker check and put happen together; a second call for the same group
     * while a build is running finds the marker and does nothing. The old portrait file is deleted
     * before generation, and the marker is removed on both success and failure.
     */
    private synchronized void replaceGroupPortrait(final GroupInfo groupInfo) {
        String v = groupRequestCache.get(generateGroupPortrait + groupInfo.getId());
        RceLog.d(TAG, "replaceGroupPortrait :" + groupInfo.getId() + ", v = " + v + ", groupVersion = "
                        + groupInfo.getVersion());
        if (v == null) {

            // Only the key's presence is checked here; the stored version string is kept for the
            // log line.
            groupRequestCache.put(generateGroupPortrait + groupInfo.getId(), "" + groupInfo.getVersion());

            PortraitUtils.deleteGroupPortrait(groupInfo.getId());
            generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
                @Override
                public void onSuccessOnUiThread(Uri uri) {
                    // The GroupInfo object handed in is updated in place so the posted event
                    // carries the new local file URI.
                    groupInfo.setPortraitUrl(uri.toString());
                    EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                    groupRequestCache.remove(generateGroupPortrait + groupInfo.getId());

                }

                @Override
                public void onFailOnUiThread(RceErrorCode code) {
                    super.onFailOnUiThread(code);
                    groupRequestCache.remove(generateGroupPortrait + groupInfo.getId());
                }
            });
        }
    }

    /**
     * Writes the new name locally first, then chooses how to refresh the IM kit cache: through
     * updateAndPostGroupInfo when there is no local row or no usable portrait, otherwise by
     * pushing the new name with the existing portrait.
     */
    private void updateAndPostGroupName(final String groupId, final String name) {
        GroupInfo groupInfoFromDb = getGroupInfoFromDb(groupId);
        updateGroupName(groupId, name);

        if (groupInfoFromDb == null || !isGroupPortraitExist(groupInfoFromDb.getPortraitUrl())) {
            // 群信息不存在或者群头像不存在，则更新群信息(包含更新头像)
            if (groupInfoFromDb != null) {
                // The name is patched on the loaded copy so a rebuilt portrait and the cache entry
                // use it; with no local row, updateAndPostGroupInfo receives null and fetches from
                // the server.
                groupInfoFromDb.setName(name);
            }
            updateAndPostGroupInfo(groupId, groupInfoFromDb);

        } else {
            // 只需更新群名称即可
            Group group = new Group(groupId, name, Uri.parse(groupInfoFromDb.getPortraitUrl()));
            // The portrait URL was just checked by isGroupPortraitExist, so only the name needs to
            // change in the cache.
            IMTask.IMKitApi.refreshGroupInfoCache(group);
        }
    }

    private void updateAndPostGroupPortrait(final String groupId) {
        // 更新群头像
        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                // Uses the server portrait URL as returned, without checking that it exists
                // locally.
                Group group = new Group(groupId, groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                IMTask.IMKitApi.refreshGroupInfoCache(group);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "updateGroupPortrait " + errorCode);
            }
        });
    }

    private void getGroupManagerFromServer(final String groupId) {
        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                // getGroupInfoFromServer has already saved the whole row; this write sets
                // manager_id from the same response again. The event goes out after the write, so
                // listeners reading the database see the new manager.
                updateGroupManagerToDb(groupInfo.getId(), groupInfo.getManagerId());
                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo, true));
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "getGroupManagerFromServer " + errorCode);
            }
        });
    }

    /**
     * Refresh with no completion callback.
     */
    private void updateAndPostGroupInfo(String groupId, GroupInfo groupInfo) {
        updateAndPostGroupInfo(groupId, groupInfo, null);
    }

    /**
     * Refreshes one group's cache entry, rebuilding its composite portrait when the stored one is
     * missing, and skips the call when a refresh for that group is already running unless the
     * caller brings a newer version. With a GroupInfo the work runs on it directly; with null the
     * group is fetched first with version -1.
     */
    private void updateAndPostGroupInfo(
            final String groupId,
            final GroupInfo groupInfo,
            final SimpleResultCallback<GroupInfo> callback) {

        // v1 is the version the caller brings, or -1 when it brings none; v2 is the marker stored
        // by a refresh still running for this group.
        int v1 = groupInfo == null ? -1 : groupInfo.getVersion();
        String v2 = groupRequestCache.get(updateGroupInfo + groupId);
        RceLog.i(TAG, "updateAndPostGroupInfo : groupId = " + groupId + ", groupInfo = " +
                groupInfo + ", v1 = " + v2 + ", v2 = " + v1);
        // Runs when no refresh is marked, or when the caller's version is above the marker. Trace:
        // first call with null, v1 -1, no marker, runs and stores "-1"; another null call
        // meanwhile, -1 is not below -1, ignored; a call with version 5 meanwhile, -1 below 5,
        // runs.
        if (v2 == null || Integer.parseInt(v2) < v1) {
            // 如果需要更新的版本不存在或者需要更新的版本高于当前群版本则允许本次请求

        } else {
            RceLog.w(TAG, "ignore updateAndPostGroupInfo request : "
                            + groupId + ", v1 = " + v2 + ", v2 = " + v1);
            return;
        }

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("version", "" + v1);
        // 保存群信息拉去或者更新请求
        groupRequestCache.put(updateGroupInfo + groupId, v2 == null ? "-1" : v2);

        if (groupInfo == null) {
            getGroupInfoFromServer(groupId, requestParams, new Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo groupInfo) {
                    if (!isGroupPortraitExist(groupInfo.getPortraitUrl())) {
                        replaceGroupPortrait(groupInfo);
                    } else {
                        Group group = new Group(groupId, groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                        IMTask.IMKitApi.refreshGroupInfoCache(group);
                    }
                    // The marker is cleared before the caller is told, so a refresh started from
                    // the callback is not ignored.
                    groupRequestCache.remove(updateGroupInfo + groupId);
                    if (callback != null) {
                        callback.onSuccess(groupInfo);
                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    // 群信息拉去失败移除锁
                    groupRequestCache.remove(updateGroupInfo + groupId);
                }
            });

        } else {
            // With a GroupInfo supplied the marker is set and cleared within this call, and the
            // portrait build that replaceGroupPortrait starts is guarded by its own marker.
            if (!isGroupPortraitExist(groupInfo.getPortraitUrl())) {
                replaceGroupPortrait(groupInfo);
            }

            groupRequestCache.remove(updateGroupInfo + groupId);
            if (callback != null) {
                callback.onSuccess(groupInfo);
            }
        }
    }

    /**
     * One unit of sync work, matching the single handleSyncResult call that each path through
     * onPrepareSyncData makes.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 1;
    }

    @Override
    public void onPrepareSyncData(UserType userType, final ITask.SyncDataResultCallback callback) {
        // Without a database no favourites or versions can be read, so sync is reported as failed
        // right away.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0L, RceErrorCode.UNKNOWN);
            return;
        }
        curUserType = userType;

        favGroupVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAV_GROUP);

        // Sync finishes when the favourites request returns; the per-group fetches started in
        // onSuccess, and syncLocalGroupInfo below, are not waited for.
        getFavGroupsFromServer(favGroupVersion, new Callback<List<FavGroupInfo>>() {
            @Override
            public void onSuccess(List<FavGroupInfo> favGroupInfos) {
                if (favGroupInfos != null) {
                    RceLog.d(TAG, "getFavGroups : favGroupSize = " + favGroupInfos.size());
                    for (FavGroupInfo favGroupInfo : favGroupInfos) {
                        // Each favourite group is fetched in full, with no version and no
                        // callback, so its row and members are written before the user opens it.
                        getGroupInfoFromServer(favGroupInfo.getId(), null, null);
                    }
                }
                // The version reported is the one read before the request, not the one the
                // response stored.
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.w(TAG, "FavGroups : " + errorCode);
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, errorCode);
            }
        });

        // Runs on the caller's thread straight after the favourites request is issued, not after
        // it completes.
        syncLocalGroupInfo();
    }

    /**
     * Creates a CUSTOM group from names, members and departments. On success the new group is
     * fetched in the background to fill the local tables, and the caller gets the server id
     * without waiting for that fetch.
     */
    public void createGroup(
            String gName,
            String pUrl,
            List<String> gmem,
            List<String> groupDepartList,
            final SimpleResultCallback<String> callback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("name", gName);
        requestParams.put("portrait_url", pUrl);
        requestParams.put("member_ids", gmem);
        requestParams.put("depart_ids", groupDepartList);
        // The group type is sent as the enum's ordinal, the same encoding saveGroupInfoToDb uses
        // for the type column.
        requestParams.put("type", GroupInfo.GroupType.CUSTOM.ordinal());

        taskDispatcher.getHttpClientHelper().post(
                GROUP_CREATE,
                requestParams,
                new HttpClientHelper.Callback<CreateGroupResultInfo>() {
                    @Override
                    public void onSuccess(CreateGroupResultInfo createGroupResultInfo) {
                        String id = createGroupResultInfo.getId();
                        getGroupInfoFromServer(id, null, null);
                        if (callback != null) {
                            callback.onSuccess(id);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Deletes a group on the server, then its favourite and group rows locally. The callback runs
     * before the local deletes.
     */
    public void deleteGroup(final String gId, final BooleanResultCallback callback) {
        String url = String.format(GROUP_DELETE, gId);
        taskDispatcher.getHttpClientHelper().delete(
                url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        GroupTask.this.removeFavGroupFromDb(gId);
                        GroupTask.this.removeGroupFromDb(gId);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Leaves a group: after the server agrees, the favourite row, the given user's member row and
     * the group row are deleted locally, after the callback.
     */
    public void quitGroup(final String gId, final String userId, final BooleanResultCallback callback) {
        String url = String.format(GROUP_QUIT, gId);
        taskDispatcher.getHttpClientHelper().post(
                url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        GroupTask.this.removeFavGroupFromDb(gId);
                        List<String> memIds = new ArrayList<>();
                        memIds.add(userId);
                        GroupTask.this.removeGroupMemberFromDb(gId, memIds);
                        GroupTask.this.removeGroupFromDb(gId);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Local-first lookup on the work handler: a stored row, with its members, is returned
     * directly; otherwise the group is fetched from the server, which also stores it.
     */
    public void getGroupInfo(final String gId, final Callback<GroupInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                GroupInfo groupInfo = getGroupInfoFromDb(gId);
                if (groupInfo == null) {
                    getGroupInfoFromServer(gId, null, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(groupInfo);
                    }
                }
            }
        });
    }

    /**
     * Number of stored member rows for the group, or 0 with no database; the router compares it
     * with 9 to decide whether a join can affect the composite portrait.
     */
    private int getGroupMemberCount(String gId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMemberCount db is not init");
            return 0;
        }
        int count = 0;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cur = db.rawQuery("select count(*) as m_count from t_group_member where group_id = ?",
                new String[] {gId});
        if (cur.moveToFirst()) {
            count = cur.getInt(cur.getColumnIndex("m_count"));
        }
        cur.close();
        return count;
    }

    /**
     * True when any id in mIds is among the nine member rows with the highest _id for the group.
     * saveGroupMemberListToDb clears a group's rows and reinserts them in list order, so these are
     * the last nine of the list it was given. Returns false with no database.
     */
    private boolean containsIn9GroupMemberIds(String gId, List<String> mIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "containsIn9GroupMemberIds db is not init");
            return false;
        }

        boolean contain = false;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cur = db.rawQuery("select staff_id from t_group_member where group_id = ? " +
                "order by _id desc limit 9", new String[] { gId });

        List<String> s = new ArrayList<>();
        while (cur.moveToNext()) {
            String staffId = cur.getString(cur.getColumnIndex("staff_id"));
            s.add(staffId);
        }

        for (String id : s) {
            if (mIds.contains(id)) {
                contain = true;
                break;
            }
        }
        cur.close();
        return contain;
    }

    /**
     * Pass-through of the server's join status list; nothing is stored locally.
     */
    public void getGroupJoinStatus(
            final String gId,
            final Callback<List<GroupJoinStatusInfo>> callback) {
        String url = String.format(GROUP_JOIN_STATUS, gId);
        taskDispatcher.getHttpClientHelper().get(
                url,
                new HttpClientHelper.Callback<List<GroupJoinStatusInfo>>() {
                    @Override
                    public void onSuccess(List<GroupJoinStatusInfo> groupJoinStatusInfos) {
                        if (callback != null) {
                            callback.onSuccess(groupJoinStatusInfos);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches one group, reverses its embedded member list in place, saves the group row, then
     * fetches the full member list, which also rewrites t_group_member, and swaps it into the
     * result before calling back. If the member fetch fails the caller still gets success, with
     * the embedded members. requestParams may be null; callers pass a version here when they have
     * one.
     */
    public void getGroupInfoFromServer(
            final String gId,
            Map<String, String> requestParams,
            final Callback<GroupInfo> callback) {
        String url = String.format(GROUP_INFO, gId);
        taskDispatcher.getHttpClientHelper().get(
                url,
                requestParams,
                new HttpClientHelper.Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(final GroupInfo groupInfo) {

                        Collections.reverse(groupInfo.getMembers());

                        GroupTask.getInstance().saveGroupInfoToDb(groupInfo);

                        getGroupMembersFromServer(gId, new Callback<List<GroupMemberInfo>>() {
                            @Override
                            public void onSuccess(List<GroupMemberInfo> groupMemberInfos) {
                                groupInfo.setMembers(groupMemberInfos);

                                if (callback != null) {
                                    callback.onSuccess(groupInfo);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                if (callback != null) {
                                    callback.onSuccess(groupInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Bare fetch: unlike the overload above it writes nothing locally, does not fetch members and
     * does not reverse the member list.
     */
    public void getGroupInfoFromServer(final String gId, final Callback<GroupInfo> callback) {
        String url = String.format(GROUP_INFO, gId);
        taskDispatcher.getHttpClientHelper().get(
                url,
                null,
                new HttpClientHelper.Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        if (callback != null) {
                            callback.onSuccess(groupInfo);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Reads the groups with their members on the work handler; when callback is null nothing is
     * scheduled.
     */
    public void getGroupInfosFromDb(final List<String> gIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getGroupInfosFromDb(gIds, true));
                }
            });
        }
    }

    /**
     * Like getGroupInfosFromDb, but without the per-group member queries.
     */
    public void getGroupBaseInfosFromDb(final List<String> gIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getGroupInfosFromDb(gIds, false));
                }
            });
        }
    }

    /**
     * Re-fetches every group stored in t_group, sending each group's saved version; results are
     * written by getGroupInfoFromServer and nobody is notified. The table read runs on the
     * caller's thread.
     */
    private void syncLocalGroupInfo() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "syncLocalGroupInfo db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cur = db.rawQuery("select uid, version from t_group", null);
        Map<String, Integer> groupVersion = new HashMap<>();
        while (cur.moveToNext()) {
            groupVersion.put(cur.getString(cur.getColumnIndex("uid")), cur.getInt(cur.getColumnIndex("version")));
        }
        cur.close();

        ArrayList<String> groupIds = new ArrayList<>(groupVersion.keySet());
        for (String groupId : groupIds) {
            Map<String, String> requestParams = new HashMap<>();
            String v = "" + groupVersion.get(groupId);
            requestParams.put("version", v);
            RceLog.d(TAG, "syncLocalGroupInfo : " + groupId + ", " + v);
            getGroupInfoFromServer(groupId, requestParams, null);
        }
    }

    /**
     * Stored version of one group, 0 when there is no row or no database.
     */
    private int getGroupVersion(String gId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupVersion db is not init");
            return 0;
        }
        int version = 0;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cur = db.rawQuery("select version from t_group where uid = ?",
                new String[]{gId});

        if (cur.moveToFirst()) {
            version = cur.getInt(cur.getColumnIndex("version"));
        }
        cur.close();

        return version;
    }

    /**
     * Single-group wrapper around the list query, with members loaded; null when the group has no
     * row.
     */
    public GroupInfo getGroupInfoFromDb(String gId){
        List<String> list = new ArrayList<>();
        list.add(gId);
        List<GroupInfo> infos = getGroupInfosFromDb(list, true);
        if (infos != null && !infos.isEmpty()) {
            return infos.get(0);
        }

        return null;
    }

    /**
     * Returns the stored rows for the given ids in database order, not in the order of gIds. An
     * empty list comes back for null or empty ids, with no database, or when nothing matches.
     */
    private List<GroupInfo> getGroupInfosFromDb(List<String> gIds, boolean needMem) {
        List<GroupInfo> infos = new ArrayList<>();
        if (gIds == null || gIds.isEmpty()) {
            return infos;
        }

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupInfosFromDb db is not init");
            return infos;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        // Builds a quoted IN list, doubling single quotes inside ids. Example: ["a", "b'c"]
        // becomes ('a','b''c').
        String gIdList = "(";
        for (int i = 0; i <  gIds.size(); i++) {
            if (i > 0) {
                gIdList = gIdList + ",";
            }
            gIdList = gIdList + "'" + String.valueOf(gIds.get(i)).replace("'", "''") + "'";
        }
        gIdList = gIdList + ")";

        Cursor c = db.rawQuery(
                "SELECT `uid`, `name`, `portrait_url`, `type`, `depart_id`, `manager_id`, `creator_id`," +
                          "`company_id`, `notice`, `member_count`, `max_count`, `is_mute`, `is_verify`, " +
                          "`group_status`, `permission_invite_member`, " +
                          "`permission_publish_notice` FROM t_group WHERE `uid` in " + gIdList, null);

        while (c.moveToNext()) {
            GroupInfo info = new GroupInfo();
            info.setId(c.getString(c.getColumnIndex("uid")));
            info.setName(c.getString(c.getColumnIndex("name")));
            info.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
            // The integer columns become enums through their valueOf(int) lookups, which fall back
            // to a default for values they do not know.
            info.setType(GroupInfo.GroupType.valueOf(c.getInt(c.getColumnIndex("type"))));
            info.setDepartId(c.getString(c.getColumnIndex("depart_id")));
            info.setManagerId(c.getString(c.getColumnIndex("manager_id")));
            info.setCreatorId(c.getString(c.getColumnIndex("creator_id")));
            info.setOrganizationId(c.getString(c.getColumnIndex("company_id")));
            info.setNotice(c.getString(c.getColumnIndex("notice")));
            info.setMemberCnt(c.getInt(c.getColumnIndex("member_count")));
            info.setMaxCnt(c.getInt(c.getColumnIndex("max_count")));
            info.setGroupMuteStatus(GroupMuteStatus.valueOf(c.getInt(c.getColumnIndex("is_mute"))));
            info.setJoinVerify(GroupJoinVerify.valueOf(c.getInt(c.getColumnIndex("is_verify"))));
            info.setGroupStatus(GroupStatus.valueOf(c.getInt(c.getColumnIndex("group_status"))));
            info.setPermissionLevelForInviteMember(c.getInt(c.getColumnIndex("permission_invite_member")));
            info.setPermissionLevelForPublishNotice(c.getInt(c.getColumnIndex("permission_publish_notice")));

            // Each group with needMem costs one more query joining member, staff and department
            // tables.
            if (needMem) {
                List<GroupMemberInfo> mems = getGroupMembersFromDb(info.getId());
                info.setMembers(mems);
            }

            infos.add(info);
        }

        c.close();

        return infos;
    }

    /**
     * Writes the full group row with INSERT OR REPLACE, including pinyin initial and full strings
     * derived from the name, which the LIKE searches below match against. The version written here
     * is what syncLocalGroupInfo later sends back to the server.
     */
    private void saveGroupInfoToDb(GroupInfo info) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupInfoToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO t_group(uid, name, " +
                "portrait_url, type, depart_id, manager_id, creator_id, notice, notice_update_dt, " +
                "member_count, max_count, company_id, version, pinyin_initial, pinyin_full, " +
                "is_mute, is_verify, group_status, permission_invite_member, permission_publish_notice) VALUES(" +
                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,? , ?, ?, ?)");
        stat.bindString(1, info.getId());
        stat.bindString(2, info.getName());
        stat.bindString(3, info.getPortraitUrl());
        stat.bindLong(4, info.getType().ordinal());
        stat.bindString(5, info.getDepartId());
        stat.bindString(6, info.getManagerId());
        stat.bindString(7, info.getCreatorId());
        stat.bindString(8, info.getNotice());
        stat.bindLong(9, info.getNoticeUpdateDt());
        stat.bindLong(10, info.getMemberCnt());
        stat.bindLong(11, info.getMaxCnt());
        stat.bindString(12, info.getOrganizationId());
        stat.bindLong(13, info.getVersion());
        stat.bindString(14, SearchUtils.initialSearchableString(info.getName()));
        stat.bindString(15, SearchUtils.fullSearchableString(info.getName()));
        stat.bindLong(16, info.getGroupMuteStatus().getValue());
        stat.bindLong(17, info.getJoinVerify().getValue());
        stat.bindLong(18, info.getGroupStatus().getValue());
        stat.bindLong(19, info.getPermissionLevelForInviteMember());
        stat.bindLong(20, info.getPermissionLevelForPublishNotice());

        stat.executeInsert();
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the portrait URL and version together, so the next sync asks the server with the
     * version that belongs to the new portrait.
     */
    private void updateGroupPortrait(String gId, String purl, int version) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupPortrait db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET portrait_url = ?, "
                + "version = ?  where uid = ? ");

        statement.bindString(1, purl);
        statement.bindLong(2, version);
        statement.bindString(3, gId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Name-only local update; pinyin search columns keep the old name until the row is saved
     * again.
     */
    private void updateGroupName(String gId, String name) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupName db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET name = ?  where uid = ? ");

        statement.bindString(1, name);
        statement.bindString(2, gId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stores the group-wide mute flag as the enum's numeric value.
     */
    private void updateGroupMuteStatus(String gId, GroupMuteStatus groupMuteStatus) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupMuteStatus db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET is_mute = ?  where uid = ? ");

        statement.bindLong(1, groupMuteStatus.getValue());
        statement.bindString(2, gId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the group-scoped alias (galias) of one member of one group.
     */
    private void updateGroupAlias(String alias, String gId, String userId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupAlias db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(
                "UPDATE t_group_member SET galias = ?  where group_id = ? and staff_id = ?");

        statement.bindString(1, alias);
        statement.bindString(2, gId);
        statement.bindString(3, userId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupJoinValidation(String gId, GroupJoinVerify groupJoinVerify) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupJoinValidation db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(
                "UPDATE t_group SET is_verify = ?  where uid = ? ");

        statement.bindLong(1, groupJoinVerify.getValue());
        statement.bindString(2, gId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stores only the manager id; other columns are left as they are.
     */
    private void updateGroupManagerToDb(String gId, String managerId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupManagerToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(
                "UPDATE t_group SET manager_id = ?  where uid = ? ");

        statement.bindString(1, managerId);
        statement.bindString(2, gId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void removeGroupFromDb(String gId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeGroupFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("DELETE FROM t_group where uid = ?");
        stat.bindString(1, gId);
        stat.executeUpdateDelete();
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Renames on the server, then writes the new name locally once the request succeeds, after the
     * callback.
     */
    public void updateGroupName(
            final String gId,
            final String name,
            final BooleanResultCallback callback) {
        String url = String.format(GROUP_UPDATE_NAME, gId);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("name", name);
        taskDispatcher.getHttpClientHelper().put(
                url,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        GroupTask.this.updateGroupName(gId, name);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Changes only portrait_url, leaving version alone, unlike the private updateGroupPortrait.
     * Empty or null URLs are ignored.
     */
    public void updateLocalGroupPortrait(String gId, String pUrl) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateLocalGroupPortrait db is not init");
            return;
        }
        if (TextUtils.isEmpty(pUrl)) {
            RceLog.w(TAG, "updateLocalGroupPortrait null");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET "
                + "portrait_url = ? "
                + "where uid = ? ");

        statement.bindString(1, pUrl);
        statement.bindString(2, gId);
        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean isGroupPortraitExist(String pUrl) {
        if (!TextUtils.isEmpty(pUrl) && !TextUtils.isEmpty(pUrl.trim())) {
            if (pUrl.toLowerCase().startsWith("file://")) {
                return new File(pUrl.substring(7)).exists();
            } else {
                // 网络图片则直接返回true
                return (pUrl.toLowerCase().startsWith("http")
                        || pUrl.toLowerCase().startsWith("https"));
            }
        }
        return false;
    }

    /**
     * Changes the portrait on the server and stores the URL locally with the version the server
     * returned, so both columns move together.
     */
    public void updateGroupPortrait(
            final String gId,
            final String pUrl,
            final BooleanResultCallback callback) {
        String url = String.format(GROUP_UPDATE_PORTRAIT, gId);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("portrait_url", pUrl);
        taskDispatcher.getHttpClientHelper().put(
                url,
                requestParams,
                new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
                    @Override
                    public void onSuccess(InternalUpdateResultInfo v) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        GroupTask.this.updateGroupPortrait(gId, pUrl, v.getVersion());
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Invites members, then refetches the group to report whether joining needs approval; if that
     * refetch fails the caller gets the failure even though the invitation went through.
     */
    public void addMemberToGroup(
            final String gId,
            final List<String> memIds,
            final SimpleResultCallback<GroupInviteInfo> callback) {
        String url = String.format(GROUP_INVITE, gId);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ids", memIds);

        RceLog.d(TAG, "addMemberToGroup groupId = " + gId);
        taskDispatcher.getHttpClientHelper().post(
                url,
                requestParams,
                new HttpClientHelper.Callback<InternalGroupInviteInfo>() {
                    @Override
                    public void onSuccess(final InternalGroupInviteInfo gsonGroupInviteInfo) {

                        RceLog.d(TAG, "addMemberToGroup onSuccess " +
                                " memberIds =" + memIds.toString());

                        getGroupInfoFromServer(gId, null, new Callback<GroupInfo>() {
                            @Override
                            public void onSuccess(GroupInfo groupInfo) {

                                GroupInviteInfo membersInviteInfo = new GroupInviteInfo();
                                // Any non-zero value means approval is required.
                                membersInviteInfo.setNeedJoinPermit(
                                        gsonGroupInviteInfo.getNeedJoniPermit() == 0 ? false : true);
                                if (callback != null) {
                                    callback.onSuccess(membersInviteInfo);
                                }

                                if (groupInfo.getMembers() != null) {
                                    int nineGroupCount = groupInfo.getMembers().size();

                                    // The portrait is refreshed only when the group, counted after
                                    // the invitation, still has fewer than nine members, so the
                                    // new members fall inside the composite. Example: 5 members
                                    // after inviting 2 gives a refresh; 10 members gives none.
                                    if (nineGroupCount < 9 && (nineGroupCount - memIds.size()) < 9) {
                                        updateAndPostGroupInfo(gId, groupInfo);
                                    }
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                RceLog.d(TAG, "addMemberToGroup onFail. errorCode:" + errorCode);

                                if (callback != null) {
                                    callback.onFail(errorCode);
                                }

                            }
                        });

                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "addMemberToGroup fail " + " memberIds =" + memIds.toString()
                                + " errorCode = " + errorCode);

                        //如果邀请新人加入群失败则返回错误信息
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });

    }

    /**
     * Sends a join request; on success the group is fetched to fill local tables, after the caller
     * has been told.
     */
    public void joinGroup(
            final String gId,
            String memberInfo,
            final BooleanResultCallback callback) {
        String url = String.format(GROUP_JOIN, gId);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("join_info", memberInfo);

        taskDispatcher.getHttpClientHelper().post(
                url,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        RceLog.d(TAG, "join success");
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                        getGroupInfoFromServer(gId, null, null);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "join fail " + "errorCode :" + errorCode
                                + "---" + errorCode.getMessage());
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                }
        );

    }

    /**
     * Deletes the given members of one group. memIds must hold at least one id, because the loop
     * reads index 0 before it checks the size. The group id is bound; the member ids are quoted
     * into the SQL with single quotes doubled.
     */
    private void removeGroupMemberFromDb(String gId, List<String> memIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        String memberList = "(";
        int i = 0;
        do {
            memberList += "'" + String.valueOf(memIds.get(i)).replace("'", "''") + "'";
            i++;
            if (i < memIds.size()) {
                memberList += ",";
            }
        } while (i < memIds.size());

        memberList += ")";

        SQLiteStatement stat = db.compileStatement("DELETE FROM t_group_member where group_id = ? and staff_id in "
            + memberList);
        stat.bindString(1, gId);
        stat.executeUpdateDelete();
        stat.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes every member row of the group.
     */
    private void clearGroupMemberFromDb(String gId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "clearGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("DELETE FROM t_group_member where group_id = ?");
        stat.bindString(1, gId);
        stat.executeUpdateDelete();
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes members on the server; once it succeeds the nine-member check runs before the local
     * rows are deleted, since it reads those rows. The group is refetched, and the composite
     * portrait is refreshed only if a removed member was among the nine.
     */
    public void removeMemberFromGroup(
            final String gId,
            final List<String> memberIds,
            final BooleanResultCallback callback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ids", memberIds);
        String url = String.format(GROUP_REMOVE_MEMBER, gId);
        taskDispatcher.getHttpClientHelper().post(
                url,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        final boolean contained =
                                GroupTask.this.containsIn9GroupMemberIds(gId, memberIds);

                        GroupTask.this.removeGroupMemberFromDb(gId, memberIds);
                        getGroupInfoFromServer(gId, null, new Callback<GroupInfo>() {
                            @Override
                            public void onSuccess(GroupInfo groupInfo) {
                                //九宫格群头像更新
                                if (contained) {
                                    updateAndPostGroupInfo(gId, groupInfo);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                }
        );
    }

    /**
     * Fetches the member list, reverses it in place, upserts the members into t_staff and replaces
     * the group's member rows, then hands the reversed list to the callback.
     */
    public void getGroupMembersFromServer(final String gId, final Callback<List<GroupMemberInfo>> callback) {
        String url = String.format(GROUP_MEMBER_LIST, gId);
        taskDispatcher.getHttpClientHelper().get(
                url,
                new HttpClientHelper.Callback<InternalGroupMemberListInfo>() {
                    @Override
                    public void onSuccess(InternalGroupMemberListInfo groupMemberListInfo) {
                        if (groupMemberListInfo.getData() != null) {
                            Collections.reverse(groupMemberListInfo.getData());
                            GroupTask.this.saveMemberListToDb(groupMemberListInfo.getData());
                            GroupTask.this.saveGroupMemberListToDb(gId, groupMemberListInfo.getData());

                        }

                        // Visitor sessions write the same members into t_staff a second time after
                        // the block above.
                        if (UserType.VISITOR.equals(getInstance().curUserType)) {
                            GroupTask.this.saveMemberListToDb(groupMemberListInfo.getData());
                        }

                        if (callback != null) {
                            callback.onSuccess(groupMemberListInfo.getData());
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches one member, saves its group row, and for visitors also saves it into t_staff, using
     * mid as the staff id.
     */
    public void getGroupMemberFromServer(
            final String gId,
            final String userId,
            final SimpleResultCallback<GroupSingleMemberInfo> callback) {
        internalGetGroupMemberFromServer(gId, userId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo groupSingleMemberInfo) {
                if (groupSingleMemberInfo != null) {
                    GroupTask.this.saveGroupMemberToDb(gId, groupSingleMemberInfo);
                }

                if (UserType.VISITOR.equals(getInstance().curUserType)) {
                    groupSingleMemberInfo.setId(groupSingleMemberInfo.getMid());
                    GroupTask.this.saveMemberToDb(groupSingleMemberInfo);
                }

                if (callback != null) {
                    callback.onSuccess(groupSingleMemberInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Raw single-member fetch; nothing is stored here.
     */
    private void internalGetGroupMemberFromServer(
            String gId,
            String userId,
            final Callback<GroupSingleMemberInfo> callback) {
        String url = String.format(GROUP_MEMBER, gId, userId);
        taskDispatcher.getHttpClientHelper().get(
                url,
                new HttpClientHelper.Callback<GroupSingleMemberInfo>() {
                    @Override
                    public void onSuccess(GroupSingleMemberInfo groupSingleMemberInfo) {
                        if (callback != null) {
                            callback.onSuccess(groupSingleMemberInfo);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches one member only for the group nickname: a non-empty nickname is written to galias
     * and the member returned; an empty one is neither saved nor returned, the callback gets null.
     */
    public void getGroupMemberNickNameFromServer(
            final String gId,
            final String userId,
            final SimpleResultCallback<GroupSingleMemberInfo> callback) {
        internalGetGroupMemberFromServer(gId, userId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo groupSingleMemberInfo) {
                if (groupSingleMemberInfo != null &&
                        !TextUtils.isEmpty(groupSingleMemberInfo.getNickName())) {
                    GroupTask.this.saveGroupMemberNickName2DB(gId, userId,
                            groupSingleMemberInfo.getNickName());
                    if (callback != null) {
                        callback.onSuccess(groupSingleMemberInfo);
                    }

                    if (UserType.VISITOR.equals(getInstance().curUserType)) {
                        groupSingleMemberInfo.setId(groupSingleMemberInfo.getMid());
                        GroupTask.this.saveMemberToDb(groupSingleMemberInfo);
                    }

                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Same update as updateGroupAlias, with the arguments in group, user, name order.
     */
    public void saveGroupMemberNickName2DB(String gId, String userId, String name) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupMemberNickName2DB db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("UPDATE t_group_member SET galias = ? "
                + " where group_id = ? AND staff_id = ? ");

        stat.bindString(1, name);
        stat.bindString(2, gId);
        stat.bindString(3, userId);

        stat.executeUpdateDelete();
        stat.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * INSERT OR IGNORE keeps any existing staff row, so a group fetch cannot overwrite fuller
     * staff data. One statement is reused for every row, with all seven values bound again each
     * time; a null mobile is stored as an empty string.
     */
    private void saveMemberListToDb( List<GroupMemberInfo> memList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveMemberListToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("INSERT OR IGNORE INTO t_staff(uid, name, mobile, "
                + "portrait_url, name_pinyin_initial, name_pinyin_full, user_type) VALUES (?, ?, ?, ?, ?, ?, ?)");

        for (GroupMemberInfo mem : memList) {
            stat.bindString(1, mem.getMemberId());
            stat.bindString(2, mem.getName());
            stat.bindString(3, mem.getMobile() == null ? "" : mem.getMobile());
            stat.bindString(4, mem.getPortraitUrl());
            stat.bindString(5, SearchUtils.initialSearchableString(mem.getName()));
            stat.bindString(6, SearchUtils.fullSearchableString(mem.getName()));
            stat.bindLong(7, mem.getUserType().getValue());
            stat.executeInsert();
        }
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Single-member form of saveMemberListToDb, with the same insert-or-ignore rule.
     */
    private void saveMemberToDb(GroupMemberInfo mem) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveMemberToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("INSERT OR IGNORE INTO t_staff(uid, name, mobile, "
                    + "portrait_url, name_pinyin_initial, name_pinyin_full, user_type) VALUES (?, ?, ?, ?, ?, ?, ?)");

        stat.bindString(1, mem.getMemberId());
        stat.bindString(2, mem.getName());
        stat.bindString(3, mem.getMobile() == null ? "" : mem.getMobile());
        stat.bindString(4, mem.getPortraitUrl());
        stat.bindString(5, SearchUtils.initialSearchableString(mem.getName()));
        stat.bindString(6, SearchUtils.fullSearchableString(mem.getName()));
        stat.bindLong(7, mem.getUserType().getValue());

        stat.executeInsert();
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Despite the name this always goes to the server, which also rewrites the local member rows;
     * nothing is scheduled when callback is null.
     */
    public void getGroupMemberList(final String gId, final SimpleResultCallback<List<GroupMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    getGroupMembersFromServer(gId, callback);
                }
            }
        });
    }

    /**
     * Replaces a group's members: every existing row is deleted, then the list is inserted in
     * order, so later entries get higher _id values, which containsIn9GroupMemberIds relies on. A
     * null list leaves the stored rows untouched.
     */
    private void saveGroupMemberListToDb(String gId, List<GroupMemberInfo> memList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupMemberListToDb db is not init");
            return;
        }

        if (memList == null) {
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        //clear all the stored members first
        clearGroupMemberFromDb(gId);

        SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO t_group_member(group_id, " +
                "staff_id, gorder, galias, create_dt, update_dt, mute_status) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?)");
        db.beginTransaction();
        for (GroupMemberInfo mem : memList) {
            stat.clearBindings();
            stat.bindString(1, gId);
            stat.bindString(2, mem.getMemberId());
            stat.bindLong(3, mem.getOrder());
            stat.bindString(4, mem.getNickName());
            stat.bindLong(5, mem.getCreateDt());
            stat.bindLong(6, mem.getUpdateDt());
            stat.bindLong(7, mem.getMemberMuteStatus().getValue());
            stat.executeInsert();
        }
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upserts one member row from a single-member response, keyed by its mid.
     */
    private void saveGroupMemberToDb(String gId, GroupSingleMemberInfo sMem) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupMemberToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO t_group_member(group_id, " +
                "staff_id, gorder, galias, create_dt, update_dt, mute_status) " +  "VALUES(?, ?, ?, ?, ?, ?, ?)");
        db.beginTransaction();

        stat.clearBindings();
        stat.bindString(1, gId);
        stat.bindString(2, sMem.getMid());
        stat.bindLong(3, sMem.getOrder());
        stat.bindString(4, sMem.getNickName());
        stat.bindLong(5, sMem.getCreateDt());
        stat.bindLong(6, sMem.getUpdateDt());
        stat.bindLong(7, sMem.getMemberMuteStatus().getValue());
        stat.executeInsert();

        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Loads a group's members joined with staff and department data, oldest create_dt first and
     * then by _id. Returns null rather than an empty list when there are no rows or no database.
     */
    private List<GroupMemberInfo> getGroupMembersFromDb(String groupId) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMembersFromDb db is not init");
            return null;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        List<GroupMemberInfo> memList = null;

        final String GET_GMEMLOCALLIST = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname,\n" +
                "       t_staff.executive_level as executive_level\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ?\n" +
                "ORDER BY t_group_member.create_dt ASC, t_group_member._id ASC";

        Cursor c = db.rawQuery(GET_GMEMLOCALLIST, new String[] {groupId});
        if (c.moveToFirst()) {
            memList = new ArrayList<>();
            do {
                GroupMemberInfo mem = new GroupMemberInfo();
                mem.setId(c.getString(c.getColumnIndex("staff_id")));
                mem.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
                mem.setName(c.getString(c.getColumnIndex("name")));

                // While reading, each member's display name is also pushed into the IM kit
                // group-user cache: the staff alias when present, otherwise a non-empty group
                // nickname, the same precedence the group-user provider uses.
                if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("salias")))
                        && !c.getString(c.getColumnIndex("salias")).equals(mem.getAlias()) ) {

                        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId,
                                c.getString(c.getColumnIndex("staff_id")),
                                c.getString(c.getColumnIndex("salias")));
                        IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }

                mem.setAlias(c.getString(c.getColumnIndex("salias")));
                mem.setNickName(c.getString(c.getColumnIndex("galias")));

                if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("galias")))) {
                    if (TextUtils.isEmpty(c.getString(c.getColumnIndex("salias")))) {
                        GroupUserInfo groupUserInfo = new GroupUserInfo(
                                groupId,
                                c.getString(c.getColumnIndex("staff_id")),
                                c.getString(c.getColumnIndex("galias")));
                        IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                    }

                }


                mem.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(c.getInt(c.getColumnIndex("mute_status"))));
                mem.setOrder(c.getInt(c.getColumnIndex("gorder")));
                mem.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
                mem.setDepartName(c.getString(c.getColumnIndex("dname")));
                int executiveLevel = c.getInt(c.getColumnIndex("executive_level"));
                // An executive level of 1 marks the member as executive; any other value,
                // including null read as 0, does not.
                mem.setExecutive(executiveLevel == 1);
                memList.add(mem);

            } while (c.moveToNext());
        }
        c.close();
        return memList;
    }

    /**
     * Never returns null: with no database or no row it returns an empty GroupMemberInfo, so
     * callers must check its fields rather than the reference.
     */
    public GroupMemberInfo getGroupMemberFromDb(String groupId, String memberId) {

        GroupMemberInfo mem = new GroupMemberInfo();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMemberFromDb db is not init");
            return mem;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        final String GET_GMEMLOCALLIST = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ? AND t_group_member.staff_id = ?\n" +
                "ORDER BY t_group_member.create_dt DESC, t_group_member._id ASC";

        Cursor c = db.rawQuery(GET_GMEMLOCALLIST, new String[] {groupId,memberId});
        if (c.moveToFirst()) {
            mem.setId(c.getString(c.getColumnIndex("staff_id")));
            mem.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
            mem.setName(c.getString(c.getColumnIndex("name")));
            mem.setAlias(c.getString(c.getColumnIndex("salias")));
            mem.setNickName(c.getString(c.getColumnIndex("galias")));
            mem.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(c.getInt(c.getColumnIndex("mute_status"))));
            mem.setOrder(c.getInt(c.getColumnIndex("gorder")));
            mem.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
            mem.setDepartName(c.getString(c.getColumnIndex("dname")));
        }
        c.close();
        return mem;
    }

    /**
     * Answers from the local favourite list, comparing ids one by one; a null list counts as not
     * favourite.
     */
    public void isFavGroup(final String favGroupId, final SimpleResultCallback<Boolean> callback) {
        getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> results) {

                boolean isFavGroup = false;
                if (results != null) {
                    for (FavGroupInfo info : results) {
                        if (info.getId().equals(favGroupId)) {
                            isFavGroup = true;
                            break;
                        }
                    }
                }

                if (callback != null) {
                    callback.onSuccessOnUiThread(isFavGroup);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                if (callback != null) {
                    callback.onFailOnUiThread(code);
                }
            }
        });
    }

    /**
     * Reads favourites from the database on the work handler; the server is not contacted.
     */
    public void getFavGroupList(final SimpleResultCallback<List<FavGroupInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<FavGroupInfo> list = getFavGroupListFromDb();
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Fetches favourites changed since version. When the response has data, the entries are
     * upserted and the new version is stored through VersionHelper; entries missing from the
     * response stay in t_fav_group. A null response reaches the callback as null.
     */
    private void getFavGroupsFromServer(long version, final Callback<List<FavGroupInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupsFromServer db is not init");
            return;
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("version", "" + version);
        taskDispatcher.getHttpClientHelper().get(
                FAV_GROUP_LIST,
                requestParams,
                new HttpClientHelper.Callback<InternalFavGroupListInfo>() {
                    @Override
                    public void onSuccess(InternalFavGroupListInfo gsonFavGroupListInfo) {
                        if (gsonFavGroupListInfo != null) {
                            if (gsonFavGroupListInfo.getData() != null) {
                                GroupTask.this.saveFavGroupToDb(gsonFavGroupListInfo.getData());
                                VersionHelper.setVersion(taskDispatcher.getDbHelper(),
                                        VersionHelper.ServiceType.FAV_GROUP, gsonFavGroupListInfo.getVersion());
                            }

                            if (callback != null) {
                                callback.onSuccess(gsonFavGroupListInfo.getData());
                            }

                        } else {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Favourite groups joined with their group rows, grouped by group uid and ordered by type then
     * create_dt, both descending.
     */
    private List<FavGroupInfo> getFavGroupListFromDb() {
        List<FavGroupInfo> favGroups = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupListFromDb db is not init");
            return favGroups;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        final String GET_FAV_GROUPS = "SELECT t_fav_group.group_id,\n" +
                "       t_group.portrait_url,\n" +
                "       t_group.name,\n" +
                "       t_group.member_count,\n" +
                "       t_group.type,\n" +
                "       t_group.version\n" +
                "FROM t_fav_group\n" +
                "LEFT JOIN t_group ON t_group.uid = t_fav_group.group_id\n" +
                "GROUP BY t_group.uid\n" +
                "ORDER BY type DESC,create_dt DESC";

        Cursor c = db.rawQuery(GET_FAV_GROUPS, new String[] {});
        while (c.moveToNext()) {
            FavGroupInfo info = new FavGroupInfo();
            info.setId(c.getString(c.getColumnIndex("group_id")));
            info.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
            info.setName(c.getString(c.getColumnIndex("name")));
            info.setCount(c.getInt(c.getColumnIndex("member_count")));
            info.setType(GroupInfo.GroupType.valueOf(c.getInt(c.getColumnIndex("type"))));
            info.setVersion(c.getInt(c.getColumnIndex("version")));
            favGroups.add(info);
        }
        c.close();

        return favGroups;
    }

    /**
     * Upserts favourite rows with their server timestamps inside one transaction.
     */
    private void saveFavGroupToDb(List<FavGroupInfo> favGroups) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id, "
                + "create_dt, update_dt) VALUES(?,?,?)");

        db.beginTransaction();
        for (FavGroupInfo info : favGroups) {
            stat.clearBindings();
            stat.bindString(1, info.getId());
            stat.bindLong(2, info.getCreateDt());
            stat.bindLong(3, info.getUpdateDt());
            stat.executeInsert();
        }
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts only the ids; the timestamp columns are left to the table's defaults.
     */
    private void addFavGroupToDb(List<String> ids) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "addFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id) VALUES(?)");
        db.beginTransaction();

        for (String id : ids) {
            stat.clearBindings();
            stat.bindString(1, id);
            stat.executeInsert();
        }
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void removeFavGroupFromDb(String id) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeFavGroupFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("DELETE FROM t_fav_group where group_id = ?");
        stat.bindString(1, id);
        stat.executeUpdateDelete();
        stat.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds favourites on the server, then locally before calling back, so a read started from the
     * callback sees them.
     */
    public void addFavGroup(final List<String> ids, final BooleanResultCallback callback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ids", ids);
        taskDispatcher.getHttpClientHelper().post(
                FAV_GROUP_ADD,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        GroupTask.this.addFavGroupToDb(ids);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Removes a favourite on the server; the local row is deleted after the callback.
     */
    public void deleteFavGroup(final String favGroupId, final BooleanResultCallback callback) {
        String url = FAV_GROUP_DELETE + "/" + favGroupId;
        taskDispatcher.getHttpClientHelper().delete(
                url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        GroupTask.this.removeFavGroupFromDb(favGroupId);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {

                        // A group that no longer exists is treated as removed: the caller gets
                        // success and the local row is dropped.
                        if (errorCode.getValue() == RceErrorCode.GROUP_HAS_DELETED.getValue()) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }

                            GroupTask.this.removeFavGroupFromDb(favGroupId);
                            return;
                        }

                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Stores the notice as Gson JSON in the group's notice column. A null notice is written as the
     * JSON text null, which getGroupNoticeFromDb reads back as null.
     */
    private void updateGroupNoticeToDb(String groupId, GroupNoticeInfo groupNoticeInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupNoticeToDb db is not init");
            return;
        }
        String groupNotice = new Gson().toJson(groupNoticeInfo);
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET notice = ?  where uid = ? ");

        statement.bindString(1, groupNotice);
        statement.bindString(2, groupId);

        statement.executeUpdateDelete();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Parses the stored JSON notice; null when there is no database, no row, or a null notice.
     */
    public GroupNoticeInfo getGroupNoticeFromDb(String groupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupNoticeFromDb db is not init");
            return null;
        }
        String groupNoticStr = null;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        final String GET_FAV_GROUPS = "SELECT notice FROM t_group where uid = ? ";

        Cursor c = db.rawQuery(GET_FAV_GROUPS, new String[] {groupId});
        while (c.moveToNext()) {
            groupNoticStr =c.getString(c.getColumnIndex("notice"));

        }
        c.close();
        GroupNoticeInfo groupNoticeInfo = new Gson().fromJson(groupNoticStr, GroupNoticeInfo.class);
        return groupNoticeInfo;
    }


    /**
     * Fetches the notice, hands it to the caller, then stores it locally.
     */
    public void getGroupNotice(final String gid, final SimpleResultCallback<GroupNoticeInfo> callback) {
        String url = String.format(GROUP_GET_NOTICE, gid);
        taskDispatcher.getHttpClientHelper().get(
                url,
                new HttpClientHelper.Callback<GroupNoticeInfo>() {
                    @Override
                    public void onSuccess(GroupNoticeInfo v) {
                        if (callback != null) {
                            callback.onSuccess(v);
                        }
                        GroupTask.this.updateGroupNoticeToDb(gid, v);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });

    }

    /**
     * Publishes on the server and writes nothing locally; the stored notice changes when the
     * router receives the publish message and calls getGroupNotice.
     */
    public void publishGroupNotice(String groupId, String title, String content, final BooleanResultCallback callback) {
        String url = String.format(GROUP_NOTICE_PUBLISH, groupId);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("title", title);
        requestParams.put("content", content);
        taskDispatcher.getHttpClientHelper().post(
                url,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo v) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Deletes the notice on the server, then stores a null notice locally before calling back.
     */
    public void clearGroupNotice(final String gid, final BooleanResultCallback callback) {
        String url = String.format(GROUP_CLEAR_NOTICE, gid);

        taskDispatcher.getHttpClientHelper().post(
                url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo v) {
                        GroupTask.this.clearGroupNoticeToDB(gid);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Clearing means storing a null notice through the same JSON path.
     */
    private void clearGroupNoticeToDB(String groupId) {
        updateGroupNoticeToDb(groupId, null);
    }

    /**
     * Transfers ownership on the server only; this method writes nothing locally.
     */
    public void transferGroupManager(String groupId, String staffId, final BooleanResultCallback callback) {
        String url = String.format(GROUP_TRANSFER_OWNER, groupId);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", staffId);
        taskDispatcher.getHttpClientHelper().put(
                url,
                requestParams,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Searches all groups, favourites or not.
     */
    public void searchGroupFromDb(
            String keyword,
            SimpleResultCallback<List<SearchGroupInfo>> callback) {
        searchGroupFromDb(keyword, false, callback);
    }

    public void searchGroupFromDb(
            String keyword,
            boolean includeFavGroupOnly,
            SimpleResultCallback<List<SearchGroupInfo>> callback) {
        searchGroupFromDb(keyword, null, includeFavGroupOnly, callback);
    }

    /**
     * Runs the local search on the work handler; nothing happens when callback is null.
     */
    public void searchGroupFromDb(
            final String keyword,
            final List<String> groupIds,
            final boolean includeFavGroupOnly,
            final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchGroupInfo> results = searchGroupFromDb(keyword, groupIds, includeFavGroupOnly);
                    callback.onSuccess(results);
                }
            }
        });

    }
    /**
     * Merges the two searches: groups matched by name come first, then groups matched only through
     * a member, as judged by SearchGroupInfo.equals.
     */
    private List<SearchGroupInfo> searchGroupFromDb(final String keyword,
                                                    final List<String> groupIds,
                                                    final boolean includeFavGroupOnly) {
        List<SearchGroupInfo> groupResults = searchGroupByGroupNameFromDb(keyword,
                groupIds, includeFavGroupOnly);
        List<SearchGroupInfo> memberResults = searchGroupByGroupMemberNameFromDb(keyword,
                groupIds, includeFavGroupOnly);
        for (SearchGroupInfo searchGroupInfo : memberResults) {
            if (!groupResults.contains(searchGroupInfo)) {
                groupResults.add(searchGroupInfo);
            }
        }
        return groupResults;
    }

    /**
     * Finds groups whose members match the keyword by name, alias or their pinyin forms; each row
     * pairs a group with one matching member. Empty or fully escaped-away keywords give an empty
     * list.
     */
    private List<SearchGroupInfo> searchGroupByGroupMemberNameFromDb(
            String keyword,
            List<String> groupIds,
            boolean includeFavGroupOnly) {
        List<SearchGroupInfo> groups = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupMemberNameFromDb db is not init");
            return groups;
        }

        if (TextUtils.isEmpty(keyword)) {
            return groups;
        }

        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return groups;
        }

        String sql = "SELECT t_group.uid,\n" +
                "       t_group.portrait_url, \n" +
                "       t_group.name,\n" +
                "       t_group.type,\n" +
                "       t_group.member_count,\n" +
                "       t_staff.name,\n" +
                "       t_staff.alias,\n" +
                "       t_staff.uid, \n" +
                "       REPLACE(t_group.pinyin_full,'|','') as full, \n" +
                "       t_staff.mobile, \n" +
                "       t_staff.email \n" +
                "FROM t_group\n" +
                "LEFT JOIN t_group_member ON t_group.uid = t_group_member.group_id\n" +
                "LEFT JOIN t_staff ON t_group_member.staff_id = t_staff.uid\n" +
                "WHERE (\n" +
                "  t_group_member.staff_id IN \n" +
                "    (SELECT t_staff.uid\n" +
                "     FROM t_staff\n" +
                "     WHERE t_staff.name LIKE '%?%' ESCAPE '/'\n" +
                "       OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/'\n" +
                "       OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'\n" +
                "       OR t_staff.alias LIKE '%?%' ESCAPE '/'\n" +
                "       OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/'\n" +
                "       OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' " +
                "      )\n" +
                "   )\n";

        // Limits results to favourite groups.
        if (includeFavGroupOnly) {
            sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
        }
        // Limits results to the given ids, quoted into the SQL with single quotes doubled.
        if (groupIds != null && groupIds.size() > 0) {
            String groupsListSql = " AND t_group.uid IN ( ";
            for (int i = 0; i < groupIds.size(); i++) {
                String groupId = String.valueOf(groupIds.get(i)).replace("'", "''");
                if (i != groupIds.size() - 1) {
                    groupsListSql += "'" + groupId + "',";
                } else {
                    groupsListSql += "'" + groupId + "'";
                }
            }
            groupsListSql += " ) ";
            sql += groupsListSql;
        }
        // Sorting by pinyin then uid keeps each group's rows next to each other, which the loop
        // below relies on when it appends a member to the most recently created entry.
        sql += " ORDER BY full asc, t_group.uid asc";

        // The ? marks are plain text filled by string replacement, not bound parameters, so this
        // must run after every clause has been appended.
        sql = sql.replace("?", escapedKeyword);

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        SearchGroupInfo searchGroupInfo = null;
        Set<String> groupIdSet = new HashSet<>();
        while (cursor.moveToNext()) {
            String groupId = cursor.getString(0);
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();

            String name = cursor.getString(5);
            searchStaffInfo.setName(name);
            // Match ranges are stored as start and end + 1, giving an exclusive end; without a
            // range the start keeps its default, and a start of -1 is rewritten to -2 below.
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
            if (range != null) {
                searchStaffInfo.setNameMatchStart(range.getStart());
                searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
            }

            String alias = cursor.getString(6);
            searchStaffInfo.setAlias(alias);
            range = SearchUtils.rangeOfKeyword(alias, keyword);
            if (range != null) {
                searchStaffInfo.setAliasMatchStart(range.getStart());
                searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
            }
            if (searchStaffInfo.getNameMatchStart() == -1) {
                searchStaffInfo.setNameMatchStart(-2);
            }
            if (searchStaffInfo.getAliasMatchStart() == -1) {
                searchStaffInfo.setAliasMatchStart(-2);
            }

            if (groupIdSet.contains(groupId)) {
                searchGroupInfo.getMatchMemberList().add(searchStaffInfo);
            } else {
                searchGroupInfo = new SearchGroupInfo();

                searchGroupInfo.setId(cursor.getString(0));
                searchGroupInfo.setGroupPortraitUrl(cursor.getString(1));
                searchGroupInfo.setGroupName(cursor.getString(2));
                SearchUtils.Range groupRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
                if (groupRange != null) {
                    searchGroupInfo.setGroupNameMatchStart(groupRange.getStart());
                    searchGroupInfo.setGroupNameMatchEnd(groupRange.getEnd() + 1);
                }
                searchGroupInfo.setType(cursor.getInt(3));
                searchGroupInfo.setMemberCnt(cursor.getInt(4));

                groupIdSet.add(groupId);
                groups.add(searchGroupInfo);

                List<SearchStaffInfo> matchMembers = new ArrayList<>();
                matchMembers.add(searchStaffInfo);
                searchGroupInfo.setMatchMemberList(matchMembers);
            }
        }
        cursor.close();
        return groups;
    }

    /**
     * Groups whose name or name pinyin contains the keyword, one row per group, each with an empty
     * matched-member list so results look like the member search.
     */
    private List<SearchGroupInfo> searchGroupByGroupNameFromDb(
            String keyword,
            List<String> groupIds,
            boolean includeFavGroupOnly) {
        List<SearchGroupInfo> groups = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupNameFromDb db is not init");
            return groups;
        }

        if (TextUtils.isEmpty(keyword)) {
            return groups;
        }
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return groups;
        }

        String sql = "SELECT t_group.uid,\n" +
                "       t_group.portrait_url, \n" +
                "       t_group.name,\n" +
                "       t_group.type,\n" +
                "       t_group.member_count, \n" +
                "       REPLACE(t_group.pinyin_full,'|','') as full \n" +
                "FROM t_group\n" +
                "WHERE ( t_group.name LIKE '%?%' ESCAPE '/'\n" +
                "  OR t_group.pinyin_initial LIKE '%?%' ESCAPE '/'\n" +
                "  OR t_group.pinyin_full LIKE '%$?%' ESCAPE '/'\n" +
                "   )\n";

        if (includeFavGroupOnly) {
            sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
        }

        if (groupIds != null && groupIds.size() > 0) {
            String groupsListSql = " AND t_group.uid IN ( ";
            for (int i = 0; i < groupIds.size(); i++) {
                String groupId = String.valueOf(groupIds.get(i)).replace("'", "''");
                if (i != groupIds.size() - 1) {
                    groupsListSql += "'" + groupId + "',";
                } else {
                    groupsListSql += "'" + groupId + "'";
                }
            }
            groupsListSql += " ) ";
            sql += groupsListSql;
        }
        sql += " GROUP BY t_group.uid ORDER BY full asc, t_group.uid asc";

        sql = sql.replace("?", escapedKeyword);

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SearchGroupInfo info = new SearchGroupInfo();

            info.setId(cursor.getString(0));
            info.setGroupPortraitUrl(cursor.getString(1));
            info.setGroupName(cursor.getString(2));
            SearchUtils.Range groupRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
            if (groupRange != null) {
                info.setGroupNameMatchStart(groupRange.getStart());
                info.setGroupNameMatchEnd(groupRange.getEnd() + 1);
            }
            info.setType(cursor.getInt(3));
            info.setMemberCnt(cursor.getInt(4));

            groups.add(info);
            info.setMatchMemberList(new ArrayList<SearchStaffInfo>());
        }
        cursor.close();

        return groups;
    }


    /**
     * Checks membership in the local rows on the work handler. An empty memberId answers false at
     * once on the caller's thread; with no database the method logs and returns without calling
     * the callback.
     */
    public void isMemberInGroup(final String groupId, final String memberId, final BooleanResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isMemberInGroup db is not init");
            return;
        }

        if (TextUtils.isEmpty(memberId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                Cursor cur = db.rawQuery("select * from t_group_member where "
                        + "group_id = ? and staff_id = ?", new String[]{groupId, memberId});
                if (cur.moveToFirst()) {
                    exist = true;
                }
                cur.close();

                if (callback != null) {
                    callback.onSuccess(exist);
                }
            }
        });
    }

    /**
     * Counts how many of the given ids have member rows in the group, on the work handler. An
     * empty list answers 0 at once; repeated ids are counted once because of the IN list. Example:
     * [a, a, b] with both members gives 2.
     */
    public void membersCountInGroup(
            final String groupId,
            final List<String> memberIds,
            final SimpleResultCallback<Integer> callback) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "membersCountInGroup db is not init");
            return;
        }

        if (memberIds.size() == 0) {
            if (callback != null) {
                callback.onSuccess(memberIds.size());
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                String memberList = "(";
                int i = 0;
                do {
                    memberList += "'" + String.valueOf(memberIds.get(i)).replace("'", "''") + "'";
                    i++;
                    if (i < memberIds.size()) {
                        memberList += ",";
                    }
                } while (i < memberIds.size());

                memberList += ")";

                String sql = "select * from t_group_member where group_id = ? and staff_id in " + memberList;

                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

                Cursor cur = db.rawQuery(sql, new String[] {groupId});

                if (cur != null) {
                    count = cur.getCount();
                }
                cur.close();

                if (callback != null) {
                    callback.onSuccess(count);
                }
            }
        });
    }

    /**
     * Builds a composite avatar from the first nine members with names and stores its file URI as
     * the group's local portrait. With no members the callback gets GROUP_MEMBER_NOT_FOUND; a
     * member with an empty name among those nine stops the method before any avatar is built.
     */
    public void generateAndRefreshGroupPortrait(
            final GroupInfo groupInfo,
            final SimpleResultCallback<Uri> callback) {
        RceLog.i(TAG, "generateAndRefreshGroupPortrait :" + groupInfo.getId());
        if (groupInfo.getMembers() == null || groupInfo.getMembers().size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.GROUP_MEMBER_NOT_FOUND);
            }
            RceLog.e(TAG, "group member empty : " + groupInfo.getId());
            return;
        }

        List<UserInfo> users = new ArrayList<>();
        int count = 0;
        for (GroupMemberInfo mem : groupInfo.getMembers()) {
            if (TextUtils.isEmpty(mem.getName())) {
                return;
            }
            users.add(new UserInfo(mem.getMemberId(), mem.getName(),
                    TextUtils.isEmpty(mem.getPortraitUrl()) ? null : Uri.parse(mem.getPortraitUrl())));
            count++;
            if (count >= GROUP_PORTRAIT_COMPOSITE_MAX_NUMBER) {
                break;
            }
        }

        // On success the file URI is written locally, the caller gets it, then the IM kit cache is
        // refreshed; a build error is reported as NETWORK_ERROR.
        PortraitUtils.getInstance().assembleAvatar(groupInfo.getId(),
                PortraitUtils.dip2px(context, GROUP_PORTRAIT_SIZE), new PortraitUtils.CreatePortraitCallback() {
                    @Override
                    public void onCreated(Bitmap bmp, File avatar) {
                        Uri uri = Uri.fromFile(avatar);
                        updateLocalGroupPortrait(groupInfo.getId(), uri.toString());
                        if (callback != null) {
                            callback.onSuccess(uri);
                        }

                        Group group = new Group(groupInfo.getId(), groupInfo.getName(), uri);
                        IMTask.IMKitApi.refreshGroupInfoCache(group);
                        RceLog.d(TAG, "assembleAvatar : " + avatar);
                    }

                    @Override
                    public void onError() {
                        RceLog.e(TAG, "assembleAvatar error");
                        if (callback != null) {
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                        }
                    }
                }, users);
    }

    /**
     * Local-first: a missing portrait is rebuilt from the stored group, an existing one is
     * returned and pushed into the IM kit cache as it is.
     */
    public void generateAndRefreshGroupPortrait(final String groupId, final SimpleResultCallback<Uri> callback) {
        getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {

                if (!isGroupPortraitExist(groupInfo.getPortraitUrl())) {
                    // 群头像不存在，重新生成并刷新缓存
                    generateAndRefreshGroupPortrait(groupInfo, callback);
                } else {
                    callback.onSuccessOnUiThread(Uri.parse(groupInfo.getPortraitUrl()));
                    Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                    IMTask.IMKitApi.refreshGroupInfoCache(group);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /**
     * Told of each group dismissal received by the router.
     */
    public interface GroupActionObserver {
        void onDismissed(GroupNotifyMessage groupNotifyMessage);
    }

    public void addGroupActionObserver(GroupActionObserver observer) {
        observerList.add(observer);
    }

    public void removeGroupActionObserver(GroupActionObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Linear search for a member by id; null for an empty id or no match.
     */
    private GroupMemberInfo getGroupAdministrator(String id, List<GroupMemberInfo> memberInfos) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (GroupMemberInfo memberInfo : memberInfos) {
            if (id.equals(memberInfo.getMemberId())) {
                return memberInfo;
            }
        }

        return null;
    }

    /**
     * Sets the current user's alias in the group on the server, then in galias locally, after
     * calling back.
     */
    public void updateGroupAliasToServer(final String alias, final String gid, final BooleanResultCallback callback) {
        String url = String.format(GROUP_UPDATE_ALIAS, gid, IMTask.IMKitApi.getCurrentUserId());
        Map<String, String> params = new HashMap<>();
        params.put("alias",alias);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null)
                    callback.onSuccess(true);

                GroupTask.this.updateGroupAlias(alias,gid, IMTask.IMKitApi.getCurrentUserId());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Deletes the alias on the server, then clears the local galias to an empty string.
     */
    public void clearGroupAlias(String groupId, final BooleanResultCallback callback) {
       final String url = String.format(GROUP_UPDATE_ALIAS, groupId, IMTask.IMKitApi.getCurrentUserId());
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }

                GroupTask.this.updateGroupAlias("",groupId, IMTask.IMKitApi.getCurrentUserId());
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Mutes or unmutes the whole group on the server, then stores is_mute locally before calling
     * back.
     */
    public void setAllMembersMuteStatus(
            final String groupId,
            final GroupMuteStatus muteStatus,
            final BooleanResultCallback callback) {
        final String url = String.format(GROUP_SET_ALL_MUTE_STATUS, groupId, RongIM.getInstance().getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("mute_status", muteStatus.getValue());
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo response) {
                updateGroupMuteStatus(groupId, muteStatus);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void setMembersMuteStatus(
            final String groupId,
            ArrayList<GroupMemberMuteInfo> membersMuteInfo,
            final BooleanResultCallback callback) {
        final String url = String.format(GROUP_SET_MEMBER_MUTE_STATUS, groupId);
        // Request body has the form {"data":[{"member_id":id,"mute_status":value}]}; with a null
        // or empty list it is {}.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();

        if (membersMuteInfo != null && membersMuteInfo.size() > 0) {
            try {
                for (int i = 0; i < membersMuteInfo.size(); i++) {
                    JSONObject o = new JSONObject();
                    o.put("member_id", membersMuteInfo.get(i).getMemberId());
                    o.put("mute_status", membersMuteInfo.get(i).getMemberMuteStatus().getValue());
                    jsonArray.put(o);
                }

                object.put("data", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        taskDispatcher.getHttpClientHelper().post(
                url,
                object.toString(),
                new HttpClientHelper.Callback<GsonBaseInfo>() {

                    @Override
                    public void onSuccess(GsonBaseInfo response) {
                        // After the change the group is refetched, which rewrites member rows
                        // including mute_status, and only then is the caller told of success.
                        getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
                            @Override
                            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                if (callback != null) {
                                    callback.onSuccess(true);
                                }
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode code) {
                                super.onFailOnUiThread(code);
                                if (callback != null) {
                                    callback.onFail(code);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Sets the invite and notice permission levels together, both to 1 or both to 7;
     * checkIfManagerOnlyEnabled reports true only when both are 1.
     */
    public void setOperationGroupOwnerOnly(
            String groupId,
            boolean onlyManager,
            BooleanResultCallback callback) {
        int invite_member = onlyManager ? 1 : 7; // 只有群主可以邀请
        int publish_group_notice = onlyManager ? 1 : 7; // 只有群主可以发布公告
        setGroupPermission(groupId,
                new GroupPermissionParams.Builder()
                    .setInviteMemberPermission(invite_member)
                    .setPublishNoticePermission(publish_group_notice)
                    .build(),
                callback);
    }

    /**
     * Sends only need_join_permit; the other permission keys are absent from the body.
     */
    public void updateGroupPermission(
            String groupId,
            GroupJoinVerify groupJoinVerify,
            BooleanResultCallback callback) {
        setGroupPermission(groupId,
                new GroupPermissionParams.Builder()
                    .setJoinGroupValidationPermission(groupJoinVerify)
                    .build(),
                callback);
    }

    /**
     * Holds just the permission keys that were set. build hands over the builder's own map, so
     * later setter calls on the same builder also change params already built.
     */
    private static class GroupPermissionParams {
        private Map<String, Object> params;

        public Map<String, Object> getPermissionParams() {
            return params;
        }

        public static class Builder {
            private static final String PARAM_INVITE_MEMBER = "invite_member";
            private static final String PARAM_PUBLISH_NOTICE = "publish_group_notice";
            private static final String PARAM_NEED_JOIN_PERMIT = "need_join_permit";

            private Map<String, Object> params;

            public Builder() {
                params = new HashMap<>();
            }

            public Builder setInviteMemberPermission(int invite_member) {
                params.put(PARAM_INVITE_MEMBER, invite_member);
                return this;
            }

            public Builder setPublishNoticePermission(int publish_group_notice) {
                params.put(PARAM_PUBLISH_NOTICE, publish_group_notice);
                return this;
            }

            public Builder setJoinGroupValidationPermission(GroupJoinVerify groupJoinVerify) {
                params.put(PARAM_NEED_JOIN_PERMIT, groupJoinVerify.getValue());
                return this;
            }

            public GroupPermissionParams build() {
                GroupPermissionParams p = new GroupPermissionParams();
                p.params = this.params;
                return p;
            }
        }
    }

    /**
     * Sends the permission map and reports through the true/false callbacks; callback must not be
     * null. Nothing is written locally here.
     */
    private void setGroupPermission(
            String groupId,
            GroupPermissionParams params,
            final BooleanResultCallback callback) {
        String url = String.format(GROUP_UPDATE_PERMISSION, groupId);
        taskDispatcher.getHttpClientHelper().put(
                url,
                params.getPermissionParams(),
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        callback.onTrueOnUiThread();
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        callback.onFalseOnUiThread(errorCode);
                    }
                });
    }

    /**
     * Pass-through of the approval unread count from the server.
     */
    public void getJoinReceiverUnreadCount(final SimpleResultCallback<Integer> callback) {
        taskDispatcher.getHttpClientHelper().get(
                GROUP_JOIN_RECEIVER_UNREAD_COUNT,
                new HttpClientHelper.Callback<InternalGroupUnreadCountInfo>() {
                    @Override
                    public void onSuccess(InternalGroupUnreadCountInfo groupUnreadCountInfo) {
                        if (callback != null) {
                            callback.onSuccess(groupUnreadCountInfo.getUnreadCount());
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Pass-through of the join approval list from the server.
     */
    public void getGroupJoinApprovalList(final SimpleResultCallback<List<GroupJoinApprovalInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(
                GROUP_GET_RECEIVERS,
                new HttpClientHelper.Callback<List<GroupJoinApprovalInfo>>() {
                    @Override
                    public void onSuccess(List<GroupJoinApprovalInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    public void groupJoinApproveOperation(
            String groupId,
            String receiverId,
            GroupApproveOperation operation,
            final BooleanResultCallback callback) {
        String url = String.format(GROUP_PASS_APPROVAL, groupId, receiverId);
        Map<String, String> params = new HashMap<>();
        // The operation goes out as its numeric value in text form: 1 for PASS, 5 for REMOVE.
        params.put("approve_status", "" + operation.getValue());
        taskDispatcher.getHttpClientHelper().post(
                url,
                params,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Clears the approval unread count on the server only.
     */
    public void clearApprovalUnreadCount(final BooleanResultCallback callback) {
        taskDispatcher.getHttpClientHelper().post(
                GROUP_CLEAR_APPROVE_UNREAD_COUNT,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Clears the approval list on the server only.
     */
    public void clearAllApprovalList(final BooleanResultCallback callback) {
        taskDispatcher.getHttpClientHelper().post(
                GROUP_CLEAR_APPROVAL_LIST,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Every stored group with the same column mapping as getGroupInfosFromDb, plus its members, at
     * one member query per group; empty when there is no database.
     */
    public List<GroupInfo> getAllGroupInfosFromDb() {
        List<GroupInfo> infos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllGroupInfosFromDb db is not init");
            return infos;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM t_group",null);
        while (c.moveToNext()) {
            GroupInfo info = new GroupInfo();
            info.setId(c.getString(c.getColumnIndex("uid")));
            info.setName(c.getString(c.getColumnIndex("name")));
            info.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
            info.setType(GroupInfo.GroupType.valueOf(c.getInt(c.getColumnIndex("type"))));
            info.setDepartId(c.getString(c.getColumnIndex("depart_id")));
            info.setManagerId(c.getString(c.getColumnIndex("manager_id")));
            info.setCreatorId(c.getString(c.getColumnIndex("creator_id")));
            info.setOrganizationId(c.getString(c.getColumnIndex("company_id")));
            info.setNotice(c.getString(c.getColumnIndex("notice")));
            info.setMemberCnt(c.getInt(c.getColumnIndex("member_count")));
            info.setMaxCnt(c.getInt(c.getColumnIndex("max_count")));
            info.setGroupMuteStatus(GroupMuteStatus.valueOf(c.getInt(c.getColumnIndex("is_mute"))));
            info.setJoinVerify(GroupJoinVerify.valueOf(c.getInt(c.getColumnIndex("is_verify"))));
            info.setGroupStatus(GroupStatus.valueOf(c.getInt(c.getColumnIndex("group_status"))));
            info.setPermissionLevelForInviteMember(c.getInt(c.getColumnIndex("permission_invite_member")));
            info.setPermissionLevelForPublishNotice(c.getInt(c.getColumnIndex("permission_publish_notice")));

            List<GroupMemberInfo> mems = getGroupMembersFromDb(info.getId());
            info.setMembers(mems);

            infos.add(info);
        }

        c.close();

        return infos;
    }

    @Override
    public void onConnectSuccess(String userId) {
        this.connectedTime = System.currentTimeMillis();
    }

    /**
     * Hangs up whatever call is active, whichever conversation it belongs to; does nothing when
     * there is no session.
     */
    private void hangUpWhenQuitGroup() {
        final RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session == null)
            return;

        RongCallClient.getInstance().hangUpCall(session.getCallId());
    }

    public enum GroupMuteStatus {
        MUTE_OFF(0),
        MUTE_ON(1);

        private int value;

        GroupMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored number back to the enum, falling back to MUTE_OFF for unknown values so a
         * stray database value never throws.
         */
        public static GroupMuteStatus valueOf(int value) {
            for (GroupMuteStatus status : values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }
            return MUTE_OFF;
        }
    }

    public enum GroupStatus {
        NORMAL(0),
        DISMISS(2);

        private int value;

        GroupStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0 and 2 are known; any other value, 1 included, reads as NORMAL.
         */
        public static GroupStatus valueOf(int value) {
            for (GroupStatus status : values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }
            return NORMAL;
        }
    }

    /**
     * 与数据库类型对应
     */
    public enum GroupMemberMuteStatus {
        NORMAL(0),
        MUTE_BLACKLIST(1),   //禁言名单
        MUTE_WHITELIST(2);   //白名单

        private int value;

        GroupMemberMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown stored values read as NORMAL.
         */
        public static GroupMemberMuteStatus valueOf(int value) {
            for (GroupMemberMuteStatus statusType : values()) {
                if (value == statusType.getValue()) {
                    return statusType;
                }
            }

            return NORMAL;
        }
    }

    public enum GroupApproveOperation {
        PASS(1),
        REMOVE(5);

        private int value;

        GroupApproveOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values read as PASS.
         */
        public static GroupApproveOperation valueOf(int value) {
            for (GroupApproveOperation operation : values()) {
                if (value == operation.getValue()) {
                    return operation;
                }
            }
            return PASS;
        }
    }

    public enum GroupJoinVerify {
        VERIFY_OFF(0),
        VERIFY_ON(1);

        private int value;

        GroupJoinVerify(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values read as VERIFY_OFF.
         */
        public static GroupJoinVerify valueOf(int value) {
            for (GroupJoinVerify verify : values()) {
                if (value == verify.getValue()) {
                    return verify;
                }
            }
            return VERIFY_OFF;
        }
    }

    /**
     * Posted on EventBus after a mute change has been refetched; carries the group id, the notify
     * message and its send time. As an inner class each instance holds a reference to the
     * GroupTask.
     */
    public class GroupMuteEvent {
        private GroupNotifyMessage groupNotifyMessage;
        private long sentTime;
        private String groupId;

        public GroupMuteEvent(String groupId, GroupNotifyMessage groupNotifyMessage, long sentTime) {
            this.groupNotifyMessage = groupNotifyMessage;
            this.sentTime = sentTime;
            this.groupId = groupId;
        }

        public GroupNotifyMessage getGroupNotifyMessage() {
            return groupNotifyMessage;
        }

        public long getSentTime() {
            return sentTime;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public enum MemberMuteStatusType {
        /**
         * Its numbers differ from GroupMemberMuteStatus, where 1 is the blacklist and 2 the
         * whitelist, so the two enums cannot be swapped.
         */
        WHITE (0),
        BLACK (1);

        int value;

        MemberMuteStatusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Synchronous read on the caller's thread that also loads members; null when the group has no
     * row.
     */
    public GroupMuteStatus getGroupMuteStatus(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getGroupMuteStatus();
        }
        return null;
    }

    /**
     * Synchronous; null when the group has no row.
     */
    public String getGroupManagerId(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getManagerId();
        }
        return null;
    }

    /**
     * Synchronous; null when the group has no row.
     */
    public GroupJoinVerify getGroupJoinVerify(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getJoinVerify();
        }
        return null;
    }

    /**
     * Reads only the IM kit cache and falls back to defaultName when it holds no nickname.
     */
    public String getStaffDisplayNameInGroupFromCache(String groupId, String staffId, String defaultName) {
        String staffDisplayName = defaultName;

        GroupUserInfo groupUserInfo = RongContext.getInstance()
                .getGroupUserInfoFromCache(groupId, staffId);
        if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
            staffDisplayName = groupUserInfo.getNickname();
        }
        return staffDisplayName;
    }

    /**
     * Staff alias first, then group nickname, else nullText. A NullPointerException from either
     * lookup is caught and the value found so far is returned.
     */
    private String getStaffDisplayNameInGroupFromDb(String groupId, String staffId, String nullText) {
        String alias = nullText;
        try {
            StaffInfo staffBasicInfo = UserTask.getInstance().getStaffInfoFromDB(staffId);
            if (staffBasicInfo != null && !TextUtils.isEmpty(staffBasicInfo.getAlias())) {
                alias = staffBasicInfo.getAlias();
            } else {
                GroupTask task = GroupTask.getInstance();
                GroupMemberInfo memInfo = task.getGroupMemberFromDb(groupId, staffId);
                if (memInfo != null && !TextUtils.isEmpty(memInfo.getNickName())) {
                    alias = memInfo.getNickName();
                }
            }
            return alias;
        } catch (NullPointerException e) {
            return alias;
        }
    }

    /**
     * Returns the best name it has now: cached nickname, then stored alias or nickname. When both
     * are empty it returns an empty string and later delivers the user's basic info through
     * callback, which must not be null. Empty ids give an empty string without any lookup.
     */
    public String getStaffDisplayNameInGroupFromDb(
            String groupId,
            String staffId,
            SimpleResultCallback<UserBasicInfo> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(staffId)) {
            return "";
        }

        String staffDisplayName;

        GroupUserInfo groupUserInfo = RongContext.getInstance()
                .getGroupUserInfoFromCache(groupId, staffId);
        if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
            staffDisplayName = groupUserInfo.getNickname();
        } else {
            staffDisplayName = getStaffDisplayNameInGroupFromDb(groupId, staffId, "");
            if (TextUtils.isEmpty(staffDisplayName)) {
                UserTask.getInstance().getUserBaseInfo(staffId, new SimpleResultCallback<UserBasicInfo>() {
                    @Override
                    public void onSuccessOnUiThread(UserBasicInfo basicInfo) {
                        callback.onSuccess(basicInfo);
                    }
                });
            }
        }
        return staffDisplayName;
    }

    /**
     * A group-scoped name is built only when the staff record has no alias and the member has a
     * nickname; otherwise null, since the alias takes precedence.
     */
    public GroupUserInfo getGroupUserInfo(StaffInfo staffBasicInfo, GroupSingleMemberInfo memberInfo) {
        if (staffBasicInfo == null || TextUtils.isEmpty(staffBasicInfo.getAlias())) {
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getNickName())) {
                return new GroupUserInfo(
                        memberInfo.getGroupId(),
                        memberInfo.getMemberId(),
                        memberInfo.getNickName());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same precedence as getGroupUserInfo, returning just the nickname or null.
     */
    public String getGroupMemberNickName(StaffInfo staffBasicInfo, GroupSingleMemberInfo memberInfo) {
        if (staffBasicInfo == null || TextUtils.isEmpty(staffBasicInfo.getAlias())) {
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getNickName())) {
                return memberInfo.getNickName();
            }
        }
        return null;
    }

    public boolean checkIfManagerOnlyEnabled(GroupInfo info) {
        return info.getPermissionLevelForPublishNotice() == 1 &&
                info.getPermissionLevelForInviteMember() == 1;
    }

    public void searchMuteListStaffFromGroup(
            final String keyword,
            final String groupId,
            final GroupMemberMuteStatus muteStatus,
            final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Both a group and a keyword are required; either missing fails with ARGUMENT_ERROR before
        // any work is queued.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> results = searchMuteListStaffFromDb(keyword, groupId, muteStatus);
                    callback.onSuccess(results);
                }
            }
        });
    }

    /**
     * Finds staff whose name, alias or pinyin forms match the keyword. With a group id, results
     * are limited to that group's members with the given mute status; without one the staff list
     * is filtered by user type and friends instead.
     */
    private List<SearchStaffInfo> searchMuteListStaffFromDb(
            final String keyword,
            final String groupId,
            GroupMemberMuteStatus muteStatus) {

        List<SearchStaffInfo> results = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchMuteListStaffFromDb db is not init");
            return results;
        }

        if (TextUtils.isEmpty(keyword)) {
            return results;
        }
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return results;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level " +
                "FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid " +
                "WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' " +
                              "OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.alias LIKE '%?%' ESCAPE '/' " +
                              "OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/') ";
        if (!TextUtils.isEmpty(groupId)) {
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level " +
                    "FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid " +
                    "WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' " +
                                     "OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.alias LIKE '%?%' ESCAPE '/' " +
                                     "OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/') " +
                    "AND t_staff.uid IN (SELECT staff_id FROM t_group_member WHERE group_id = '" + groupId.replace("'", "''") +
                    "' AND mute_status = " + muteStatus.getValue() + ")";
        }

        // Only reached without a group id; the user-type filter also adds the ordering, and when
        // the current staff record is missing neither is added.
        if (TextUtils.isEmpty(groupId)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (staffInfo != null) {
                if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                    sql += "AND ((t_staff.user_type = 0 OR t_staff.user_type = 2) OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends))) " +
                            "ORDER BY t_staff.name_pinyin_full";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends) ORDER BY t_staff.name_pinyin_full";
                }
            }
        }

        // The ? marks are replaced as plain text after the SQL is complete, as in the group
        // searches.
        sql = sql.replace("?", escapedKeyword);
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SearchStaffInfo info = new SearchStaffInfo();
            info.setId(cursor.getString(0));

            String name = cursor.getString(1);
            info.setName(name);
            // Names and aliases may be null from the left join, so ranges are computed only for
            // non-null values, and the alias is set only when present.
            if (name != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (range != null) {
                    info.setNameMatchStart(range.getStart());
                    info.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            String alias = cursor.getString(2);
            if (alias != null) {
                info.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, keyword);
                if (range != null) {
                    info.setAliasMatchStart(range.getStart());
                    info.setAliasMatchEnd(range.getEnd() + 1);
                }
            }

            info.setDepartName(cursor.getString(3));
            info.setPortraitUrl(cursor.getString(4));
            int executiveLevel = cursor.getInt(5);
            info.setExecutive(executiveLevel == 1);
            results.add(info);
        }
        cursor.close();

        return results;
    }
}
