/*
 * Keeps the local friend and friend-request tables in step with the server and answers friend
 * queries from them. Server results arrive through HttpClientHelper callbacks and are written into
 * t_friends, t_friend_request and t_staff. Reads and searches run on the dispatcher's work handler
 * and hand their results to the caller's callback. Friend notifications received over IM drive the
 * same paths: a new request refetches the request list, an accept fetches the new friend, and a
 * delete clears local rows, the conversation and the stored request. Two in-memory caches,
 * friendIdList and bothFriendCache, sit in front of t_friends and are updated alongside it; most
 * database methods log and return early until the dispatcher has a database helper.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.FriendNotificationMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFriendRequestInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFriendsInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton task driven by a TaskDispatcher. onInit wires the IM message router, onPrepareSyncData
 * runs the two version-based fetches, and the session-ending hooks drop the cached friend id list
 * so it is reloaded from t_friends on the next read.
 */
public class FriendTask extends ITask {

    private static final String TAG = "FriendTask";

    /**
     * Returns the one instance built by SingleTonHolder; the constructor is private, so this is
     * the only way to get it.
     */
    public static FriendTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Server paths; the %s ones are filled by String.format with a version number, a friend id or
     * a request id. FRIEND_INFO and FRIEND_DELETE are the same path and differ only in the HTTP
     * method used with them (get in getFriendInfoFromServer, delete in deleteFriend).
     */
    private static final String FRIENDS = "/friends?version=%s";
    private static final String FRIEND_INFO = "/friends/%s";
    private static final String FRIENDS_REQUEST_LIST = "/friends/request_list?version=%s";
    private static final String FRIEND_INVITE = "/friends/invite";
    private static final String FRIEND_ACCEPT = "/friends/accept/%s";
    private static final String FRIEND_DELETE = "/friends/%s";
    private static final String FRIEND_CLEAR_UNREAD = "/friends/clear_unread";
    private static final String FRIEND_SEARCH = "/user/search/mobile";
    private static final String FRIEND_KEYWORD_SEARCH = "/staffs/search";
    private static final String FRIEND_REQUEST_DELETE = "/friends/request_list/%s";

    /**
     * Count of request rows with read_state 0. It is re-read from t_friend_request after each
     * request-list fetch, success or failure, and set to 0 when the user clears it. The same value
     * is what friendRequestUnreadCountChanged broadcasts.
     */
    private int requestUnReadCount;
    /**
     * Lazily loaded ids of mutual friends from t_friends; null means not loaded yet, and
     * getBothFriendIdList then queries the table on the next call. Notification handling adds and
     * removes ids directly so the list follows the table without a reload.
     */
    private List<String> friendIdList;
    /**
     * User type of the signed-in account, set by onPrepareSyncData. The three t_staff saving
     * methods use it to decide which entries to write, so what they store depends on sync having
     * run first.
     */
    private UserType curUserType;

    /**
     * Mutual flag per user id. It is filled from each FriendInfo fetched during notification
     * handling, and lazily from the is_both_friend column in isFriendUnidirectional; entries are
     * removed when the current user deletes a friend.
     */
    private Map<String,Boolean> bothFriendCache = new HashMap<>();

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // Registers FriendNotificationMessage with IMKit, then adds a router whose handler acts
        // only on that message content.
        IMTask.IMKitApi.registerMessageType(FriendNotificationMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message imMessage, int left) {
                // Returns true only for friend notifications, marking the message as handled by
                // this router; any other content returns false untouched.
                if (imMessage.getContent() instanceof FriendNotificationMessage) {
                    final FriendNotificationMessage friendNotificationMessage = (FriendNotificationMessage) imMessage.getContent();
                    final String operatorUserId = friendNotificationMessage.getOperatorUserId();
                    String targetUserId = friendNotificationMessage.getTargetUserId();
                    // Needs the current user's staff info in CacheTask. The operator is compared
                    // with this id to tell whether the current user or the other party performed
                    // the action.
                    String curUserId = CacheTask.getInstance().getMyStaffInfo().getUserId();
                    RceLog.d(TAG, "onReceived friendNotificationMessage :" + friendNotificationMessage.getActionType());
                    switch (friendNotificationMessage.getActionType()) {
                        case ACTION_ADD:
                            // Someone sent a request: refetch the request list from version 0 with
                            // no callback, which rewrites t_friend_request when the response is
                            // non-empty and rebroadcasts the unread count.
                            getFriendsRequestList(0, null);
                            break;
                        case ACTION_ACCEPT:
                            // The new friend is whichever side is not the current user. Example:
                            // current user A; if B accepts A's request the message has operator B
                            // and target A, so targetUserId becomes B; if A accepts B's request,
                            // operator is A and target B is kept.
                            if (!operatorUserId.equals(curUserId)) {
                                targetUserId = operatorUserId;
                            }
                            // Keeps a loaded id list in step without duplicates; when the list is
                            // not loaded it is skipped, since the next getBothFriendIdList reads
                            // t_friends anyway.
                            if (friendIdList != null && !friendIdList.contains(targetUserId)) {
                                friendIdList.add(targetUserId);
                                UserTask.getInstance().refreshExecutiveIds(targetUserId);
                            }
                            // The fetch also saves the friend into t_friends through saveFriends
                            // when mutual; the success handler then records the mutual flag and
                            // posts a FriendInfoEvent on the RongContext bus.
                            getFriendInfoFromServer(targetUserId, new SimpleResultCallback<FriendInfo>() {
                                @Override
                                public void onSuccessOnUiThread(FriendInfo friendInfo) {
                                    bothFriendCache.put(friendInfo.getId(),friendInfo.isBothFriend());
                                    RongContext.getInstance().getEventBus().post(new Event.FriendInfoEvent(friendInfo));
                                }
                            });
                            // Refetches requests so the accepted request's row and the unread
                            // count follow the server.
                            getFriendsRequestList(0, null);
                            InformationNotificationMessage informationMessage;
                            // The tip text depends on who accepted: the "agreed by you" format is
                            // filled with the target's name, the other format with the operator's
                            // name. Both string resources are looked up by name at run time with
                            // getIdentifier, so the host package must define them.
                            if (operatorUserId.equals(curUserId)) {
                                String agreedFormat = context.getResources().getString(context.getResources().getIdentifier("rce_add_friends_agreed_by_you", "string", context.getPackageName()));
                                String addAgreed = String.format(agreedFormat, friendNotificationMessage.getTargetUserName());
                                informationMessage = InformationNotificationMessage.obtain(addAgreed);
                            } else {
                                String agreedFormat = context.getResources().getString(context.getResources().getIdentifier("rce_add_friends_agreed", "string", context.getPackageName()));
                                String addAgreed = String.format(agreedFormat, friendNotificationMessage.getOperatorUerName());
                                informationMessage = InformationNotificationMessage.obtain(addAgreed);
                            }
                            // Inserts the tip into the private chat with the friend as an
                            // already-sent outgoing message stamped with the notification's sent
                            // time, so it sits in the chat at the moment of the accept.
                            IMTask.IMKitApi.insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetUserId, Message.SentStatus.SENT, informationMessage, imMessage.getSentTime(), null);
                            break;
                        case ACTION_DELETE:
                            // The current user deleted the friend: clear the t_friends row, the
                            // stored request (locally and on the server), the star contact where a
                            // visitor is involved, both caches and the private conversation. No
                            // friend delete is sent to the server from this branch.
                            if (operatorUserId.equals(curUserId)) {
                                deleteFriendFromDb(targetUserId);
                                if (null != friendIdList) {
                                    friendIdList.remove(targetUserId);
                                }
                                if (null != bothFriendCache) {
                                    bothFriendCache.remove(targetUserId);
                                }
                                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(targetUserId);
                                // For an executive staff member the id is handed to
                                // UserTask.addExecutiveIds after removal, the counterpart of
                                // refreshExecutiveIds on accept.
                                if (staffInfo != null && staffInfo.isExecutive()) {
                                    UserTask.getInstance().addExecutiveIds(targetUserId);
                                }
                                IMTask.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetUserId, null);
                            } else {
                                // The other party deleted the current user: ask the server for the
                                // relation. If it is no longer mutual, or the fetch fails,
                                // deleteFriend(id) clears local state and also deletes the
                                // friendship on the server; if it is still mutual only the cache
                                // is updated.
                                getFriendInfoFromServer(operatorUserId, new SimpleResultCallback<FriendInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                                        bothFriendCache.put(friendInfo.getId(),friendInfo.isBothFriend());
                                        if (!friendInfo.isBothFriend()) {
                                            deleteFriend(operatorUserId);
                                        }
                                    }

                                    @Override
                                    public void onFailOnUiThread(RceErrorCode code) {
                                        super.onFailOnUiThread(code);
                                        deleteFriend(operatorUserId);
                                    }
                                });
                            }
                            break;
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPrepareSyncData(UserType curUserType, final SyncDataResultCallback callback) {
        // Without a database the dispatcher gets a single UNKNOWN result and nothing is fetched.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return ;
        }
        this.curUserType = curUserType;
        // Both versions are read before any fetch, and these same values, not the newer ones the
        // fetches store, are what handleSyncResult receives.
        final long friendVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND);
        final long requestVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND_REQUEST);
        // One-way rows are removed before fetching, so t_friends holds mutual friends plus
        // whatever this sync saves.
        deleteSingleFriends();
        // The two fetches run concurrently; each reports exactly one result to handleSyncResult,
        // success or failure, matching the count returned by onSyncDataCount.
        getFriendsList(friendVersion, new Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> result) {
                RceLog.i(TAG, "getFriendsList : " + result);
                taskDispatcher.handleSyncResult(callback, FriendTask.this, friendVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, FriendTask.this, friendVersion, errorCode);
            }
        });
        getFriendsRequestList(requestVersion, new Callback<List<FriendRequestInfo>>() {
            @Override
            public void onSuccess(List<FriendRequestInfo> result) {
                RceLog.i(TAG, "getFriendsRequestList : " + result);
                taskDispatcher.handleSyncResult(callback, FriendTask.this, requestVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, FriendTask.this, requestVersion, errorCode);
            }
        });

    }

    @Override
    public void onReLogin(ReLoginType loginType) {
        // Each of the three session-ending hooks drops friendIdList before the base handling, so
        // the next read reloads ids from t_friends.
        unInit();
        super.onReLogin(loginType);
    }

    @Override
    public void onInactive() {
        unInit();
        super.onInactive();
    }

    @Override
    public void onLogout() {
        unInit();
        super.onLogout();
    }

    @Override
    public int onSyncDataCount(UserType curUserType) {
        // Matches the two handleSyncResult calls on the normal path of onPrepareSyncData: one for
        // the friend list, one for the request list.
        return 2;
    }

    /**
     * Only the id list is dropped; t_friends rows, bothFriendCache and requestUnReadCount stay as
     * they are.
     */
    private void unInit() {
        if (friendIdList != null) {
            friendIdList.clear();
            friendIdList = null;
        }
    }

    /**
     * Private so that SingleTonHolder holds the only instance.
     */
    private FriendTask() {

    }

    /**
     * Empty keywords fail with ARGUMENT_ERROR at once on the caller's thread. Otherwise the query
     * runs on the work handler and onSuccess is called from that thread with a list that may be
     * empty.
     */
    public void searchFriendsWithName(String keywords, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keywords) && callback != null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return ;
        }
        final String name = keywords;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> list = searchFriendsFromDb(name);
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Returns an empty list when the database is missing or the keywords are empty or escape to
     * nothing. Matches are limited to staff whose uid has any row in t_friends, mutual or not.
     */
    private List<SearchStaffInfo> searchFriendsFromDb(String keywords) {
        List<SearchStaffInfo> list = new ArrayList<SearchStaffInfo>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchFriendsFromDb db is not init");
            return list;
        }
        if (TextUtils.isEmpty(keywords)) {
            return list;
        }
        // Escaping makes % and _ typed by the user match literally under ESCAPE '/'. The raw
        // keywords, not the escaped form, are used further down to compute highlight ranges.
        String searchWords = escapeLikePattern(keywords);
        if (TextUtils.isEmpty(searchWords)) {
            return list;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Name and alias columns, and their initial-letter forms, match the keyword anywhere ('%'
        // on both sides); the full-pinyin columns use '%$', so they match only where the keyword
        // starts right after a '$' in the stored value. Rows come back ordered by
        // name_pinyin_full.
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url FROM t_staff "
                + "WHERE t_staff.uid IN (SELECT uid FROM t_friends) "
                + "AND (t_staff.name LIKE '%' || ? || '%' ESCAPE '/' OR " + "t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR "
                + "t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/' OR "
                + "t_staff.alias LIKE '%' || ? || '%' ESCAPE '/' OR " + "t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR "
                + "t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/') "
                + "ORDER BY t_staff.name_pinyin_full";
        // All six placeholders take the same escaped keyword, one per LIKE clause.
        final Cursor cursor = db.rawQuery(sql,
                new String[] {searchWords, searchWords, searchWords, searchWords, searchWords, searchWords});
        while(cursor.moveToNext()) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(cursor.getString(0));
            String realName = cursor.getString(1);
            searchStaffInfo.setName(realName);
            if (realName != null) {
                // Highlight bounds: the stored end is one past range.getEnd(). Example: a range
                // with start 2 and end 4 is saved as match start 2, match end 5. A null range
                // leaves the match fields unset.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(realName, keywords);
                if (range != null) {
                    searchStaffInfo.setNameMatchStart(range.getStart());
                    searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            // Alias is optional; a null alias is never set and gets no range.
            String alias = cursor.getString(2);
            if (alias != null) {
                searchStaffInfo.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, keywords);
                if (range != null) {
                    searchStaffInfo.setAliasMatchStart(range.getStart());
                    searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
                }
            }

            searchStaffInfo.setPortraitUrl(cursor.getString(3));
            list.add(searchStaffInfo);
        }
        cursor.close();
        return list;
    }

    /**
     * Slashes are doubled first so the slashes added before % and _ are not doubled again.
     * Example: 50%_a/b becomes 50%_a//b, then 50/%_a//b, then 50/%/_a//b.
     */
    private static String escapeLikePattern(String keywords) {
        return keywords.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /**
     * Looks the user up on the server by mobile number, posting user_type [0, 1] and a one-element
     * keywords array. Only the first result is handed back; an empty or null result gives
     * onSuccess(null), which callers must read as not found.
     */
    public void searchFriendsWithMobile(String keywords, final SimpleResultCallback<FriendInfo> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_type", new int[]{0, 1});
        map.put("keywords", new String[]{keywords});
        taskDispatcher.getHttpClientHelper().post(FRIEND_SEARCH, map, new HttpClientHelper.Callback<List<FriendInfo>>() {

            @Override
            public void onSuccess(List<FriendInfo> result) {
                // Results are cached into t_staff before the callback, so later lookups can find
                // the user locally. A null list is not cached.
                if (result != null) {
                    saveSearchInfoIntoStaff(result);
                }
                if (result != null && result.size() > 0) {
                    callback.onSuccess(result.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Same flow as the mobile search but against the staff search path, asking for type 1 with
     * with_orgs "0". The results go into t_staff with INSERT OR IGNORE before the first one is
     * handed back.
     */
    public void searchFriendsWithStaffNo(String keywords, final SimpleResultCallback<FriendInfo> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", new String[]{keywords});
        map.put("with_orgs", "0");
        map.put("type", 1);
        taskDispatcher.getHttpClientHelper().post(FRIEND_KEYWORD_SEARCH, map, new HttpClientHelper.Callback<List<FriendInfo>>() {

            @Override
            public void onSuccess(List<FriendInfo> result) {
                saveSearchInfoIntoStaff(result);
                if (result != null && result.size() > 0) {
                    callback.onSuccess(result.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Sends a friend request with a message. When the server answers that the friendship already
     * exists, the friend is fetched again so t_friends catches up, and the error is still passed
     * on to the callback.
     */
    public void inviteFriend(final String id, String content, final BooleanResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        taskDispatcher.getHttpClientHelper().post(FRIEND_INVITE, map, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // Compares by numeric value, so any RceErrorCode carrying the same value takes
                // this branch.
                if (errorCode.getValue() == RceErrorCode.FRIEND_ALREADY_CREATED.getValue()) {
                    getFriendInfoFromServer(id, null);
                }
                callback.onFail(errorCode);
            }
        });
    }

    public void acceptRequest(final String requestId, final BooleanResultCallback callback) {
        String url = String.format(FRIEND_ACCEPT, requestId);
        // Accepts by request id. On success the uid is read from the local request row, so the
        // request must already be in t_friend_request; the friend is then fetched, and the local
        // row is marked ACCEPT at once without waiting for that fetch.
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo result) {
                final String uid = getUidByRequestId(requestId);
                getFriendInfoFromServer(uid, new SimpleResultCallback<FriendInfo>() {
                    @Override
                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                        // Both events go out on the RongContext bus once the friend's details have
                        // arrived: first the updated info, then the accept for that uid.
                        RongContext.getInstance().getEventBus().post(new Event.FriendInfoEvent(friendInfo));
                        RongContext.getInstance().getEventBus().post(new Event.FriendAcceptRequestEvent(uid));
                    }
                });

                updateFriendRequestStatus(requestId, FriendStatus.ACCEPT);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // A timed-out request is marked TIME_OUT locally; getFriendRequestListFromDb still
                // returns that state, so the list can show it.
                if (errorCode.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                    updateFriendRequestStatus(requestId, FriendStatus.TIME_OUT);
                }
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Only asks the server to delete. Local rows, caches and the conversation are cleared in the
     * ACTION_DELETE handling or by the private deleteFriend.
     */
    public void deleteFriend(final String id, final BooleanResultCallback callback) {
        String url = String.format(FRIEND_DELETE, id);
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo result) {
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
     * Local-first removal used when the other side ended the friendship: database cleanup is
     * queued on the work handler, the id list and conversation are cleared, a FriendDeleteEvent
     * goes out on EventBus.getDefault(), and only then is the server delete sent, whose outcome is
     * just logged.
     */
    private void deleteFriend(String id) {
        deleteFriendFromDb(id);
        if (null != friendIdList) {
            friendIdList.remove(id);
        }
        IMTask.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, null);
        EventBus.getDefault().post(new Event.FriendDeleteEvent(false, id));
        getInstance().deleteFriend(id, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                RceLog.d(TAG, "delete friend success");
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "delete friend failed " + errorCode);
            }
        });
    }

    private void deleteFriendFromDb(final String id) {
        // Queued on the work handler, so the rows are gone only some time after this returns. Star
        // removal runs first, then the t_friends row, then the stored request locally and on the
        // server.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                doDeleteStarVisitor(id);
                doDeleteFriend(id);
                deleteFriendRequestByUid(id);
            }
        });
    }

    /**
     * Resolves the configured file-transfer robot: an empty id fails with USER_NOT_FOUND, a robot
     * row in the database is returned at once, otherwise UserTask fetches it and only a success is
     * forwarded.
     */
    public void getFileTransferHelperInfo(final Callback<UserBasicInfo> callback){
        String fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        if(TextUtils.isEmpty(fileTransferRobotId)){
            callback.onFail(RceErrorCode.USER_NOT_FOUND);
            return;
        }
        UserBasicInfo info = UserTask.getInstance().getRobotUserInfoFromDb(fileTransferRobotId);
        if(info != null && callback != null){
            callback.onSuccess(info);
        }else{
            UserTask.getInstance().getRobotUserInfo(fileTransferRobotId, new SimpleResultCallback<UserBasicInfo>() {
                @Override
                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                    if(callback != null){
                        callback.onSuccess(userBasicInfo);
                    }
                }
            });
        }
    }

    /**
     * Fetches friends changed since version. A non-empty list is saved (mutual entries only), the
     * caller gets the full server list, and the server's new version is stored after the callback
     * returns. A failure leaves the stored version as it was, so the next sync asks from the same
     * point.
     */
    private void getFriendsList(final long version, final Callback<List<FriendInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendsList db is not init");
            return;
        }
        String url = String.format(FRIENDS, version);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalFriendsInfo>() {
            @Override
            public void onSuccess(InternalFriendsInfo info) {

                List<FriendInfo> result = info.getFriendInfoList();
                if (result != null && result.size() > 0) {
                    saveFriends(result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND, info.getVersion());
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
     * Same version flow for friend requests; notification handling calls it with version 0 and no
     * callback.
     */
    private void getFriendsRequestList(final long version, final Callback<List<FriendRequestInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendsRequestList db is not init");
            return;
        }
        String url = String.format(FRIENDS_REQUEST_LIST, version);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalFriendRequestInfo>() {
            @Override
            public void onSuccess(InternalFriendRequestInfo info) {
                List<FriendRequestInfo> result = info.getFriendRequestInfoList();
                // A non-empty response replaces the whole request table, so the server is expected
                // to send the full set of requests, not a delta. An empty response keeps the local
                // rows. Clear and save share one transaction, so a list read never finds the table empty.
                if (result != null && result.size() > 0) {
                    SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                    db.beginTransaction();
                    clearFriendRequest();
                    saveFriendRequest(result);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                // 保存未读数量
                requestUnReadCount = getFriendRequestUnreadCount();
                friendRequestUnreadCountChanged(requestUnReadCount);

                if (callback != null) {
                    callback.onSuccess(result);
                }
                // The version is stored only after the callback, and only on success.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND_REQUEST, info.getVersion());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // On failure the count is refreshed from the table, but no FriendRequestEvent is
                // posted.
                requestUnReadCount = getFriendRequestUnreadCount();
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Deletes every request row inside its own transaction, which nests inside the caller's when
     * called from getFriendsRequestList.
     */
    private void clearFriendRequest() {
        if (taskDispatcher.getDbHelper() == null) {
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_friend_request";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes each request with INSERT OR REPLACE. Rows in INVITE or ACCEPTED state are skipped and
     * never stored, though their users still reach t_staff afterwards. Empty content is written as
     * "", and missing timestamps stay NULL because clearBindings resets every slot before each
     * row.
     */
    private void saveFriendRequest(List<FriendRequestInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendRequest db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_friend_request"
                + "(uid, requestId, content, state, read_state, create_dt, update_dt)" + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        for (FriendRequestInfo info : list) {
            if (info.getState() == FriendStatus.INVITE || info.getState() == FriendStatus.ACCEPTED) {
                continue;
            }
            statement.clearBindings();
            statement.bindString(1, info.getUid());
            statement.bindString(2, info.getRequestId());
            statement.bindString(3, TextUtils.isEmpty(info.getContent()) ? "" : info.getContent());
            statement.bindLong(4, info.getState().getValue());
            statement.bindLong(5, info.getRead_state());
            if (info.getCreate_dt() != null) {
                statement.bindLong(6, info.getCreate_dt());
            }
            if (info.getUpdate_dt() != null) {
                statement.bindLong(7, info.getUpdate_dt());
            }
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        saveFriendRequestInfoIntoStaff(list);
    }

    /**
     * Only mutual entries reach t_friends, so every row written here has is_both_friend 1. The
     * t_staff pass afterwards still sees the whole list, one-way entries included.
     */
    private void saveFriends(List<FriendInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriends db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_friends(uid, create_dt, update_dt, is_both_friend)"
                + " VALUES (?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        for (FriendInfo info : list) {
            // 本地只存双方好友
            if(!info.isBothFriend()){
                continue;
            }
            statement.clearBindings();
            statement.bindString(1, info.getId());
            if (info.getCreate_dt() != null) {
                statement.bindLong(2, info.getCreate_dt());
            }
            if (info.getUpdate_dt() != null) {
                statement.bindLong(3, info.getUpdate_dt());
            }
            statement.bindLong(4, info.isBothFriend() ? 1 : 0);
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        saveFriendsInfoIntoStaff(list);
    }

    /**
     * Overwrites t_staff rows with INSERT OR REPLACE. Since REPLACE swaps in a new row, columns
     * not listed, such as alias and depart_id, are not carried over from an old row.
     */
    private void saveFriendsInfoIntoStaff(List<FriendInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendsInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_staff"
                + "(uid, name, mobile, portrait_url, name_pinyin_initial, name_pinyin_full,user_type)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        for (FriendInfo info : list) {
            // An entry is written only if the current user or the entry is a VISITOR. Example: a
            // staff account with a staff friend skips it; a visitor account writes every entry.
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) continue;
            statement.clearBindings();
            statement.bindString(1, info.getId());
            statement.bindString(2, info.getName());
            if (info.getTel() != null) {
                statement.bindString(3, info.getTel());
            }
            if (info.getPortraitUrl() != null) {
                statement.bindString(4, info.getPortraitUrl());
            }
            // The name-derived searchable forms fill the pinyin columns that searchFriendsFromDb
            // matches with LIKE.
            statement.bindString(5, SearchUtils.initialSearchableString(info.getName()));
            statement.bindString(6, SearchUtils.fullSearchableString(info.getName()));
            statement.bindLong(7, info.getUserType().getValue());
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same filter and columns as saveFriendsInfoIntoStaff, but INSERT OR IGNORE keeps any row
     * already in t_staff, so search results never overwrite stored details.
     */
    private void saveSearchInfoIntoStaff(List<FriendInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveSearchInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR IGNORE INTO t_staff"
                + "(uid, name, mobile, portrait_url, name_pinyin_initial, name_pinyin_full,user_type)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        for (FriendInfo info : list) {
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) continue;
            statement.clearBindings();
            statement.bindString(1, info.getId());
            statement.bindString(2, info.getName());
            if (info.getTel() != null) {
                statement.bindString(3, info.getTel());
            }
            if (info.getPortraitUrl() != null) {
                statement.bindString(4, info.getPortraitUrl());
            }
            statement.bindString(5, SearchUtils.initialSearchableString(info.getName()));
            statement.bindString(6, SearchUtils.fullSearchableString(info.getName()));
            statement.bindLong(7, info.getUserType().getValue());
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds request senders to t_staff so the request list's join can show name and portrait;
     * existing rows are kept, and no mobile number is written.
     */
    private void saveFriendRequestInfoIntoStaff(List<FriendRequestInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendRequestInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR IGNORE INTO t_staff"
                + "(uid, name, portrait_url, name_pinyin_initial, name_pinyin_full, user_type) VALUES (?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        for (FriendRequestInfo info : list) {
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) continue;
            statement.clearBindings();
            statement.bindString(1, info.getUid());
            statement.bindString(2, info.getName());
            if (info.getPortraitUrl() != null) {
                statement.bindString(3, info.getPortraitUrl());
            }
            statement.bindString(4, SearchUtils.initialSearchableString(info.getName()));
            statement.bindString(5, SearchUtils.fullSearchableString(info.getName()));
            statement.bindLong(6, info.getUserType().getValue());
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Drops the star contact when the user is a visitor in t_staff, or when the current account is
     * a visitor; on success UserTask is told the star contacts changed.
     */
    private void doDeleteStarVisitor(final String id) {
        StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(id);
        if ((staffInfo != null && UserType.VISITOR.equals(staffInfo.getUserType())) || UserType.VISITOR.equals(curUserType)) {
            UserTask.getInstance().deleteStarContact(id, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    UserTask.getInstance().onStarContactChanged();
                }
            });
        }
    }

    /**
     * Removes only the t_friends row; the caches are handled by the callers.
     */
    private void doDeleteFriend(String id) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "doDeleteFriend db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_friends WHERE uid = ?;";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, id);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the state of every request row for uid, unlike updateFriendRequestStatus, which keys on
     * requestId.
     */
    private void updateFriendRequestByUid(String uid, FriendStatus friendStatus) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestByUid db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "UPDATE t_friend_request SET state = ? WHERE uid = ?;";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindLong(1, friendStatus.getValue());
        statement.bindString(2, uid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Nothing happens unless a local request row exists for uid; then it is deleted locally by uid
     * and on the server by request id, whose outcome is ignored.
     */
    private void deleteFriendRequestByUid(String uid) {
        final String requestIdByUid = getRequestIdByUid(uid);
        if (requestIdByUid != null) {
            deleteFriendRequestFromDb(uid);
            deleteFriendRequestFromServer(requestIdByUid);
        }

    }

    private void deleteFriendRequestFromServer(String requestId) {
        String url = String.format(FRIEND_REQUEST_DELETE, requestId);
        // Sends the delete with a null body; both callbacks are empty, so a failure leaves the
        // server row in place with no retry.
        taskDispatcher.getHttpClientHelper().delete(url, null, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo result) {
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
            }
        });
    }

    private void deleteFriendRequestFromDb(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteFriendRequestFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_friend_request WHERE uid = ?;";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, uid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Public entry to the unread count, read from t_friend_request on every call rather than from
     * requestUnReadCount.
     */
    public int getRequestUnReadCountFromDb() {
        return getFriendRequestUnreadCount();
    }

    /**
     * Local first: a t_staff row with a name is returned directly from the work handler. Otherwise
     * the friend is fetched, saved to t_friends when mutual, converted to StaffInfo and returned;
     * a result without a name fails with FRIEND_NOT_FOUND.
     */
    public void getFriendInfo(final String id, final SimpleResultCallback<StaffInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo info = UserTask.getInstance().getStaffInfoFromDB(id);
                if (info != null && !TextUtils.isEmpty(info.getName()) && callback != null) {
                    callback.onSuccess(info);
                    return;
                }
                getFriendInfoFromServer(id, new SimpleResultCallback<FriendInfo>() {
                    @Override
                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                        if (friendInfo != null && !TextUtils.isEmpty(friendInfo.getName()) && callback != null) {
                            StaffInfo staffInfo = convertFriendInfoToStaffInfo(friendInfo);
                            callback.onSuccess(staffInfo);
                        } else {
                            RceLog.e(TAG, "'" + id + "' Friend_NOT_FOUND");
                            if (callback != null) {
                                callback.onFail(RceErrorCode.FRIEND_NOT_FOUND);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads mutual friends from the database on the work handler; with no callback nothing is
     * read.
     */
    public void getFriendList(final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<StaffInfo> result = getFriendListFromDB();
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Reads stored requests on the work handler; with no callback nothing is read.
     */
    public void getFriendRequestList(final SimpleResultCallback<List<FriendRequestInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<FriendRequestInfo> result = getFriendRequestListFromDb();
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Returns mutual friends only (is_both_friend = 1), each with its department name from
     * t_depart, null when none. Only uids that also have a t_staff row appear, so a friend without
     * staff details is left out.
     */
    private List<StaffInfo> getFriendListFromDB() {
        List<StaffInfo> list = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendListFromDB db is not init");
            return list;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_staff.uid,\n" + "       t_staff.name,\n" + "       t_staff.mobile,\n"
                + "       t_staff.portrait_url,\n" + "       t_staff.user_type,\n" + "       t_staff.alias,\n"
                + "       t_depart.name\n" + "FROM t_staff\n" + " left join t_depart on t_staff.depart_id = t_depart.uid "
                + "WHERE t_staff.uid IN\n" + "    ( SELECT t_friends.uid FROM t_friends where is_both_friend = 1)";
        final Cursor cursor = db.rawQuery(sql, new String[] {});
        while (cursor.moveToNext()) {
            StaffInfo si = new StaffInfo();
            si.setId(cursor.getString(0));
            si.setName(cursor.getString(1));
            si.setTel(cursor.getString(2));
            si.setPortraitUrl(cursor.getString(3));
            si.setUserType(UserType.valueOf(cursor.getInt(4)));
            si.setAlias(cursor.getString(5));
            si.setDepartmentName(cursor.getString(6));
            list.add(si);
        }
        cursor.close();
        return list;
    }

    /**
     * Only a non-null result is saved and reported. saveFriends writes it to t_friends only when
     * mutual, but the callback receives it either way with its isBothFriend flag.
     */
    private void getFriendInfoFromServer(final String id, final SimpleResultCallback<FriendInfo> callback) {
        String url = String.format(FRIEND_INFO, id);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<FriendInfo>() {

            @Override
            public void onSuccess(FriendInfo friendInfo) {
                if(friendInfo != null){
                    List<FriendInfo> infos = new ArrayList<>();
                    infos.add(friendInfo);
                    saveFriends(infos);
                    if(callback != null){
                        callback.onSuccess(friendInfo);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode c) {
                if(callback != null){
                    callback.onFail(c);
                }
            }
        });
    }

    /**
     * Copies only id, name, mobile, portrait and user type; alias and department stay unset. A
     * null input gives null.
     */
    private StaffInfo convertFriendInfoToStaffInfo(FriendInfo friendInfo) {
        StaffInfo staffInfo = null;
        if (friendInfo != null) {
            staffInfo = new StaffInfo();
            staffInfo.setId(friendInfo.getId());
            staffInfo.setName(friendInfo.getName());
            staffInfo.setMobile(friendInfo.getTel());
            staffInfo.setPortraitUrl(friendInfo.getPortraitUrl());
            staffInfo.setUserType(friendInfo.getUserType());
        }
        return staffInfo;
    }

    /**
     * Reads the request id stored for uid; with several rows for one uid the last row read wins,
     * and null means none.
     */
    private String getRequestIdByUid(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getRequestIdByUid db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT requestId FROM t_friend_request WHERE uid = ?;";
        final Cursor cursor = db.rawQuery(sql, new String[] {uid});
        String requestId = null;
        while (cursor.moveToNext()) {
            requestId = cursor.getString(cursor.getColumnIndex("requestId"));
        }
        cursor.close();
        return requestId;
    }

    /**
     * Reverse lookup used by acceptRequest; null when the request is not stored locally, and with
     * several rows the last one read wins.
     */
    private String getUidByRequestId(String requestId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getUidByRequestId db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT uid FROM t_friend_request WHERE requestId = ?;";
        final Cursor cursor = db.rawQuery(sql, new String[] {requestId});
        String uid = null;
        while (cursor.moveToNext()) {
            uid = cursor.getString(cursor.getColumnIndex("uid"));
        }
        cursor.close();
        return uid;
    }

    /**
     * Returns only rows in INVITED, ACCEPT or TIME_OUT state. The LEFT JOIN keeps requests whose
     * sender has no t_staff row, with null name and portrait.
     */
    private List<FriendRequestInfo> getFriendRequestListFromDb() {
        List<FriendRequestInfo> list = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestListFromDb db is not init");
            return list;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_friend_request.uid,\n" + "       t_staff.name,\n" + "       t_staff.portrait_url,\n"
                + "       t_friend_request.requestId,\n" + "       t_friend_request.content,\n"
                + "       t_friend_request.state,\n" + "       t_friend_request.read_state FROM t_friend_request LEFT JOIN t_staff ON "
                + "t_staff.uid = t_friend_request.uid\n"
                + "WHERE t_friend_request.state = ? OR t_friend_request.state = ? OR t_friend_request.state = ?";
        final Cursor cursor = db.rawQuery(sql,
                new String[] {String.valueOf(FriendStatus.INVITED.getValue()),
                        String.valueOf(FriendStatus.ACCEPT.getValue()), String.valueOf(FriendStatus.TIME_OUT.getValue())});
        while (cursor.moveToNext()) {
            FriendRequestInfo requestInfo = new FriendRequestInfo();
            requestInfo.setUid(cursor.getString(0));
            requestInfo.setName(cursor.getString(1));
            requestInfo.setPortraitUrl(cursor.getString(2));
            requestInfo.setRequestId(cursor.getString(3));
            requestInfo.setContent(cursor.getString(4));
            requestInfo.setState(FriendStatus.getFriendStatus(cursor.getInt(5)));
            requestInfo.setRead_state(cursor.getInt(6));
            list.add(requestInfo);
        }
        cursor.close();
        return list;
    }

    /**
     * Same state filter for one uid, taking only the first matching row; read_state is not loaded.
     */
    private FriendRequestInfo getFriendRequestInfo(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestInfo db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_friend_request.uid,\n" + "       t_staff.name,\n" + "       t_staff.portrait_url,\n"
                + "       t_friend_request.requestId,\n" + "       t_friend_request.content,\n"
                + "       t_friend_request.state\n" + "FROM t_friend_request LEFT JOIN t_staff ON t_staff.uid = t_friend_request.uid\n"
                + "WHERE (t_friend_request.state = ? OR t_friend_request.state = ? OR t_friend_request.state = ?) AND t_friend_request.uid = ? ";
        final Cursor cursor = db.rawQuery(sql,
                new String[] {String.valueOf(FriendStatus.INVITED.getValue()),
                        String.valueOf(FriendStatus.ACCEPT.getValue()), String.valueOf(FriendStatus.TIME_OUT.getValue()), uid});
        FriendRequestInfo info = null;
        if (cursor.moveToNext()) {
            info = new FriendRequestInfo();
            info.setUid(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setRequestId(cursor.getString(3));
            info.setContent(cursor.getString(4));
            info.setState(FriendStatus.getFriendStatus(cursor.getInt(5)));
        }
        cursor.close();
        return info;
    }

    /**
     * Counts rows with read_state 0 by the cursor's row count; 0 when the database is missing.
     */
    public int getFriendRequestUnreadCount() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestUnreadCount db is not init");
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT read_state\n" + "FROM t_friend_request \n" + "where read_state = 0";
        Cursor cursor = db.rawQuery(sql, new String[] {});
        int counts = cursor.getCount();
        cursor.close();
        return counts;
    }

    /**
     * Optimistic: the count is zeroed, broadcast and written as read locally before the server
     * call, and a server failure only reaches the callback; the local changes stay.
     */
    public void clearFriendRequestUnreadCount(final BooleanResultCallback callback) {
        requestUnReadCount = 0;
        friendRequestUnreadCountChanged(requestUnReadCount);
        updateFriendRequestUnreadCount();
        final Map<String, Object> map = new HashMap<>();
        taskDispatcher.getHttpClientHelper().put(FRIEND_CLEAR_UNREAD, map, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo result) {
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
     * Marks every unread request row as read.
     */
    private void updateFriendRequestUnreadCount() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestUnreadCount db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        db.beginTransaction();
        String sql = "UPDATE t_friend_request SET read_state = 1  \n" + "where read_state = 0";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Changes one request's state by requestId; an unknown id updates no row.
     */
    public void updateFriendRequestStatus(String requestId, FriendStatus status) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestStatus db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "UPDATE t_friend_request SET state = ? WHERE requestId = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindLong(1, status.getValue());
        statement.bindString(2, requestId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Posts on the UI handler, so subscribers of the RongContext bus receive the
     * FriendRequestEvent on that handler's thread.
     */
    public void friendRequestUnreadCountChanged(final int count) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                RongContext.getInstance().getEventBus().post(new Event.FriendRequestEvent(count));
            }
        });

    }

    /**
     * Checks t_friends for a mutual row on the work handler, without touching friendIdList.
     */
    public void isFriend(final String userId, final SimpleResultCallback<Boolean> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(isFiendRelationShip(userId));
                }
            }
        });
    }

    private boolean isFiendRelationShip(String userId) {
        return isBothFiendRelationShip(userId);
    }

    /**
     * Uses the cached id list, loading it from t_friends on first use, so the database must be
     * ready by then.
     */
    public boolean isFriend(String userId) {
        if(getFriendIdList().contains(userId)){
            return true;
        }
        return false;
    }

    public List<String> getFriendIdList() {
        return getBothFriendIdList();
    }

    /**
     * 是否单向好友
     */
    public boolean isFriendUnidirectional(String userId){
        // Only users in the friend id list are checked; the answer is taken from the cache or the
        // is_both_friend column. Since that list holds only mutual friends, the cached value
        // decides; if no row is found, the user is not reported as one-way.
        if(isFriend(userId)){
            if(!bothFriendCache.containsKey(userId)){
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                String sql = "SELECT is_both_friend FROM t_friends WHERE uid = ?;";
                Cursor cursor = db.rawQuery(sql, new String[]{userId});
                while (cursor.moveToNext()) {
                    bothFriendCache.put(userId,cursor.getInt(0) == 1);
                }
                cursor.close();
            }
            // Example: a cached false gives true (one-way); a cached true, or no entry at all,
            // gives false.
            return bothFriendCache.containsKey(userId) && !bothFriendCache.get(userId);
        }
        return false;
    }

    /**
     * A mutual friend gets a relationship carrying just the staff info. Otherwise a stored request
     * for the user in INVITED, ACCEPT or TIME_OUT state adds its state, content and request id.
     */
    public void getFriendRelationShip(final String userId, final SimpleResultCallback<FriendRelationship> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    boolean isFriend = isFiendRelationShip(userId);
                    FriendRelationship relationship = new FriendRelationship(isFriend);
                    StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(userId);
                    relationship.setStaffInfo(staffInfo);
                    if (isFriend) {
                        callback.onSuccess(relationship);
                    } else {
                        FriendRequestInfo requestInfo = getFriendRequestInfo(userId);
                        if (requestInfo != null) {
                            relationship.setStatus(requestInfo.getState());
                            relationship.setContent(requestInfo.getContent());
                            relationship.setRequestId(requestInfo.getRequestId());
                        }
                        callback.onSuccess(relationship);
                    }
                }
            }
        });
    }

    /**
     * Removes one-way rows; called at the start of each sync before the friend list is fetched.
     */
    private void deleteSingleFriends() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteSingleFriends db is not init");
            return ;
        }

        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("DELETE FROM t_friends WHERE is_both_friend = 0;");
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Returns the cached list itself, so changes made by a caller alter the cache. It is loaded
     * once from mutual rows and stays until unInit drops it.
     */
    public List<String> getBothFriendIdList(){
        if (friendIdList == null && taskDispatcher.getDbHelper() != null) {
            friendIdList = new ArrayList<String>();
            SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            String sql = "SELECT uid FROM t_friends WHERE is_both_friend = ?;";
            Cursor cursor = db.rawQuery(sql, new String[]{"1"});
            while (cursor.moveToNext()) {
                friendIdList.add(cursor.getString(0));
            }
            cursor.close();
        }
        return friendIdList;
    }

    /**
     * True when t_friends has a row for userId with is_both_friend 1; false when the database is
     * missing.
     */
    private boolean isBothFiendRelationShip(String userId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isBothFiendRelationShip db is not init");
            return false;
        }
        boolean ret = false;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT * FROM t_friends WHERE uid = ? AND is_both_friend = ?;";
        final Cursor cursor = db.rawQuery(sql, new String[]{userId, "1"});
        if (cursor.getCount() > 0) {
            ret = true;
        }
        cursor.close();
        return ret;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that happen once across threads.
     */
    private static class SingleTonHolder {
        private static FriendTask sIns = new FriendTask();
    }
}
