/*
 * Manages staff, star-contact, robot and alias data for the signed-in user by pairing a local
 * SQLite cache with HTTP endpoints and an app router. Most public methods post work to the
 * dispatcher's work handler, read the local tables first, and then fall back to the server or
 * refresh from it. What the server returns is written into t_staff, t_fav_contact, t_deleted_user
 * or t_robot before the callback runs. A message router registered in onInit reacts to pushed
 * status messages by re-syncing star contacts, one staff record or the whole staff diff. Shared
 * state is the star-contact version, two observer lists and a lazily loaded executive id set that
 * the lifecycle hooks reset. Search methods splice an escaped keyword into SQL templates and map
 * the rows to SearchStaffInfo with highlight ranges.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavContactInfo;
import cn.rongcloud.rce.lib.model.GetVipListResponse;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.VipInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalAliasInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavContactListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.model.request.SearchKeywordBody;
import cn.rongcloud.rce.lib.model.response.SearchKeywordRepo;
import cn.rongcloud.rce.lib.model.response.SearchPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffByPositionRepo;
import cn.rongcloud.rce.lib.model.response.StaffDisplayMobile;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.ReUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.rce.lib.utils.Utils;

import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.router.RouterCallback;
import com.evletix.router.TpRouter;
import com.evletix.router.uri.TpUri;
import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTask extends ITask {

    /**
     * Request paths handed to the HTTP client. Paths that contain %s are filled with String.format
     * before use, e.g. STAFF_INFO with id u1 becomes /staffs/u1 and STAFF_DIFF with version 42
     * becomes /staffs/diff/42.
     */
    private static final String USER_INFO = "/user/%s";
    private static final String STAFF_EMAIL_SEARCH = "/staffs/search/email";
    private static final String STAFF_DISPLAY_MOBILE = "/staffs/display_mobile";
    private static final String ADD_STAR_CONTACT = "/userrelation/starcontacts";
    private static final String DELETE_STAR_CONTACT = "/userrelation/starcontacts/%s";
    private static final String GET_STAR_CONTACT_LIST = "/userrelation/starcontacts";
    private static final String GET_ALIAS_LIST = "/userrelation/alias";
    private static final String STAFF_UPDATE_ALIAS = "/userrelation/alias/%s";
    private static final String STAFF_UPDATE_PORTRAIT = "/staffs/%s/portrait";
    private static final String STAFF_INFO = "/staffs/%s";
    private static final String STAFF_BATCH = "/staffs/batch";
    private static final String STAFF_SEARCH = "/staffs/search";
    private static final String STAFF_DIFF = "/staffs/diff/%s";
    private static final String STAFF_MOBILE_SEARCH = "/staffs/search/mobile";
    /**
     * Tag attached to the name, mobile and email staff searches. searchStaffAndFileRobotFromServer
     * cancels every request still carrying it before it sends a new search, so an older reply
     * cannot arrive after a newer one.
     */
    private static final String REQUEST_TAG = "StaffSearch";
    /**
     * searchStaffByPositionFromServer appends a duty_name query parameter to this path as a plain
     * string.
     */
    private static final String STAFF_SEARCH_BY_POSITION = "/staffs";
    private static final String POSITION_SEARCH = "/misc/duty/search";
    private static final String VISITOR_MODIFY_NAME = "/visitors/%s/name";

    /**
     * Notified on the UI thread once a pushed Fav_Contact_Updated message has re-fetched the
     * star-contact list, and also whenever onStarContactChanged is called.
     */
    public interface StarContactChangedObserver extends ITaskObserver {
        void onStarContactChanged();
    }

    /**
     * Notified on the UI thread with the fresh record once a pushed Staff_Updated message has
     * re-fetched that staff from the server.
     */
    public interface StaffChangedObserver extends ITaskObserver {
        void onChanged(StaffInfo info);
    }

    /**
     * Returns the one instance. The holder class creates it the first time it is loaded, so no
     * explicit locking is needed here.
     */
    public static UserTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static class SingleTonHolder {
        private static UserTask sIns = new UserTask();
    }

    /**
     * Private so that getInstance is the only way to obtain the task.
     */
    private UserTask() {
    }

    /**
     * Last star-contact version known to this task. Sync seeds it from the stored STAR_STAFF
     * version, every non-null server reply replaces it, and it is sent as the version parameter
     * whenever the list is fetched again.
     */
    private long starContactVersion;
    /**
     * Both observer lists are plain ArrayLists iterated with for-each. Adding or removing an
     * observer from inside a notification callback would throw ConcurrentModificationException.
     * onInit empties both lists.
     */
    private List<StarContactChangedObserver> starContactChangedObservers = new ArrayList<>();
    private List<StaffChangedObserver> staffChangedObservers = new ArrayList<>();

    /**
     * The pending delayed staff-diff job. It is kept so that a newer Depart_Member_Updated message
     * can cancel it and schedule a fresh one, which folds a burst of notices into a single diff.
     */
    private Runnable userRunnable;

    /**
     * Lazily filled cache of executive staff ids. Null means not loaded yet, and while it is null
     * addExecutiveIds and refreshExecutiveIds do nothing.
     */
    private TreeSet<String> executiveIdSet;

    private final String SUPER_ADMIN_ID = "fGpg5fuCsF2PWCD4uZ8Dzh";

    /**
     * Empties both observer lists and registers a receive-message router. The router consumes
     * UpdateStatusMessage and ApprovalMessage content by returning true, and returns false for any
     * other content so that other routers can handle it.
     */
    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        starContactChangedObservers.clear();
        staffChangedObservers.clear();
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(final Message message, int left) {
                // A status message is consumed even when its command type is not handled: the
                // default branch breaks and the method still returns true.
                if (message.getContent() instanceof UpdateStatusMessage) {
                    final UpdateStatusMessage statusMessage = (UpdateStatusMessage) message.getContent();
                    switch (statusMessage.getCommandType()) {
                        case Fav_Contact_Updated:
                            // Re-fetches the list from the last known version. Observers are
                            // notified only when the fetch succeeds, through the callback's
                            // UI-thread hook; a failed fetch stays silent.
                            getStarContactListFromServer(starContactVersion, new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    for (StarContactChangedObserver observer :
                                            starContactChangedObservers) {
                                        observer.onStarContactChanged();
                                    }
                                }
                            });
                            break;
                        case Staff_Updated:
                            // Re-fetches the named staff and stores it. On success the record is
                            // also handed to the dispatcher's updateCurrentUserInfo before the
                            // staff observers are notified in order.
                            getStaffInfoFromServer(statusMessage.getId(), new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo result) {
                                    taskDispatcher.updateCurrentUserInfo(result);
                                    for (StaffChangedObserver observer :
                                            staffChangedObservers) {
                                        observer.onChanged(result);
                                    }
                                }
                            });
                            break;
                        case Depart_Member_Updated:
                            // With no database there is no stored version to compare, so the
                            // message is consumed and only a log line is written.
                            if (null == taskDispatcher.getDbHelper()) {
                                RceLog.e(TAG, "Depart_Member_Updated db is not init");
                                return true;
                            }
                            // Reads the locally stored STAFF diff version on the work handler. The
                            // comparison with the message's sent time then decides whether a diff
                            // is needed.
                            VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                @Override
                                public void onSuccessOnUiThread(Long result) {
                                    final long dbVersion = result.longValue();
                                    // Only a stored version older than the message's sent time
                                    // schedules a diff. An equal or newer version schedules
                                    // nothing.
                                    if (dbVersion < message.getSentTime()) {
                                        // Random delay of 0 to 299 seconds, so different clients
                                        // receiving the same notice start their diffs at different
                                        // times. For example, 137 posts the job 137000 ms later.
                                        int delaySeconds = new Random().nextInt(300);

                                        // Removes a diff still waiting from an earlier notice, so
                                        // only the most recently scheduled job runs.
                                        if (null != userRunnable) {
                                            taskDispatcher.getWorkHandler().removeCallbacks(userRunnable);
                                        }
                                        userRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Diffs staff from the version read above. On
                                                // success the alias list is synced from its own
                                                // stored version, so the alias update runs against
                                                // the staff rows the diff has just written.
                                                UserTask.this.diffStaff(dbVersion, new Callback<List<StaffInfo>>() {
                                                    @Override
                                                    public void onSuccess(List<StaffInfo> result) {
                                                        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(Long result) {
                                                                // Alias rows, the IM cache and the alias version are
                                                                // all handled inside getStaffAliasListFromServer, so
                                                                // this success body has nothing left to do.
                                                                getStaffAliasListFromServer(result.longValue(), new Callback<List<StaffAliasInfo>>() {
                                                                    @Override
                                                                    public void onSuccess(List<StaffAliasInfo> result) {
                                                                    }

                                                                    @Override
                                                                    public void onFail(RceErrorCode errorCode) {
                                                                        RceLog.e(TAG, "get staff alias failed errorCode : " + errorCode.getValue());
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail(RceErrorCode errorCode) {
                                                        RceLog.e(TAG, "diffStaff failed errorCode : " + errorCode.getValue());
                                                    }
                                                });
                                            }
                                        };
                                        // The delay in milliseconds is at most 299 * 1000, well
                                        // inside int range.
                                        taskDispatcher.getWorkHandler().postDelayed(userRunnable, delaySeconds * 1000);
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    return true;
                } else if (message.getContent() instanceof ApprovalMessage) {
                    UserBasicInfo info = getRobotUserInfoFromDb(message.getSenderUserId());
                    if (null == info) {
                        getRobotUserInfoFromServer(message.getSenderUserId(), null);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Writes the logged-in user's own record into t_staff, so local lookups for that id succeed
     * without a server call.
     */
    @Override
    public void onLoginSuccess(String userId, StaffInfo currentStaffInfo) {
        saveStaffInfoToDb(currentStaffInfo);
    }

    /**
     * One sync step is declared, which matches the single handleSyncResult call that every path of
     * onPrepareSyncData makes.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 1;
    }

    /**
     * Syncs star contacts: reads the stored STAR_STAFF version, fetches the changes since then and
     * reports the outcome together with the resulting version.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Without a database the sync is reported as failed both on the event bus and to the
        // dispatcher, and version 0 is passed.
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_STAFF, false));
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
            @Override
            public void onSuccessOnUiThread(Long result) {
                // Stored in the field so that this fetch and later pushed updates start from the
                // same version.
                starContactVersion = result;
                getStarContactListFromServer(starContactVersion, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // When the server returned a body, starContactVersion already holds the
                        // server's version by the time this runs, so that is the version reported.
                        taskDispatcher.handleSyncResult(callback, UserTask.this, starContactVersion, RceErrorCode.SUCCESS);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        taskDispatcher.handleSyncResult(callback, UserTask.this, starContactVersion, errorCode);
                    }
                });
            }
        });
    }

    /**
     * Each of the three lifecycle hooks drops the executive id cache before the base handling, so
     * the next getAllExecutiveIds call reloads it from the database.
     */
    @Override
    protected void onReLogin(ReLoginType type) {
        clearExecutiveIds();
        super.onReLogin(type);
    }

    @Override
    protected void onInactive() {
        clearExecutiveIds();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        clearExecutiveIds();
        super.onLogout();
    }

    /**
     * Deletes each listed staff by id, each in its own transaction. A null or empty list does
     * nothing.
     */
    private void deleteStaffs(List<StaffInfo> staffInfoList) {
        if (staffInfoList == null || staffInfoList.size() == 0) {
            return;
        }
        for (StaffInfo info : staffInfoList) {
            deleteStaffById(info.getUserId());
        }
    }

    /**
     * Removes every trace of one staff synchronously on the calling thread: the staff row, the
     * star-contact entry, group memberships, the conversation row and organization memberships. An
     * empty id or a missing database returns without writing.
     */
    private void deleteStaffById(String staffId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "deleteStaff db is not init");
            return;
        }
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        String sql0 = "DELETE FROM t_staff WHERE uid = ?";
        String sql1 = "DELETE FROM t_fav_contact WHERE contact_id = ?";
        String sql2 = "DELETE FROM t_group_member WHERE staff_id = ?";
        String sql3 = "DELETE FROM t_conversation WHERE cid = ?";
        String sql4 = "DELETE FROM t_organization_member WHERE member_id = ?";

        String[] sqls = new String[] {
                sql0,
                sql1,
                sql2,
                sql3,
                sql4
        };

        // Each statement is compiled, bound to the same id, run and closed in turn. When none of
        // them throws, setTransactionSuccessful commits all five deletes together.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        for (String sql : sqls) {
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, staffId);
            statement.executeUpdateDelete();
            statement.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Posts the delete to the work handler so the database writes run off the caller's thread. An
     * empty id returns at once.
     */
    private void deleteStaff(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteStaffById(id);
            }
        });
    }

    /**
     * Fetches star contacts changed since version, stores them, requests the staff details that
     * are not cached and records the new version. Without a database it returns without calling
     * the callback.
     */
    private void getStarContactListFromServer(long version, final Callback<Boolean> callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStarContactListFromServer db is not init");
            return;
        }
        Map<String, String> values = new HashMap<>();
        // The version is sent as a string query parameter, e.g. 0 becomes "0".
        values.put("version", "" + version);
        taskDispatcher.getHttpClientHelper().get(GET_STAR_CONTACT_LIST, values, new HttpClientHelper.Callback<InternalFavContactListInfo>() {
            @Override
            public void onSuccess(InternalFavContactListInfo result) {
                if (result != null) {
                    // The field and the stored STAR_STAFF version are updated even when the body
                    // has no data list, so the next fetch starts from the server's version.
                    starContactVersion = result.getVersion();
                    if (result.getData() != null) {
                        // Saving replaces the whole local star set with this list.
                        // getStarStaffInfoFromServer then requests the staff records that are not
                        // cached with an email.
                        saveStarContactListToDB(result.getData());
                        getStarStaffInfoFromServer(result.getData());
                    }
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, starContactVersion);
                }
                // Success is reported even when the body is null; only an HTTP failure reaches
                // onFail.
                if (null != callback) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Reads the star contacts on the work handler and delivers them unfiltered. The list is null
     * when the database is not initialised.
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> result = getStarContactListFromDB(null);
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Same as the overload above, but keeps only the rows for which filter.filter returns true.
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback, final Filter filter) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> result = getStarContactListFromDB(filter);
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 通过路由获取重点联系人
     */
    public void getVipContactListFromServer(final SimpleResultCallback<List<StaffInfo>> callback) {
        // Router request for VIP entries. It asks for a single page of 9999 items, so a list
        // longer than that is cut at that size.
        TpUri uri = new TpUri("yxtp", "getVipList",
                new TpUri.Param("application", "IM"),
                new TpUri.Param("pageNum", "0"),
                new TpUri.Param("pageSize", "9999"),
                new TpUri.Param("typeCode", "VIP")
        );
        TpRouter.getInstance().getClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
                final List<StaffInfo> contactInfoList = new ArrayList<>();
                // A router result code of 1 is treated as failure and reported as NETWORK_ERROR;
                // any other code is parsed as data.
                if (1 == result.getCode()) {
                    if (callback != null) {
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }
                    return;
                }
                // The JSON is parsed on the router callback thread. Walking the result and looking
                // up staff are moved to the work handler because getStaffInfoList reads the
                // database.
                final GetVipListResponse getVipListResponse = GSonUtil.get().fromJson(result.getData(), GetVipListResponse.class);
                taskDispatcher.getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final List<String> list = new ArrayList<>();
                        // Collects the typeValue ids of every content entry whose typeCode is VIP,
                        // across all items in the response; entries with null content or null
                        // typeValue are skipped. For example, entries holding [a, b] and [c] give
                        // [a, b, c].
                        for (int i = 0; i < getVipListResponse.list.size(); i++) {
                            List<VipInfo> content = getVipListResponse.list.get(i).content;
                            if (content != null) {
                                for (int j = 0; j < content.size(); j++) {
                                    VipInfo vipInfo = content.get(j);
                                    if ("VIP".equals(vipInfo.typeCode) && vipInfo.typeValue != null) {
                                        list.addAll(vipInfo.typeValue);
                                    }
                                }
                            }
                        }
                        // Ids are resolved through getStaffInfoList, which uses the local cache
                        // and asks the server only for ids it does not have. An empty id list
                        // succeeds with an empty list and no lookup.
                        if (list.size() > 0) {
                            getStaffInfoList(list, new Callback<List<StaffInfo>>() {
                                @Override
                                public void onSuccess(List<StaffInfo> result) {
                                    if (result != null) contactInfoList.addAll(result);
                                    if (null != callback) {
                                        callback.onSuccess(contactInfoList);
                                    }
                                }

                                @Override
                                public void onFail(RceErrorCode errorCode) {
                                    if (null != callback) {
                                        callback.onFail(errorCode);
                                    }
                                }
                            });
                        } else {
                            if (null != callback) {
                                callback.onSuccess(contactInfoList);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查联系人是否为重点联系人
     */
    public void checkVip(String uid, SimpleResultCallback<Boolean> callback) {
        // Asks the router whether uid currently carries the VIP mark.
        TpUri uri = new TpUri("yxtp", "checkVip",
                new TpUri.Param("application", "IM"),
                new TpUri.Param("typeCode", "VIP"),
                new TpUri.Param("typeValue", uid));
        TpRouter.getInstance().getClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
                // Code 1 from the router is a failure here too, reported as UNKNOWN.
                if (1 == result.getCode()) {
                    if (callback != null) {
                        callback.onFail(RceErrorCode.UNKNOWN);
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // A missing or non-boolean haveSet field counts as false rather than as an
                    // error.
                    boolean isContains = jsonObject.optBoolean("haveSet", false);
                    if (null != callback) {
                        callback.onSuccess(isContains);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFail(RceErrorCode.UNKNOWN);
                    }
                }
            }
        });
    }

    /**
     * 添加重点联系人/移除重点联系人
     */
    public void modifyVip(String operation, String uid, SimpleResultCallback<String> callback) {
        // operation is passed through unchanged; its value decides on the router side whether the
        // mark is added or removed.
        TpUri uri = new TpUri("yxtp", "modifyVip",
                new TpUri.Param("application", "IM"),
                new TpUri.Param("operation", operation),
                new TpUri.Param("typeCode", "VIP"),
                new TpUri.Param("typeValue", uid));
        TpRouter.getInstance().getClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
                if (1 == result.getCode()) {
                    if (callback != null) {
                        callback.onFail(RceErrorCode.UNKNOWN);
                    }
                    return;
                }
                try {
                    String defaultReturn;
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // The success value is the response's defaultReturn field, or an empty string
                    // when that field is absent. The catch takes any exception, not only
                    // JSONException, and fails with UNKNOWN.
                    if (jsonObject.has("defaultReturn")) {
                        defaultReturn = jsonObject.optString("defaultReturn");
                        if (null != callback) {
                            callback.onSuccess(defaultReturn);
                        }
                    } else {
                        if (null != callback) {
                            callback.onSuccess("");
                        }
                    }
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onFail(RceErrorCode.UNKNOWN);
                    }
                }
            }
        });
    }

    /**
     * Answers whether uid has a row in t_fav_contact. Without a database it returns without
     * calling back.
     */
    public void isStarContact(final String uid, final BooleanResultCallback callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "isStarContact db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {

            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                String sql = "SELECT * FROM t_fav_contact WHERE contact_id = ?;";
                Cursor cursor = db.rawQuery(sql, new String[]{uid});
                // Any number of matching rows counts as starred.
                boolean star = cursor.getCount() > 0;
                cursor.close();
                if (callback != null) {
                    callback.onSuccess(star);
                }

            }
        });
    }

    /**
     * An empty id throws IllegalArgumentException on the caller's thread, before anything is
     * posted. Otherwise the callback receives the joined record, or null when the id is not
     * starred.
     */
    public void getStarContact(final String contactId, final SimpleResultCallback<StaffInfo> callback) {
        if (TextUtils.isEmpty(contactId)) {
            throw new IllegalArgumentException("contact : " + contactId);
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo contactInfo = getStarContactFromDB(contactId);
                if (null != callback) {
                    callback.onSuccess(contactInfo);
                }
            }
        });
    }

    /**
     * Fetches alias changes since version, writes them to t_staff, refreshes the IM user-info
     * cache and stores the new STAFF_ALIAS version. A null body succeeds with null and leaves the
     * version unchanged; without a database no callback is made.
     */
    private void getStaffAliasListFromServer(long version, final Callback<List<StaffAliasInfo>> callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStaffAliasListFromServer db is not init");
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("version", "" + version);
        taskDispatcher.getHttpClientHelper().get(GET_ALIAS_LIST, values, new HttpClientHelper.Callback<InternalAliasInfo>() {
            @Override
            public void onSuccess(InternalAliasInfo result) {
                if (result != null) {
                    List<StaffAliasInfo> aliasInfoList = result.getStaffAliasInfoList();
                    updateStaffAliasToDB(aliasInfoList);
                    updateStaffAliasToChatsList(aliasInfoList);
                    // The version is stored only after the alias rows are written. If a write
                    // fails before this point, the next fetch still uses the old version and asks
                    // for the same changes again.
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(),
                            VersionHelper.ServiceType.STAFF_ALIAS, result.getVersion());
                    if (null != callback) {
                        callback.onSuccess(aliasInfoList);
                    }
                } else {
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * For each alias change, loads the staff and pushes a UserInfo into the IM kit cache. The
     * alias is the display name when it is set and the real name otherwise, e.g. name A with alias
     * B shows B. A null or empty list returns at once.
     */
    private void updateStaffAliasToChatsList(List<StaffAliasInfo> mStaffAliasInfoList) {
        if (null == mStaffAliasInfoList || mStaffAliasInfoList.size() == 0) {
            return;
        }
        for (final StaffAliasInfo staffAliasInfo : mStaffAliasInfoList) {
            // Goes through getStaffInfo, which reads t_staff after the alias update and falls back
            // to the server only when the row or its department id is missing.
            getInstance().getStaffInfo(staffAliasInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    // The portrait URI is produced by DefaultPortraitGenerate from the whole staff
                    // record.
                    String url = DefaultPortraitGenerate.generateDefaultAvatar(result);
                    Uri uri = Uri.parse(url);
                    String name = result.getName();
                    String alias = result.getAlias();
                    String showName = name;
                    if (!TextUtils.isEmpty(alias)) {
                        showName = alias;
                    }
                    UserInfo userInfo = new UserInfo(result.getUserId(), showName, uri);
                    IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                }
            });
        }
    }

    /**
     * Writes the alias and its initial and full searchable forms for each entry with a non-null
     * id, using one prepared statement inside one transaction. A null or empty list writes
     * nothing, and an id with no t_staff row updates zero rows.
     */
    private void updateStaffAliasToDB(List<StaffAliasInfo> mStaffAliasInfoList) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "updateStaffAliasToDB db is not init");
            return;
        }

        if (null != mStaffAliasInfoList && mStaffAliasInfoList.size() != 0) {
            String sql = "UPDATE t_staff " +
                    "SET alias = ?, alias_pinyin_initial = ?, alias_pinyin_full = ?  " +
                    "where uid = ? ";
            SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            for (StaffAliasInfo aliasInfo : mStaffAliasInfoList) {
                if (aliasInfo.getId() == null) {
                    continue;
                }
                // Bindings are cleared before each entry so that no value from the previous entry
                // carries over.
                statement.clearBindings();
                statement.bindString(1, aliasInfo.getAlias());
                statement.bindString(2, SearchUtils.initialSearchableString(aliasInfo.getAlias()));
                statement.bindString(3, SearchUtils.fullSearchableString(aliasInfo.getAlias()));
                statement.bindString(4, aliasInfo.getId());
                statement.executeUpdateDelete();
            }
            statement.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Returns the first t_staff row, joined with its department name, for a starred contact id. It
     * returns null when the id has no entry in t_fav_contact or no staff row.
     */
    private StaffInfo getStarContactFromDB(String Id) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStarContactFromDB db is not init");
            return null;
        }
        StaffInfo info = null;
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_staff.alias\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_fav_contact.contact_id = ? ";
        // The WHERE on t_fav_contact.contact_id throws out rows that the LEFT JOIN left without a
        // star entry, so only starred staff can match.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{Id});
        if (cursor.moveToFirst()) {
            info = new StaffInfo();
            info.setId(cursor.getString(0));
            info.setEmail(cursor.getString(1));
            info.setName(cursor.getString(2));
            info.setMobile(cursor.getString(3));
            info.setTel(cursor.getString(4));
            info.setPortraitUrl(cursor.getString(5));
            info.setDepartmentId(cursor.getString(6));
            info.setDuty(cursor.getString(7));
            info.setDepartmentName(cursor.getString(8));
            info.setAlias(cursor.getString(9));
        }
        cursor.close();
        return info;
    }

    /**
     * Returns all starred staff with their department data, most recent update_dt first,
     * optionally narrowed by a filter.
     */
    private List<StaffInfo> getStarContactListFromDB(Filter filter) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStarContactListFromDB db is not init");
            return null;
        }
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_depart.depart_path, \n" +
                "       t_staff.alias,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.user_type\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_staff.uid IN\n" +
                "    ( SELECT t_fav_contact.contact_id FROM t_fav_contact )\n" +
                "ORDER BY t_fav_contact.update_dt DESC";
        // The IN subquery restricts rows to starred ids. The LEFT JOIN on t_fav_contact is there
        // only to supply update_dt for the ordering.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{});

        List<StaffInfo> infoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            StaffInfo info = new StaffInfo();
            info.setId(cursor.getString(0));
            info.setEmail(cursor.getString(1));
            info.setName(cursor.getString(2));
            info.setMobile(cursor.getString(3));
            info.setTel(cursor.getString(4));
            info.setPortraitUrl(cursor.getString(5));
            info.setDepartmentId(cursor.getString(6));
            info.setDuty(cursor.getString(7));
            info.setDepartmentName(cursor.getString(8));
            info.setDepartPath(cursor.getString(9));
            info.setAlias(cursor.getString(10));
            // executive_level 1 maps to true; any other value, including 0, maps to false.
            info.setExecutive(cursor.getInt(11) == 1);
            info.setUserType(UserType.valueOf(cursor.getInt(12)));

            // A non-null filter keeps a row only when filter returns true; with a null filter
            // every row is kept.
            if (filter != null) {
                if (filter == null || !filter.filter(info)) {
                    continue;
                }
            }
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Predicate for star-contact lists: return true to keep the record.
     */
    public interface Filter {
        boolean filter(StaffInfo info);
    }

    /**
     * Makes t_fav_contact match the given list exactly. Each entry is upserted with its create and
     * update times, then every row whose id is not in the list is deleted; an empty list deletes
     * all rows.
     */
    private void saveStarContactListToDB(List<FavContactInfo> contactInfoList) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveStarContactListToDB db is not init");
            return;
        }
        String sql = "INSERT OR REPLACE INTO t_fav_contact (contact_id, create_dt, update_dt) VALUES (?, ?, ?)";
        List<String> sIds = new ArrayList<>();
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        // A null list would throw here; getStarContactListFromServer checks for null before
        // calling.
        for (FavContactInfo contactInfo : contactInfoList) {
            sIds.add(contactInfo.getId());
            statement.clearBindings();
            statement.bindString(1, contactInfo.getId());
            statement.bindLong(2, contactInfo.getCreate_dt());
            statement.bindLong(3, contactInfo.getUpdate_dt());
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        // Builds the NOT IN list from quoted literals, e.g. ids a and b give DELETE FROM
        // t_fav_contact WHERE contact_id NOT IN ('a', 'b').
        if (sIds.size() > 0) {
            sql = "DELETE FROM t_fav_contact WHERE contact_id NOT IN (";
            for (int i = 0; i < sIds.size(); i++) {
                String id = sIds.get(i);
                if (i == sIds.size() - 1) {
                    sql += sqlLiteral(id) + ")";
                } else {
                    sql += sqlLiteral(id) + ", ";
                }
            }
        } else {
            sql = "DELETE FROM t_fav_contact";
        }

        // The delete runs in its own transaction after the upserts have been committed. A failure
        // here therefore leaves the new rows in place next to the old ones.
        db.beginTransaction();
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delivers the executive id set, loading it on the work handler the first time. Once it is
     * loaded, the callback runs synchronously on the caller's thread with the cached set.
     */
    public void getAllExecutiveIds(@NonNull final SimpleResultCallback<TreeSet<String>> callback) {
        if (null == executiveIdSet) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    getAllExecutiveIdsFromDb();
                    // The callback receives the cached set object itself, so later add, remove or
                    // clear calls are visible through the reference it holds.
                    callback.onSuccess(executiveIdSet);
                }
            });
        } else {
            callback.onSuccess(executiveIdSet);
        }
    }

    /**
     * Loads, once, the ids of staff with executive_level 1 who are not friends; later calls return
     * the cached set. Without a database an empty set is cached and returned, so nothing is
     * reloaded until the cache is cleared.
     */
    public TreeSet<String> getAllExecutiveIdsFromDb() {
        if (null == executiveIdSet) {
            executiveIdSet = new TreeSet<>();
            if (null == taskDispatcher.getDbHelper()) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb db is not init");
                return executiveIdSet;
            }
            Cursor cursor = null;
            try {
                String sql = "SELECT uid FROM t_staff WHERE executive_level = 1";
                cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, null);
                // The friend id list is read once before the loop. An executive who is also a
                // friend never enters the set.
                List<String> friendIdList = FriendTask.getInstance().getFriendIdList();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (null != friendIdList && friendIdList.contains(id)) {
                        continue;
                    }
                    executiveIdSet.add(id);
                }
            } catch (Exception e) {
                // Errors are logged, and the set filled so far stays cached.
                RceLog.e(TAG, "getAllExecutiveIdsFromDb : " + e.getMessage());
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return executiveIdSet;
    }

    /**
     * Removes staffId from a loaded cache and returns true only when it was present. Returns false
     * when the cache is not loaded.
     */
    public boolean refreshExecutiveIds(String staffId) {
        return null != executiveIdSet && executiveIdSet.remove(staffId);
    }

    /**
     * Has no effect before the first load. The load itself reads executive rows straight from the
     * database.
     */
    public void addExecutiveIds(String staffId) {
        if (null != executiveIdSet && !executiveIdSet.contains(staffId)) {
            executiveIdSet.add(staffId);
        }
    }

    /**
     * Setting the field to null makes the next access reload from the database.
     */
    private void clearExecutiveIds() {
        if (null != executiveIdSet) {
            executiveIdSet.clear();
            executiveIdSet = null;
        }
    }

    /**
     * Fetches the mobile display setting. A null body calls neither onSuccess nor onFail, and
     * callback must not be null.
     */
    public void getStaffDisplayMobile(final SimpleResultCallback<StaffDisplayMobile> callback) {
        taskDispatcher.getHttpClientHelper().get(STAFF_DISPLAY_MOBILE, new HttpClientHelper.Callback<StaffDisplayMobile>() {
            @Override
            public void onSuccess(StaffDisplayMobile result) {
                if (null != result) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Upserts one full staff row synchronously. Null optional fields stay unbound and are stored
     * as NULL, and an empty department id is stored as "0". Name and duty keyword columns use the
     * server's searchable forms when present and compute them otherwise.
     */
    public void saveStaffInfoToDb(StaffInfo staffInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveStaffInfoToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String query = "INSERT OR REPLACE INTO t_staff(uid, email, name, mobile, tel, portrait_url, portrait_big_url," +
                " depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name, state, executive_level,duty_pinyin_initial,duty_pinyin_full, int_p1, int_p2, vchar_p3, staff_no)" +
                " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(query);
        try {
            // Every bind and the insert run inside this try. Any exception is logged below,
            // setTransactionSuccessful is then skipped, and endTransaction rolls the row back.
            statement.bindString(1, staffInfo.getUserId());
            if (null != staffInfo.getEmail()) {
                statement.bindString(2, staffInfo.getEmail());
            }
            if (null != staffInfo.getName()) {
                statement.bindString(3, staffInfo.getName());
            }
            if (null != staffInfo.getMobile()) {
                statement.bindString(4, staffInfo.getMobile());
            }
            if (null != staffInfo.getTel()) {
                statement.bindString(5, staffInfo.getTel());
            }
            if (null != staffInfo.getPortraitUrl()) {
                statement.bindString(6, staffInfo.getPortraitUrl());
            }
            if (null != staffInfo.getPortraitBigUrl()) {
                statement.bindString(7, staffInfo.getPortraitBigUrl());
            }
            // An empty or null department id is stored as "0", the same default that saveDiffStaff
            // and updateStaffInfo use.
            statement.bindString(8, TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0" : staffInfo.getDepartmentId());
            if (null != staffInfo.getCompanyId()) {
                statement.bindString(9, staffInfo.getCompanyId());
            }
            if (null != staffInfo.getDuty()) {
                statement.bindString(10, staffInfo.getDuty());
            }
            statement.bindLong(11, staffInfo.getVersion());

            // Searchable name and duty forms prefer the values the server sent. When those are
            // empty they are derived with SearchUtils so local pinyin searches still match.
            statement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
            statement.bindString(13, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
            // The searchable alias forms are always derived locally from the alias.
            statement.bindString(14, SearchUtils.initialSearchableString(staffInfo.getAlias()));
            statement.bindString(15, SearchUtils.fullSearchableString(staffInfo.getAlias()));
            statement.bindString(16, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "": staffInfo.getSupervisorId());
            statement.bindLong(17, staffInfo.getUserType().getValue());
            statement.bindString(18, TextUtils.isEmpty(staffInfo.getSupervisorName()) ? "": staffInfo.getSupervisorName());
            statement.bindLong(19, staffInfo.getState().getValue());
            statement.bindLong(20, staffInfo.isExecutive() ? 1 : 0);
            statement.bindString(21, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_initial());
            statement.bindString(22, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_full());
            statement.bindLong(23, staffInfo.getExtra1());
            statement.bindLong(24, staffInfo.getExtra2());
            statement.bindString(25, staffInfo.getExtra3());
            // staff_no is bound only when non-empty, so an empty staff number is stored as NULL.
            if (!TextUtils.isEmpty(staffInfo.getStaffNo())) {
                statement.bindString(26, staffInfo.getStaffNo());
            }
            statement.executeInsert();
            // Reached only when every bind and the insert completed without throwing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            RceLog.e(TAG, e.toString());
        } finally {
            statement.close();
            db.endTransaction();
        }
    }

    /**
     * Local-only write of the portrait URLs and version, called after the server accepted the
     * change; the version comes from the server's reply.
     */
    private void updateStaffPortrait(String staffId, String portraitUrl, String portraitBigUrl, int version) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "updateStaffPortrait db is not init");
            return;
        }
        String sql = "UPDATE t_staff " +
                "SET portrait_url = ?, portrait_big_url = ?, version = ?  " +
                "where uid = ? ";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, portraitUrl);
        statement.bindString(2, portraitBigUrl);
        statement.bindLong(3, version);
        statement.bindString(4, staffId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Local-only write of the company id and version, called after the server accepted the change.
     */
    private void updateStaffCompanyId(String staffId, String companyId, int version) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "updateStaffCompanyId db is not init");
            return;
        }
        String sql = "UPDATE t_staff " +
                "SET company_id = ?, version = ?  " +
                "where uid = ? ";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, companyId);
        statement.bindLong(2, version);
        statement.bindString(3, staffId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Looks up one staff in t_staff and, when that fails, in t_deleted_user. It returns the record
     * from whichever table has it, DELETED-state for the second, or null when neither does.
     */
    @Nullable
    public StaffInfo getStaffInfoFromDB(String uid) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "deleteStaff db is not init");
            return null;
        }
        StaffInfo staffInfo = null;
        List<String> ids = new ArrayList<>(1);
        ids.add(uid);
        List<StaffInfo> staffInfoList = getStaffInfoList(ids);
        // getStaffInfoList returns an empty list, not null, for an unknown id, so this branch is
        // what reaches the deleted-user table.
        if (null == staffInfoList || staffInfoList.isEmpty()) {
            StaffInfo deleteStaffInfo = getDeletedStaffInfoFromDb(uid);
            if (null != deleteStaffInfo) {
                staffInfoList = new ArrayList<>();
                staffInfoList.add(deleteStaffInfo);
            }
        }
        if (null != staffInfoList && !staffInfoList.isEmpty()) {
            staffInfo = staffInfoList.get(0);
        }
        return staffInfo;
    }

    /**
     * Asynchronous batch lookup with no email or mobile requirement.
     */
    public void getStaffInfoList(final List<String> ids, final Callback<List<StaffInfo>> callback) {
        getStaffInfoList(false, false, ids, callback);
    }

    public void getStaffInfoList(final boolean emailRequired, final List<String> ids, final Callback<List<StaffInfo>> callback) {
        getStaffInfoList(emailRequired, false, ids, callback);
    }

    /**
     * Resolves ids to staff on the work handler. Local rows come first; when online and some ids
     * are missing, those are fetched from the server and appended after the local rows. Null or
     * empty ids succeed at once, on the caller's thread, with an empty list.
     */
    public void getStaffInfoList(final boolean emailRequired, final boolean mobileRequired, final List<String> ids, final Callback<List<StaffInfo>> callback) {
        if (ids == null || ids.size() == 0) {
            if (null != callback) {
                callback.onSuccess(new ArrayList<StaffInfo>());
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {

            @Override
            public void run() {
                final List<StaffInfo> staffInfoList = getStaffInfoList(emailRequired, mobileRequired, ids);
                // When offline, whatever the cache holds is returned, even if some ids are
                // missing.
                if (!Utils.isNetWorkAvailable(context)) {
                    if (null != callback) {
                        callback.onSuccess(staffInfoList);
                    }
                    return;
                }
                // Fewer local rows than ids means some are missing. Found ids are removed from the
                // caller's own list in place so only the missing ones are requested, e.g. ids [a,
                // b, c] with a and c cached leaves [b].
                if (staffInfoList.size() < ids.size()) {
                    for (int i = 0; i < staffInfoList.size(); i++) {
                        StaffInfo info = staffInfoList.get(i);
                        String uid = info.getUserId();
                        // A list that does not support remove throws here. The exception is logged
                        // and that id stays in the server request.
                        try {
                            ids.remove(uid);
                        } catch (Exception e) {
                            LogUtil.exception(e);
                        }
                    }
                    getBatchStaffInfoFromServer(ids, new Callback<List<StaffInfo>>() {
                        @Override
                        public void onSuccess(List<StaffInfo> result) {
                            // Server rows are appended after the local ones, so the combined list
                            // is not in the order of the requested ids.
                            staffInfoList.addAll(result);
                            if (null != callback) {
                                callback.onSuccess(staffInfoList);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if (null != callback) {
                                callback.onFail(errorCode);
                            }
                        }
                    });
                } else {
                    if (null != callback) {
                        callback.onSuccess(staffInfoList);
                    }
                }
            }
        });
    }

    /**
     * Synchronous, cache-only lookup on the caller's thread; the callback runs before this method
     * returns.
     */
    public void getStaffInfoListFromDB(List<String> staffIds, Callback<List<StaffInfo>> callback) {
        if (null == staffIds || staffIds.size() == 0) {
            if (null != callback) {
                callback.onSuccess(new ArrayList<StaffInfo>());
            }
            return;
        }
        List<StaffInfo> staffInfoList = getStaffInfoList(staffIds);
        if (null != callback) {
            callback.onSuccess(staffInfoList);
        }
    }

    /**
     * Forces a server refresh: with a null callback getStaffInfo never takes the local branch, so
     * the record is always fetched and stored.
     */
    public void updateStaffInfo(String userId) {
        getStaffInfo(userId, null);
    }

    /**
     * Returns the local record when it has a department id; otherwise fetches the staff from the
     * server. A server record without a name fails with STAFF_NOT_FOUND.
     */
    public void getStaffInfo(final String id, final SimpleResultCallback<StaffInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo localInfo = getStaffInfoFromDB(id);
                // The local answer needs all three conditions, so a null callback always sends the
                // lookup to the server.
                if (localInfo != null && !TextUtils.isEmpty(localInfo.getDepartmentId()) && null != callback) {
                    callback.onSuccess(localInfo);
                } else {
                    getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo result) {
                            // A null result or an empty name is treated as not found. The error is
                            // reported through onFail, which also covers the null-callback case.
                            if (null != result && !TextUtils.isEmpty(result.getName()) && null != callback) {
                                callback.onSuccess(result);
                            } else {
                                RceLog.e(TAG, "'" + id + "' STAFF_NOT_FOUND");
                                if (null != callback) {
                                    callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
                                }
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            // The failure is forwarded to the caller's UI-thread hook first, then
                            // this anonymous callback's default handling runs.
                            if (null != callback) {
                                callback.onFailOnUiThread(errorCode);
                            }
                            super.onFailOnUiThread(errorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Robot lookup: t_robot first, then the server, which also stores what it returns.
     */
    public void getRobotUserInfo(final String id, final SimpleResultCallback<UserBasicInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                UserBasicInfo info = getRobotUserInfoFromDb(id);
                if (null != info) {
                    if (null != callback) {
                        callback.onSuccess(info);
                    }
                } else {
                    getRobotUserInfoFromServer(id, new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo result) {
                            if (null != callback) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            super.onFailOnUiThread(errorCode);
                            if (null != callback) {
                                callback.onFail(errorCode);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches a user's basic info from the server and stores it in t_robot when it is non-null,
     * then calls back with the result, which may be null.
     */
    public void getRobotUserInfoFromServer(String userId, final SimpleResultCallback<UserBasicInfo> callback) {
        getUserBaseInfo(userId, new SimpleResultCallback<UserBasicInfo>() {
            @Override
            public void onSuccessOnUiThread(UserBasicInfo result) {
                if (null != result) {
                    saveRobotInfoToDB(result);
                }
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Plain GET of /user/{uid}; the body is passed on unchanged, including null.
     */
    public void getUserBaseInfo(String uid, final SimpleResultCallback<UserBasicInfo> callback) {
        String url = String.format(USER_INFO, uid);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<UserBasicInfo>() {
            @Override
            public void onSuccess(UserBasicInfo result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Reads one robot row by uid. Returns null when there is no row or the database is not
     * initialised.
     */
    public UserBasicInfo getRobotUserInfoFromDb(String userId) {
        UserBasicInfo info = null;
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getRobotUserInfoFromDb db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM t_robot WHERE uid = ?", new String[]{userId});
        if (cursor.moveToFirst()) {
            info = new UserBasicInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("uid")));
            info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
        }
        cursor.close();
        return info;
    }

    /**
     * Looks up the first staff whose mobile or tel equals phoneNumber. When nothing matches, the
     * callback is not called at all.
     */
    public void getStaffInfoByPhoneNumber(final String phoneNumber, final SimpleResultCallback<StaffInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<String> phoneNumberList = new ArrayList<>();
                phoneNumberList.add(phoneNumber);
                List<StaffInfo> infoList = getStaffInfoListByPhoneNumber(phoneNumberList);
                if (null != infoList && infoList.size() > 0) {
                    if (null != callback) {
                        callback.onSuccess(infoList.get(0));
                    }
                }
            }
        });

    }

    /**
     * Runs the multi-number lookup on the work handler and always calls back, with an empty list
     * when nothing matches.
     */
    public void getStaffInfoListByPhoneNumber(final List<String> phoneNumberList, final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> resultList = getStaffInfoListByPhoneNumber(phoneNumberList);
                if (null != callback) {
                    callback.onSuccess(resultList);
                }
            }
        });

    }

    /**
     * Builds a query that tests every given number against both mobile and tel, with the numbers
     * inlined as quoted literals. For example, ["123"] gives WHERE t_staff.mobile IN ('123') OR
     * t_staff.tel IN ('123'). A null or empty list returns an empty list without querying.
     */
    private List<StaffInfo> getStaffInfoListByPhoneNumber(List<String> phoneNumberList) {
        List<StaffInfo> infoList = new ArrayList<>();
        if (null == phoneNumberList || phoneNumberList.isEmpty()) {
            return infoList;
        }
        String sqlWhereCause = "(";
        for (int index = 0; index < phoneNumberList.size(); index++) {
            if (index > 0) {
                sqlWhereCause += ",";
            }
            sqlWhereCause += sqlLiteral(phoneNumberList.get(index));
        }
        sqlWhereCause += ")";
        String query = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.portrait_big_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_staff.version,\n" +
                "       t_staff.user_type,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.manager_id, \n" +
                "       t_depart.name AS depart_name,\n" +
                "       t_staff.alias,\n" +
                "       t_staff.supervisor_id,\n" +
                "       t_staff.supervisor_name,\n" +
                "       t_staff.executive_level\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                "WHERE t_staff.mobile IN " + sqlWhereCause;

        // The tel IN list is rebuilt the same way as the mobile one, so both sides test the same
        // set of values.
        query += " OR t_staff.tel IN ";

        sqlWhereCause = "(";
        for (int index = 0; index < phoneNumberList.size(); index++) {
            if (index > 0) {
                sqlWhereCause += ",";
            }
            sqlWhereCause += sqlLiteral(phoneNumberList.get(index));
        }
        sqlWhereCause += ")";

        query += sqlWhereCause;

        // The ORDER BY CASE gives each input value its 1-based position and compares it with
        // t_staff.uid; rows whose uid equals none of the values get NULL.
        query += " ORDER BY CASE t_staff.uid \n";

        for (int i = 0; i < phoneNumberList.size(); i++) {
            String id = phoneNumberList.get(i);
            query += ("WHEN " + sqlLiteral(id) + " THEN " + (i+1) + "\n");
        }
        query += "END";

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(query, null);
        while (cursor.moveToNext()) {
            StaffInfo info = new StaffInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("uid")));
            info.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            info.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            info.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            info.setDepartmentId(cursor.getString(cursor.getColumnIndex("depart_id")));
            info.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            info.setDepartmentName(cursor.getString(cursor.getColumnIndex("depart_name")));
            info.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
            info.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            info.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
            info.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            info.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
            info.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
            info.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
            info.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1 ? true : false);
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Resolves a staff that the server reported as not found. A hit in t_deleted_user is returned
     * synchronously as a DELETED record; otherwise one batch request is sent, and its matching
     * record is saved to t_deleted_user and returned.
     */
    private void getDeletedStaffInfo(final String staffId, final Callback<StaffInfo> callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getDeletedStaffInfo db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String query = "SELECT * FROM t_deleted_user where uid = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{staffId});
        StaffInfo info = new StaffInfo();
        if (cursor.moveToFirst()) {
            info.setId(staffId);
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            info.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            info.setState(StaffInfo.StaffState.DELETED);
            if (null != callback) {
                callback.onSuccess(info);
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            List<String> idList = new ArrayList<>();
            idList.add(staffId);
            params.put("ids", idList);
            taskDispatcher.getHttpClientHelper().post(STAFF_BATCH, params, new HttpClientHelper.Callback<InternalStaffList>() {
                @Override
                public void onSuccess(InternalStaffList result) {
                    if (result != null && result.getStaffInfoList() != null) {
                        // An empty list from the batch call fails with USER_NOT_FOUND.
                        if (null != callback
                                && (null == result.getStaffInfoList() || 0 == result.getStaffInfoList().size())) {
                            callback.onFail(RceErrorCode.valueOf(RceErrorCode.USER_NOT_FOUND.getValue()));
                            return;
                        }
                        // Only the record whose id equals staffId is saved and returned; if no
                        // record matches, no callback is made.
                        for (StaffInfo info : result.getStaffInfoList()) {
                            if (null != info && staffId.equals(info.getUserId())) {
                                saveDeletedStaff(info);
                                if (null != callback) {
                                    callback.onSuccess(info);
                                }
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    if (null != callback) {
                        callback.onFail(errorCode);
                    }
                }
            });
        }
        // The cursor is closed only after the local branch has finished or the batch request has
        // been queued.
        cursor.close();
    }

    /**
     * Synchronous deleted-user lookup. A null id, no matching row or no database each give null.
     */
    private StaffInfo getDeletedStaffInfoFromDb(String staffId) {
        StaffInfo staffInfo = null;
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getDeletedStaffInfoFromDb db is not init");
            return null;
        }
        if (null == staffId) {
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String query = "SELECT * FROM t_deleted_user where uid = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{staffId});
        if (cursor.moveToFirst()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(staffId);
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            staffInfo.setState(StaffInfo.StaffState.DELETED);
        }
        cursor.close();
        return staffInfo;
    }

    /**
     * Requests full records for starred ids that are not cached with an email. Local rows are
     * looked up with emailRequired set, the ids found are dropped, and each remaining id is
     * fetched with its own request.
     */
    public void getStarStaffInfoFromServer(final List<FavContactInfo> contactInfoList) {
        if (contactInfoList == null) return;
        final List<String> idList = new ArrayList<>();
        for (FavContactInfo contactInfo : contactInfoList) {
            idList.add(contactInfo.getId());
        }
        // emailRequired excludes local rows whose email is NULL, so those staff count as missing
        // and are fetched again.
        List<StaffInfo> localList = getStaffInfoList(true, false, idList);
        if (localList == null || localList.size() < idList.size()) {
            for (StaffInfo info : localList) {
                idList.remove(info.getUserId());
            }
        }
        // One request per missing id. Each result is stored by getStaffInfoFromServer and only
        // logged here.
        for (final String staffId : idList) {
            getStaffInfoFromServer(staffId, null, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    RceLog.d("getStarStaffInfoFromServer", staffId);
                }
            });
        }
    }

    public void getStaffInfoFromServer(String staffId, final SimpleResultCallback<StaffInfo> callback) {
        getStaffInfoFromServer(staffId, null, callback);
    }

    /**
     * Fetches one staff by id and caches it: executives go into the executive cache, an existing
     * row is updated and a new one inserted. STAFF_NOT_FOUND falls back to the deleted-user lookup
     * and NOT_PERMITTED to the batch endpoint. An empty id returns without a callback.
     */
    private void getStaffInfoFromServer(final String staffId,
                                        Map<String, String> additional,
                                        final SimpleResultCallback<StaffInfo> callback) {
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        String url = String.format(STAFF_INFO, staffId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<StaffInfo>() {
            @Override
            public void onSuccess(StaffInfo result) {
                // A null body ends without any callback.
                if (result == null) {
                    return;
                }
                if (result.isExecutive()) {
                    RceLog.e(TAG, "getStaffInfoFromServer " + result.getName());
                    addExecutiveIds(result.getUserId());
                }
                // Insert or update is chosen by whether a local row exists, because
                // updateStaffInfo only rewrites rows that are already there.
                StaffInfo localInfo = getStaffInfoFromDB(result.getUserId());
                if (localInfo == null) {
                    saveStaffInfoToDb(result);
                } else {
                    updateStaffInfo(result);
                }
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // Every other error code is passed straight to the caller.
                if (errorCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {
                    getDeletedStaffInfo(staffId, callback);
                } else if(errorCode.equals(RceErrorCode.NOT_PERMITTED)) {
                    getStaffInfoAsRestricted(staffId, callback);
                } else {
                    if (null != callback) {
                        callback.onFail(errorCode);
                    }
                }
            }
        });

    }

    /**
     * 先返回本地数据，再从服务器获取
     *
     * @param staffId               用户id
     * @param localDataCallback     返回本地数据；本地无手机号且服务器请求失败时走其失败回调
     * @param serverDataCallback    返回服务器数据
     *
     */
    public void getStaffInfo(final String staffId,
                             final SimpleResultCallback<StaffInfo> localDataCallback,
                             final SimpleResultCallback<StaffInfo> serverDataCallback) {
        // localDataCallback always receives the local record first, possibly null. When that
        // record is missing or has no mobile, a server failure goes to localDataCallback.onFail;
        // otherwise serverDataCallback receives the server result or failure directly.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo localInfo = getStaffInfoFromDB(staffId);
                if (null != localDataCallback) {
                    localDataCallback.onSuccess(localInfo);
                }
                // In this branch both callbacks are called without a null check, so both must be
                // set.
                if (null == localInfo || TextUtils.isEmpty(localInfo.getMobile())) {
                    getStaffInfoFromServer(staffId, null, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo result) {
                            serverDataCallback.onSuccess(result);
                        }
                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            localDataCallback.onFail(errorCode);
                        }
                    });
                } else {
                    getStaffInfoFromServer(staffId, null, serverDataCallback);
                }
            }
        });

    }

    public List<StaffInfo> getStaffInfoList(List<String> ids) {
        return getStaffInfoList(false, false, ids);
    }

    /**
     * Synchronous lookup of cached staff for ids, optionally requiring a non-null email and/or a
     * non-empty mobile. Results follow the order of ids, e.g. [b, a] adds ORDER BY CASE
     * t_staff.uid WHEN 'b' THEN 1 WHEN 'a' THEN 2 END. Ids with no row are simply absent.
     */
    public List<StaffInfo> getStaffInfoList(final boolean emailRequired, final boolean mobileRequired, final List<String> ids) {
        List<StaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStaffInfoList db is not init");
            return infoList;
        }
        if (ids == null || ids.isEmpty()) {
            return infoList;
        }

        String query = null;
        // All four variants select the same columns and differ only in their WHERE filter, so the
        // one mapping loop below serves each of them.
        if (emailRequired && mobileRequired) {
            query = "SELECT t_staff.uid,\n" +
                    "       t_staff.email,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.mobile,\n" +
                    "       t_staff.tel,\n" +
                    "       t_staff.portrait_url,\n" +
                    "       t_staff.portrait_big_url,\n" +
                    "       t_staff.depart_id,\n" +
                    "       t_staff.company_id,\n" +
                    "       t_staff.duty,\n" +
                    "       t_staff.version,\n" +
                    "       t_staff.user_type,\n" +
                    "       t_depart.depart_path,\n" +
                    "       t_depart.manager_id, \n" +
                    "       t_depart.name AS depart_name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.supervisor_id,\n" +
                    "       t_staff.supervisor_name,\n" +
                    "       t_staff.int_p1,\n" +
                    "       t_staff.int_p2,\n" +
                    "       t_staff.vchar_p3,\n" +
                    "       t_staff.executive_level,\n" +
                    "       t_staff.extra,\n" +
                    "       t_staff.staff_no\n" +
                    "FROM t_staff\n" +
                    "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                    "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                    "WHERE t_staff.email IS NOT NULL AND t_staff.mobile IS NOT NULL AND t_staff.mobile <> '' AND t_staff.uid IN ";
        } else if (emailRequired) {
            query = "SELECT t_staff.uid,\n" +
                    "       t_staff.email,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.mobile,\n" +
                    "       t_staff.tel,\n" +
                    "       t_staff.portrait_url,\n" +
                    "       t_staff.portrait_big_url,\n" +
                    "       t_staff.depart_id,\n" +
                    "       t_staff.company_id,\n" +
                    "       t_staff.duty,\n" +
                    "       t_staff.version,\n" +
                    "       t_staff.user_type,\n" +
                    "       t_depart.depart_path,\n" +
                    "       t_depart.manager_id, \n" +
                    "       t_depart.name AS depart_name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.supervisor_id,\n" +
                    "       t_staff.supervisor_name,\n" +
                    "       t_staff.int_p1,\n" +
                    "       t_staff.int_p2,\n" +
                    "       t_staff.vchar_p3,\n" +
                    "       t_staff.executive_level,\n" +
                    "       t_staff.extra,\n" +
                    "       t_staff.staff_no\n" +
                    "FROM t_staff\n" +
                    "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                    "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                    "WHERE t_staff.email IS NOT NULL AND t_staff.uid IN ";
        } else if (mobileRequired) {
            query = "SELECT t_staff.uid,\n" +
                    "       t_staff.email,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.mobile,\n" +
                    "       t_staff.tel,\n" +
                    "       t_staff.portrait_url,\n" +
                    "       t_staff.portrait_big_url,\n" +
                    "       t_staff.depart_id,\n" +
                    "       t_staff.company_id,\n" +
                    "       t_staff.duty,\n" +
                    "       t_staff.version,\n" +
                    "       t_staff.user_type,\n" +
                    "       t_depart.depart_path,\n" +
                    "       t_depart.manager_id, \n" +
                    "       t_depart.name AS depart_name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.supervisor_id,\n" +
                    "       t_staff.supervisor_name,\n" +
                    "       t_staff.int_p1,\n" +
                    "       t_staff.int_p2,\n" +
                    "       t_staff.vchar_p3,\n" +
                    "       t_staff.executive_level,\n" +
                    "       t_staff.extra,\n" +
                    "       t_staff.staff_no\n" +
                    "FROM t_staff\n" +
                    "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                    "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                    "WHERE t_staff.mobile IS NOT NULL AND t_staff.mobile <> '' AND t_staff.uid IN ";
        } else {
            query = "SELECT t_staff.uid,\n" +
                    "       t_staff.email,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.mobile,\n" +
                    "       t_staff.tel,\n" +
                    "       t_staff.portrait_url,\n" +
                    "       t_staff.portrait_big_url,\n" +
                    "       t_staff.depart_id,\n" +
                    "       t_staff.company_id,\n" +
                    "       t_staff.duty,\n" +
                    "       t_staff.version,\n" +
                    "       t_staff.user_type,\n" +
                    "       t_depart.depart_path,\n" +
                    "       t_depart.manager_id, \n" +
                    "       t_depart.name AS depart_name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.supervisor_id,\n" +
                    "       t_staff.supervisor_name,\n" +
                    "       t_staff.int_p1,\n" +
                    "       t_staff.int_p2,\n" +
                    "       t_staff.vchar_p3,\n" +
                    "       t_staff.executive_level,\n" +
                    "       t_staff.extra,\n" +
                    "       t_staff.staff_no\n" +
                    "FROM t_staff\n" +
                    "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                    "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                    "WHERE t_staff.uid IN ";
        }

        // Ids are inlined as escaped literals, e.g. [a, O'Neil] gives ('a','O''Neil').
        String sqlWhereCause = "(";
        for (int index = 0; index < ids.size(); index++) {
            if (index > 0) {
                sqlWhereCause += ",";
            }
            sqlWhereCause += sqlLiteral(ids.get(index));
        }
        sqlWhereCause += ")";
        query += sqlWhereCause;

        // Each id's list position becomes its sort key, which keeps the cursor in the caller's
        // order.
        query += " ORDER BY CASE t_staff.uid \n";

        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            query += ("WHEN " + sqlLiteral(id) + " THEN " + (i+1) + "\n");
        }
        query += "END";

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(query, null);
        while (cursor.moveToNext()) {
            StaffInfo info = new StaffInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("uid")));
            info.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            info.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            info.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            info.setDepartmentId(cursor.getString(cursor.getColumnIndex("depart_id")));
            info.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            info.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            info.setDepartmentName(cursor.getString(cursor.getColumnIndex("depart_name")));
            info.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
            info.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            info.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
            info.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            info.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
            info.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
            info.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
            info.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            info.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            info.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            info.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1 ? true : false);
            info.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
            info.setStaffNo(cursor.getString(cursor.getColumnIndex("staff_no")));
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Adds a star contact on the server. The callback hears of success before the local insert
     * runs. The local row gets only contact_id, so its create and update times are not set here
     * and come in with the next list sync.
     */
    public void addStarContact(final String staffId, final BooleanResultCallback callback) {
        Map<String, Object> values = new HashMap<>();
        // ids holds the single id as a string, not as a list.
        values.put("ids", staffId);
        taskDispatcher.getHttpClientHelper().post(ADD_STAR_CONTACT, values, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
                addStarContactToDB(staffId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Renames a visitor on the server only; no local table is written here.
     */
    public void visitorModifyName(String userId, final String name, final BooleanResultCallback callback) {
        String url = String.format(VISITOR_MODIFY_NAME, userId);
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        taskDispatcher.getHttpClientHelper().put(url, values, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Applies a new name to the cached current user: regenerates the default avatar from it,
     * updates the dispatcher's copy and rewrites the t_staff row when one exists. There must be a
     * current user, since its record is changed directly.
     */
    public void updateCurrentVisitorName(String userName) {
        StaffInfo info = taskDispatcher.getCurrentUserInfo();
        info.setName(userName);
        DefaultPortraitGenerate.generateDefaultAvatar(info);
        taskDispatcher.updateCurrentUserInfo(info);
        updateStaffInfo(info);
    }

    /**
     * INSERT OR IGNORE leaves an existing row and its timestamps unchanged.
     */
    private void addStarContactToDB(String contactId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "addStarContactToDB db is not init");
            return;
        }
        String sql = "INSERT OR IGNORE INTO t_fav_contact (contact_id) VALUES (?)";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, contactId);
        statement.executeInsert();
        statement.close();
    }

    /**
     * Removes the local star entry; an id with no row deletes nothing.
     */
    private void removeStarContactFromDb(String contactId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "removeStarContactFromDb db is not init");
            return;
        }
        String sql = "DELETE FROM t_fav_contact where contact_id = ?";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, contactId);
        statement.executeUpdateDelete();
        statement.close();
    }

    /**
     * Deletes a star contact on the server, reports success, then removes the local row.
     */
    public void deleteStarContact(final String contactId, final BooleanResultCallback callback) {
        String url = String.format(DELETE_STAR_CONTACT, contactId);
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
                removeStarContactFromDb(contactId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Sets an alias on the server, then writes it and its searchable forms into t_staff through
     * the same path synced aliases use. The IM user-info cache is not refreshed here.
     */
    public void updateStaffAlias(final String staffId, final String alias, final BooleanResultCallback callback) {
        String url = String.format(STAFF_UPDATE_ALIAS, staffId);
        Map<String, Object> values = new HashMap<>();
        values.put("alias", alias);
        taskDispatcher.getHttpClientHelper().put(url, values, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
                List<StaffAliasInfo> aliasInfos = new ArrayList<>();
                StaffAliasInfo aliasInfo = new StaffAliasInfo();
                aliasInfo.setId(staffId);
                aliasInfo.setAlias(alias);
                aliasInfos.add(aliasInfo);
                updateStaffAliasToDB(aliasInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * On success the server's returned version is stored together with the new URLs.
     */
    public void updateStaffPortrait(final String staffId, final String portraitUrl, final String portraitBigUrl, final BooleanResultCallback callback) {
        String url = String.format(STAFF_UPDATE_PORTRAIT, staffId);
        Map<String, Object> values = new HashMap<>();
        values.put("portrait_url", portraitUrl);
        values.put("portrait_big_url", portraitBigUrl);
        taskDispatcher.getHttpClientHelper().put(url, values, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
                updateStaffPortrait(staffId, portraitUrl, portraitBigUrl, result.getVersion());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * On success, updates t_staff, sets the company id on CacheTask's own cached record and hands
     * that record to the dispatcher, then posts StaffCompanyUpdateEvent. The cached own record
     * must exist.
     */
    public void updateStaffCompanyId(final String staffId, final String companyId, final BooleanResultCallback callback) {
        String url = String.format(STAFF_INFO, staffId);
        Map<String, Object> values = new HashMap<>();
        values.put("company_id", companyId);
        taskDispatcher.getHttpClientHelper().put(url, values, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo result) {
                if (null != callback) {
                    callback.onSuccess(true);
                }
                updateStaffCompanyId(staffId, companyId, result.getVersion());
                StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
                myStaffInfo.setCompanyId(companyId);
                taskDispatcher.updateCurrentUserInfo(myStaffInfo);
                EventBus.getDefault().post(new Event.StaffCompanyUpdateEvent());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Counts matching staff within the default scope on the work handler. The callback receives an
     * Integer and must not be null.
     */
    public void searchALLStaff(final String keyword, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int allCount = searchAllStaffFromDb(keyword, null ,null , null, null);
                callback.onSuccess(allCount);
            }
        });
    }

    /**
     * Counts staff matching keyword using the same matching rules and scope clauses as the row
     * search further down. An empty keyword, or one that is empty after escaping, counts 0.
     */
    private int searchAllStaffFromDb(String keyword, String departmentId, String groupId, List<String> staffIdList, SearchFilter filter) {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        // Escaping can leave an empty string, so the keyword is checked again.
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Email is compared against the whole keyword as the pattern, while name and alias use
        // substring patterns.
        String queryWhere = " OR t_staff.email LIKE '?' ESCAPE '/'";
        if (keyword.length() >= 4) {//手机号只能大于等于4位才能模糊搜索
            queryWhere = " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'" + queryWhere;
        }
        String query;
        if (TextUtils.isEmpty(groupId)) {
             query = "SELECT count(*) FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.staff_no = '?'"
                    + queryWhere + ") ";
        } else {
             query = "SELECT  count(*) FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_group_member.galias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.staff_no = '?'"
                    + queryWhere + ") ";
        }
        // Every '?' is replaced by the escaped keyword, so nothing is bound as a parameter.
        // Clauses appended after this line are built with sqlLiteral and are not rewritten even
        // when their values contain '?'.
        query = query.replace("?", keyword);
        if (!TextUtils.isEmpty(departmentId)) {
            // The department scope matches any department whose depart_path contains departmentId,
            // e.g. d1 matches every path with d1 anywhere in it.
            query += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like " + sqlLiteral("%" + departmentId + "%") + " )";
        }
        if (!TextUtils.isEmpty(groupId)) {
            query += "AND t_group_member.group_id = " + sqlLiteral(groupId);
        }
        if (null != staffIdList && staffIdList.size() > 0) {
            String idsWhere = " AND t_staff.uid IN (";
            for (int index = 0; index < staffIdList.size(); index++) {
                String sId = staffIdList.get(index);
                if (index != staffIdList.size() - 1) {
                    idsWhere += (sqlLiteral(sId) + ", ");
                } else {
                    idsWhere += (sqlLiteral(sId) + " ");
                }
            }
            idsWhere += " )";
            query += idsWhere;
        }
        // With no scope given, results depend on the viewer. Non-visitors see user_type 0 staff
        // plus user_type 1 staff who are friends, and visitors see only friends. If the own record
        // is not cached, no such clause is added.
        if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId) && (null == staffIdList || staffIdList.size() == 0)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (null != staffInfo) {
                if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                        query += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    query += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }
        String sql = query;
        Cursor cursor = db.rawQuery(sql, null);
        int count;
        // count(*) yields one row, so the else branch only covers an empty cursor.
        if (cursor.moveToPosition(0)) {
            count = (int)cursor.getLong(0);
        } else {
            count = 0;
        }

        cursor.close();
        return count;
    }

    public void searchStaff(String keyword, int limit, int offset, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        searchStaffFromDb(keyword, null, null, null, callback, null, limit, offset);
    }

    public void searchStaff(String keyword, int limit, int offset, SimpleResultCallback<List<SearchStaffInfo>> callback, SearchFilter filter) {
        searchStaffFromDb(keyword, null, null, null, callback, filter, limit, offset);
    }

    /**
     * An empty id list fails with ARGUMENT_ERROR rather than searching everyone.
     */
    public void searchStaffInList(String keyword, List<String> staffIdList, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (staffIdList == null || staffIdList.size() == 0) {
            if (null != callback) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, null, staffIdList, callback, null, -1, -1);
    }

    public void searchStaffFromDepartment(String keyword, String departmentId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departmentId) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
        }
        searchStaffFromDb(keyword, departmentId, null, null, callback, null, -1, -1);
    }

    public void searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> staffIdList, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departmentId)) {
            if (null != callback) callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        if (staffIdList == null || staffIdList.size() == 0) {
            if (null != callback) callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        searchStaffFromDb(keyword, departmentId, null, staffIdList, callback, null, -1, -1);
    }

    /**
     * A group search needs both a group id and a keyword.
     */
    public void searchStaffFromGroup(String keyword, String groupId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (null != callback) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, groupId, null, callback, null, -1, -1);
    }

    /**
     * Async wrapper. An empty keyword fails at once on the caller's thread when a callback is set;
     * otherwise the search runs on the work handler, and only when a callback exists.
     */
    private void searchStaffFromDb(final String keyword,
                                   final String departmentId,
                                   final String groupId,
                                   final List<String> staffIdList,
                                   final SimpleResultCallback<List<SearchStaffInfo>> callback,
                                   final SearchFilter filter, final int limit, final int offset) {
        if (TextUtils.isEmpty(keyword) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchStaffInfo> resultList = searchStaffFromDb(keyword, departmentId, groupId, staffIdList, filter, limit, offset);
                    callback.onSuccess(resultList);
                }
            }
        });
    }
    
    /**
     * Lists duties matching keyword, one entry per duty with its staff count, paged by limit and
     * offset.
     */
    public void searchPosition(String keyword, int limit, int offset, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyword) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchStaffInfo> resultList = searchPositionFromDb(keyword, limit, offset);
                    callback.onSuccess(resultList);
                }
            }
        });
    }

    /**
     * Counts the distinct matching duties. The callback receives an Integer and must not be null.
     */
    public void searchPositionTotalCount(String keyword,  final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int totalCount = searchTotalPositionFromDb(keyword);
                callback.onSuccess(totalCount);
            }
        });
    }

    /**
     * Same duty search, with the results folded into SearchPositionInfo entries.
     */
    public void searchPositionInfosFromDb(String keyword, int limit, int offset, SimpleResultCallback<List<SearchPositionInfo>> callback) {
        if (TextUtils.isEmpty(keyword) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchPositionInfo> resultList = searchPositionInfosFromDb(keyword, limit, offset);
                    callback.onSuccess(resultList);
                }
            }
        });
    }

    /**
     * Server duty search: POSTs the keyword as a one-item list in JSON. Any failure is reported as
     * success with an empty list.
     */
    public void searchPositionFromServer(String keyWord,int limit, int offset,final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyWord) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }

        SearchKeywordBody searchKeywordBody = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyWord);
        searchKeywordBody.setKeywords(keywords);
        Gson gson = new Gson();
        String json = gson.toJson(searchKeywordBody);
        HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
        httpClientHelper.post(POSITION_SEARCH, json, new HttpClientHelper.ResultCallback<List<SearchPositionRepo>>() {
            @Override
            public void onSuccess(List<SearchPositionRepo> result) {
                List<SearchStaffInfo> keywordList;
                if (null == result || result.isEmpty()) {
                    keywordList = new ArrayList<>();
                } else {
                    keywordList = convertSearchPositionInfoFromSearchKeywordRepo(result);
                }
                if (null != callback) {
                    callback.onSuccess(keywordList);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchPositionRepo> result) {
                RLog.d(TAG, "errorCode = " + errorCode);
                List<SearchStaffInfo> list = new ArrayList<>();
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Maps each server duty result to a SearchStaffInfo holding name and count. The range start
     * and end are stored unchanged here, while the local searches store the end plus one.
     */
    private List<SearchStaffInfo> convertSearchPositionInfoFromSearchKeywordRepo(List<SearchPositionRepo> result) {
        List<SearchStaffInfo> keywordList = new ArrayList<>();
        for (SearchPositionRepo keywordRepo : result) {
            SearchStaffInfo keyword = new SearchStaffInfo();
            keyword.setName(keywordRepo.getName());
            keyword.setCount(keywordRepo.getCount());
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(keywordRepo.getName(),keywordRepo.getKeyword());
            if (range != null) {
                keyword.setNameMatchStart(range.getStart());
                keyword.setNameMatchEnd(range.getEnd());
            }
            keywordList.add(keyword);
        }
        return keywordList;
    }

    /**
     * Fetches staff holding a duty from the server; dutyName is appended to the URL as it stands.
     * On failure only a log line is written and the callback is not called.
     */
    public void searchStaffByPositionFromServer(String dutyName, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
        String url = STAFF_SEARCH_BY_POSITION + "?duty_name=" + dutyName;
        httpClientHelper.get(url, new HttpClientHelper.Callback<SearchStaffByPositionRepo>() {
            @Override
            public void onSuccess(SearchStaffByPositionRepo result) {
                List<SearchStaffInfo> searchStaffByPositionRepoList;
                if (result == null) {
                    searchStaffByPositionRepoList = new ArrayList<>();
                } else {
                    searchStaffByPositionRepoList = convertSearchStaffByPositionRepos(result);
                }
                callback.onSuccess(searchStaffByPositionRepoList);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }
        });

    }

    /**
     * Converts each returned staff together with its organization path, keeping the path order; a
     * null or empty path gives an empty list.
     */
    private List<SearchStaffInfo> convertSearchStaffByPositionRepos(SearchStaffByPositionRepo SearchStaffByPositionRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();

        List<SearchStaffByPositionRepo.DataBean> dataBeanList = SearchStaffByPositionRepos.getData();
        for (SearchStaffByPositionRepo.DataBean dataBean : dataBeanList) {
            SearchStaffInfo staffInfo = new SearchStaffInfo();
            staffInfo.setId(dataBean.getId());
            staffInfo.setName(dataBean.getName());
            staffInfo.setPortraitUrl(dataBean.getPortraitUrl());
            staffInfo.setExecutive(dataBean.getExecutive() == 1 ? true: false);

            List<SearchStaffByPositionRepo.DataBean.OrgPathBean> orgPathBeanList = dataBean.getOrgPath();
            List<OrganizationPathInfo> organizationPathInfos = new ArrayList<>();
            if (null != orgPathBeanList && !orgPathBeanList.isEmpty()) {
                for (int i = 0; i < orgPathBeanList.size(); i++) {
                    SearchStaffByPositionRepo.DataBean.OrgPathBean pathBean = orgPathBeanList.get(i);
                    OrganizationPathInfo pathInfo = new OrganizationPathInfo();
                    pathInfo.setId(pathBean.getId());
                    pathInfo.setName(pathBean.getName());
                    organizationPathInfos.add(pathInfo);
                }
            }
            staffInfo.setOrganizationPathInfoList(organizationPathInfos);
            searchStaffInfos.add(staffInfo);

        }
        return searchStaffInfos;
    }

    /**
     * Lists staff whose duty equals the given one exactly, sorted by full name pinyin.
     */
    public void searchStaffInDuty(final String duty, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(duty) && null != callback) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchStaffInfo> resultList = searchStaffInPositionFromDb(duty);
                    callback.onSuccess(resultList);
                }
            }
        });
    }

    /**
     * Counts distinct matching duties: the inner query groups matching staff by duty and the outer
     * count(*) counts the groups, e.g. three staff with duties A, A and B give 2.
     */
    private int searchTotalPositionFromDb( String keyword ) {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchTotalPositionFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String query = "SELECT count(*) From "
                + "(SELECT * "
                + " FROM t_staff WHERE"
                + " (t_staff.duty LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/')";

        // GROUP BY sits inside the subquery so that the outer count sees one row per duty.
        query += " GROUP BY t_staff.duty )";

        String sql = query.replace("?", keyword);
        Cursor cursor = db.rawQuery(sql, null);
        int count;
        if (cursor.moveToPosition(0)) {
            count = (int) cursor.getLong(0);
        } else {
            count = 0;
        }
        cursor.close();
        return count;
    }

    /**
     * Returns one row per matching duty: GROUP BY duty with count(uid) as its staff count, ordered
     * by the duty's full pinyin with '|' removed, then uid. SQLite fills the other staff columns
     * from one row of each group.
     */
    private List<SearchStaffInfo> searchPositionFromDb(String keyword, int limit, int offset) {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchPositionFromDb db is not init");
            return infoList;
        }
        if (TextUtils.isEmpty(keyword)) {
            return infoList;
        }

        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return infoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String query = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url,"
                + " t_staff.duty, count(t_staff.uid), "
                + " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile"
                + " FROM t_staff WHERE"
                + " (t_staff.duty LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/')";

        // Limit and Offset are always appended; SQLite treats a negative LIMIT as no limit, so -1
        // returns every group.
        query += " GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC Limit "+ limit + " Offset " + offset;

        String sql = query.replace("?", escapedKeyword);
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SearchStaffInfo info = new SearchStaffInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setAlias(cursor.getString(2));
            info.setPortraitUrl(cursor.getString(3));
            String duty = cursor.getString(4);
            info.setPosition(duty);
            info.setCount(cursor.getInt(5));
            info.setExecutive(cursor.getInt(6) == 1 ? true : false);
            info.setPhoneNumber(cursor.getString(8));

            // Name and alias ranges are set to zero because only the duty is matched here.
            info.setNameMatchStart(0);
            info.setNameMatchEnd(0);
            info.setAliasMatchStart(0);
            info.setAliasMatchEnd(0);
            // 职位非空时计算关键字高亮范围
            if (duty != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(duty, keyword);
                if (range != null) {
                    info.setPositionMatchStart((int)range.getStart());
                    // The stored end is the range end plus one, e.g. a start of 1 and end of 2 are
                    // stored as 1 and 3.
                    info.setPositionMatchEnd((int)range.getEnd()+1);
                }
            }
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Runs the same query as searchPositionFromDb and folds it into SearchPositionInfo objects. A
     * new object starts whenever the duty differs from the previous row, and each row's staff is
     * added to the current object.
     */
    private List<SearchPositionInfo> searchPositionInfosFromDb(String keyword, int limit, int offset) {
        List<SearchPositionInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchPositionInfosFromDb db is not init");
            return infoList;
        }
        if (TextUtils.isEmpty(keyword)) {
            return infoList;
        }

        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return infoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String query = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url,"
                + " t_staff.duty, count(t_staff.uid), "
                + " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile"
                + " FROM t_staff WHERE"
                + " (t_staff.duty LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/')";

        query += " GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC Limit "+ limit + " Offset " + offset;

        String sql = query.replace("?", escapedKeyword);
        SearchPositionInfo info = null;
        Cursor cursor = db.rawQuery(sql, null);
        String previousPosition = "";
        while (cursor.moveToNext()) {
            String duty = cursor.getString(4);
            // previousPosition starts as an empty string and is compared with equals, so a null
            // duty always starts a new entry.
            if (null == info || !previousPosition.equals(duty)) {
                info = new SearchPositionInfo();
                info.setPosition(duty);
                if (duty != null) {
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(duty, keyword);
                    if (range != null) {
                        info.setPositionMatchStart((int)range.getStart());
                        info.setPositionMatchEnd((int)range.getEnd()+1);
                    }
                }
                infoList.add(info);
                previousPosition = duty;
            }
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(cursor.getString(0));
            searchStaffInfo.setName(cursor.getString(1));
            searchStaffInfo.setAlias(cursor.getString(2));
            searchStaffInfo.setPortraitUrl(cursor.getString(3));
            searchStaffInfo.setPosition(duty);
            searchStaffInfo.setExecutive(cursor.getInt(6) == 1 ? true : false);
            searchStaffInfo.setPhoneNumber(cursor.getString(8));

            searchStaffInfo.setNameMatchStart(0);
            searchStaffInfo.setNameMatchEnd(0);
            searchStaffInfo.setAliasMatchStart(0);
            searchStaffInfo.setAliasMatchEnd(0);
            info.addSearchStaffInfos(searchStaffInfo);
            // The staff count is the group's count(uid) taken from the current row.
            info.setStaffCount(cursor.getInt(5));
        }
        cursor.close();
        return infoList;
    }

    /**
     * Exact match on duty: the escaped keyword replaces the '?' between the quotes, and no
     * wildcard is added.
     */
    private List<SearchStaffInfo> searchStaffInPositionFromDb(String  keyword) {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchStaffInPositionFromDb db is not init");
            return infoList;
        }
        if (TextUtils.isEmpty(keyword)) {
            return infoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return infoList;
        }
        String query = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url,"
                + " t_staff.duty, "
                + " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile"
                + " FROM t_staff WHERE"
                + " t_staff.duty = '?'"
                + " ORDER BY t_staff.name_pinyin_full ASC";

        String sql = query.replace("?", escapedKeyword);
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SearchStaffInfo info = new SearchStaffInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setAlias(cursor.getString(2));
            info.setPortraitUrl(cursor.getString(3));
            String duty = cursor.getString(4);
            info.setPosition(duty);
            info.setExecutive(cursor.getInt(5) == 1 ? true : false);
            info.setPhoneNumber(cursor.getString(7));

            info.setNameMatchStart(0);
            info.setNameMatchEnd(0);
            info.setAliasMatchStart(0);
            info.setAliasMatchEnd(0);
            // 职位非空时计算关键字高亮范围
            if (duty != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(duty, keyword);
                if (range != null) {
                    info.setPositionMatchStart((int) range.getStart());
                    info.setPositionMatchEnd((int) range.getEnd() + 1);
                }
            }
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * The package-private searches below run synchronously on the caller's thread and return an
     * empty list for missing arguments instead of failing.
     */
    List<SearchStaffInfo> searchStaff(String keyword) {
        return searchStaffFromDb(keyword, null, null);
    }

    List<SearchStaffInfo> searchStaffFromDepartment(String keyword, String departmentId) {
        if (TextUtils.isEmpty(departmentId)) return new ArrayList<>();
        return searchStaffFromDb(keyword, departmentId, null);
    }

    /**
     * Takes groupId before keyword, the reverse of the public asynchronous overload.
     */
    List<SearchStaffInfo> searchStaffFromGroup(String groupId, String keyword) {
        return searchStaffFromDb(keyword, null, groupId, null, null, -1, -1);
    }

    public List<SearchStaffInfo> searchStaffInList(String keyword, List<String> staffIdList) {
        if (staffIdList == null || staffIdList.size() == 0) {
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, null, staffIdList);
    }

    List<SearchStaffInfo> searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> staffIdList) {
        if (TextUtils.isEmpty(departmentId)) return new ArrayList<>();
        if (staffIdList == null || staffIdList.size() == 0) return new ArrayList<>();
        return searchStaffFromDb(keyword, departmentId, staffIdList);
    }

    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, List<String> staffIdList) {
        return searchStaffFromDb(keyword, departmentId, null, staffIdList, null, -1,-1);
    }

    /**
     * Main staff search. It matches name, alias, their pinyin forms, staff number and email, plus
     * mobile and tel for keywords of four or more characters, and the group alias in group mode.
     * Scope clauses narrow by department, group or id list, or else by viewer type. Rows are
     * sorted by full name pinyin then uid, and paged when limit is not -1.
     */
    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, String groupId, List<String> staffIdList, SearchFilter filter, int limit, int offset) {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return infoList;
        }
        if (TextUtils.isEmpty(keyword)) {
            return infoList;
        }
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return infoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String queryWhere = " OR t_staff.email LIKE '?' ESCAPE '/'";
        if (escapedKeyword.length() >= 4) {//手机号只能大于等于4位才能模糊搜索
            queryWhere = " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'" + queryWhere;
        }
        String query;

        // The group variant joins t_group_member and selects galias as an extra column, which
        // moves mobile and email one place right. The mapping below reads only columns 0 to 5 by
        // index and finds galias by name.
        if (TextUtils.isEmpty(groupId)) {
            query = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name,"
                    + " t_staff.portrait_url , t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_staff.mobile, t_staff.email"
                    + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE"
                    + " ( t_staff.name LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.staff_no = '?'"
                    + queryWhere + ") ";
        } else {
            query = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name,"
                    + " t_staff.portrait_url , t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_group_member.galias, t_staff.mobile, t_staff.email"
                    + " FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid "
                    + "LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id WHERE"
                    + " ( t_staff.name LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                    + "t_group_member.galias LIKE '%?%' ESCAPE '/' OR "
                    + "t_staff.staff_no = '?'"
                    + queryWhere + ") ";
        }
        query = query.replace("?", escapedKeyword);
        if (!TextUtils.isEmpty(departmentId)) {
            query += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like " + sqlLiteral("%" + departmentId + "%") + " )";
        }
        if (!TextUtils.isEmpty(groupId)) {
            query += "AND t_group_member.group_id = " + sqlLiteral(groupId);
        }
        if (null != staffIdList && staffIdList.size() > 0) {
            String idsWhere = " AND t_staff.uid IN (";
            for (int index = 0; index < staffIdList.size(); index++) {
                String sId = staffIdList.get(index);
                if (index != staffIdList.size() - 1) {
                    idsWhere += (sqlLiteral(sId) + ", ");
                } else {
                    idsWhere += (sqlLiteral(sId) + " ");
                }
            }
            idsWhere += " )";
            query += idsWhere;
        }
        if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId) && (null == staffIdList || staffIdList.size() == 0)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (null != staffInfo) {
                if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                    query += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    query += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }

        // Orders by the full pinyin with '|' removed; uid breaks ties so the order, and with it
        // each Limit/Offset page, is deterministic.
        query += " ORDER BY full asc, t_staff.uid asc";
        if (limit != -1) {
            query += " Limit "+ limit + " Offset " + offset;
        }
        String sql = query;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SearchStaffInfo info = new SearchStaffInfo();
            info.setId(cursor.getString(0));
            String name = cursor.getString(1);
            info.setName(name);
            if (name != null) {
                // Highlight ranges are computed with the keyword as typed, not the escaped one.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (null != range) {
                    info.setNameMatchStart((int)range.getStart());
                    info.setNameMatchEnd((int)range.getEnd() + 1);
                }
            }
            String alias = cursor.getString(2);
            String galias;
            // getColumnIndex returns -1 when the column is absent, which is the case for the
            // non-group query.
            int galiasIndex = cursor.getColumnIndex("galias");
            if (galiasIndex != -1) {//搜索群成员的时候才有galias
                galias = cursor.getString(galiasIndex);
            } else {
                galias = null;
            }
            // A personal alias wins over the group alias and only one is shown, e.g. alias X and
            // group alias Y give X.
            if (!TextUtils.isEmpty(alias)) {
                info.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, keyword);
                if (null != range) {
                    info.setAliasMatchStart((int)range.getStart());
                    info.setAliasMatchEnd((int)range.getEnd() + 1);
                }
            } else if (!TextUtils.isEmpty(galias)) {
                info.setAlias(galias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(galias, keyword);
                if (null != range) {
                    info.setAliasMatchStart((int)range.getStart());
                    info.setAliasMatchEnd((int)range.getEnd() + 1);
                }
            }
            // A match start of -1 is rewritten to -2, for both name and alias.
            if (info.getNameMatchStart() == -1){
                info.setNameMatchStart(-2);
            }
            if (info.getAliasMatchStart() == -1){
                info.setAliasMatchStart(-2);
            }

            info.setDepartName(cursor.getString(3));
            info.setPortraitUrl(cursor.getString(4));
            info.setExecutive(cursor.getInt(5) == 1 ? true : false);
            // Filtering happens after the SQL Limit, so a filtered page can hold fewer than limit
            // items.
            if (filter != null) {
                if (filter == null || !filter.filter(info)) {
                    continue;
                }
            }
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Searches staff and one robot on the work handler with paging; the callback must not be null.
     */
    public void searchStaffAndFileRobotFromDb(final String fileKeyword,
                                              final String fileRobotId,
                                              final int limit,
                                              final int offset,
                                              final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<SearchStaffInfo> resultList = searchStaffAndFileRobotFromDb(fileKeyword, fileRobotId, limit, offset);
                callback.onSuccess(resultList);
            }
        });

    }

    /**
     * Cancels any staff search still running under REQUEST_TAG, then picks the endpoint by keyword
     * type. Chinese text goes to name search, 4 to 11 digits to mobile search, an email address to
     * email search, and anything else to name search.
     */
    public void searchStaffAndFileRobotFromServer(final String keyword,
                                                  final String fileRobotId,
                                                  int limit,
                                                  int offset,
                                                  final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        taskDispatcher.getHttpClientHelper().cancelRequest(REQUEST_TAG);
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ReUtil.isContainChinese(keyword)) {
                    searchStaffFromServerByName(keyword, callback);
                } else if (ReUtil.isNumber(keyword)) {
                    // Digit strings of 4 to 11 characters go to mobile search, e.g. 1380 does; 123
                    // or a 12-digit string falls back to name search.
                    if (keyword.length() > 3 && keyword.length() <= 11) {
                        searchStaffFromServerByMobile(keyword, callback);
                    } else {
                        searchStaffFromServerByName(keyword, callback);
                    }
                } else if (ReUtil.isEmail(keyword)) {
                    searchStaffFromServerByEmail(keyword, callback);
                } else {
                    searchStaffFromServerByName(keyword, callback);
                }
            }
        });
    }

    /**
     * Name search: POSTs the keyword as a one-item list under REQUEST_TAG so a newer search can
     * cancel it.
     */
    private void searchStaffFromServerByName(String keyWord, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody searchKeywordBody = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyWord);
        searchKeywordBody.setKeywords(keywords);
        Gson gson = new Gson();
        String json = gson.toJson(searchKeywordBody);
        HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
        httpClientHelper.post(STAFF_SEARCH, json, REQUEST_TAG, new HttpClientHelper.ResultCallback<List<SearchKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchKeywordRepo> result) {
                List<SearchStaffInfo> keywordList;
                if (null == result || result.isEmpty()) {
                    keywordList = new ArrayList<>();
                } else {
                    keywordList = convertSearchStaffInfoFromSearchKeywordRepo(result);
                }
                callback.onSuccess(keywordList);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchKeywordRepo> result) {
                RLog.i(TAG, "errorCode = " + errorCode);
                // NETWORK_ERROR produces no callback at all; any other error is delivered as
                // success with an empty list.
                if (RceErrorCode.NETWORK_ERROR.getValue() != errorCode.getValue()) {
                    List<SearchStaffInfo> list = new ArrayList<>();
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Mobile search with partialMatch set to true; failures are handled as in name search.
     */
    private void searchStaffFromServerByMobile(String keyWord,
                                               final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody searchKeywordBody = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyWord);
        searchKeywordBody.setKeywords(keywords);
        searchKeywordBody.setPartialMatch(true);
        Gson gson = new Gson();
        String json = gson.toJson(searchKeywordBody);
        HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
        httpClientHelper.post(STAFF_MOBILE_SEARCH, json, REQUEST_TAG, new HttpClientHelper.ResultCallback<List<SearchKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchKeywordRepo> result) {
                List<SearchStaffInfo> keywordList;
                if (null == result || result.isEmpty()) {
                    keywordList = new ArrayList<>();
                } else {
                    keywordList = convertSearchStaffInfoFromSearchKeywordRepo(result);
                }
                callback.onSuccess(keywordList);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchKeywordRepo> result) {
                RLog.i(TAG, "errorCode = " + errorCode);
                if (RceErrorCode.NETWORK_ERROR.getValue() != errorCode.getValue()) {
                    List<SearchStaffInfo> list = new ArrayList<>();
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Email search with partialMatch set to false; failures are handled as in name search.
     */
    public void searchStaffFromServerByEmail(String keyWord,
                                             final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody searchKeywordBody = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyWord);
        searchKeywordBody.setKeywords(keywords);
        searchKeywordBody.setPartialMatch(false);
        Gson gson = new Gson();
        String json = gson.toJson(searchKeywordBody);
        HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
        httpClientHelper.post(STAFF_EMAIL_SEARCH, json, REQUEST_TAG, new HttpClientHelper.ResultCallback<List<SearchKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchKeywordRepo> result) {
                List<SearchStaffInfo> keywordList;
                if (null == result || result.isEmpty()) {
                    keywordList = new ArrayList<>();
                } else {
                    keywordList = convertSearchStaffInfoFromSearchKeywordRepo(result);
                }
                callback.onSuccess(keywordList);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchKeywordRepo> result) {
                RLog.i(TAG, "errorCode = " + errorCode);
                if (RceErrorCode.NETWORK_ERROR.getValue() != errorCode.getValue()) {
                    List<SearchStaffInfo> list = new ArrayList<>();
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Maps each found email to its staff id; a failure yields an empty map. A null list or a null
     * callback returns without doing anything. When two hits share an email, the later one's id is
     * kept.
     */
    public void searchStaffFromServerByEmails(final List<String> emails, final SimpleResultCallback<Map<String, String >> callback) {
        if (null == emails || null == callback) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SearchKeywordBody searchKeywordBody = new SearchKeywordBody();
                searchKeywordBody.setKeywords(emails);
                searchKeywordBody.setPartialMatch(false);
                Gson gson = new Gson();
                String json = gson.toJson(searchKeywordBody);
                HttpClientHelper httpClientHelper = taskDispatcher.getHttpClientHelper();
                httpClientHelper.post(STAFF_EMAIL_SEARCH, json, new HttpClientHelper.ResultCallback<List<SearchKeywordRepo>>() {
                    @Override
                    public void onSuccess(List<SearchKeywordRepo> result) {
                        Map<String, String> emailUidMap = new HashMap<>();
                        if (null != result && !result.isEmpty()) {
                            for (SearchKeywordRepo repo : result) {
                                emailUidMap.put(repo.getEmail(), repo.getId());
                            }
                        }
                        callback.onSuccess(emailUidMap);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode, List<SearchKeywordRepo> result) {
                        RLog.i(TAG, "errorCode = " + errorCode);
                        Map<String, String> emailUidMap = new HashMap<>();
                        callback.onSuccess(emailUidMap);
                    }
                });
            }
        });
    }

    /**
     * Converts server hits, highlighting in the name the keyword the server echoes back. Null
     * organization path entries are skipped.
     */
    private List<SearchStaffInfo> convertSearchStaffInfoFromSearchKeywordRepo(List<SearchKeywordRepo> searchKeywordRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        for (SearchKeywordRepo keywordRepo : searchKeywordRepos) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(keywordRepo.getId());
            searchStaffInfo.setName(keywordRepo.getName());
            searchStaffInfo.setPortraitUrl(keywordRepo.getPortraitUrl());
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(keywordRepo.getName(), keywordRepo.getKeyword());
            if (null != range) {
                searchStaffInfo.setNameMatchStart((int)range.getStart());
                searchStaffInfo.setNameMatchEnd((int)range.getEnd() + 1);
            }
            searchStaffInfo.setExecutive(keywordRepo.getIsExecutive() == 1 ? true : false);
            List<SearchKeywordRepo.OrgPathBean> orgPathBeanList = keywordRepo.getOrgPathBeanList();
            List<OrganizationPathInfo> organizationPathInfos = new ArrayList<>();
            if (null != orgPathBeanList && !orgPathBeanList.isEmpty()) {
                for (int i = 0; i < orgPathBeanList.size(); i++) {
                    SearchKeywordRepo.OrgPathBean pathBean = orgPathBeanList.get(i);
                    if (null == pathBean) {
                        continue;
                    }
                    OrganizationPathInfo pathInfo = new OrganizationPathInfo();
                    pathInfo.setId(pathBean.getId());
                    pathInfo.setName(pathBean.getName());
                    organizationPathInfos.add(pathInfo);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizationPathInfos);
            searchStaffInfos.add(searchStaffInfo);
        }

        return searchStaffInfos;
    }

    /**
     * Counts the matching staff plus the given robot on the work handler; the callback receives an
     * Integer.
     */
    public void searchALLStaffAndFileRobotFromDb(final String fileKeyword, final String fileRobotId, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchStaffAndFileCount(fileKeyword, fileRobotId);
                callback.onSuccess(count);
            }
        });
    }

    /**
     * Adds up every row of the UNION ALL query, one count for staff and one for the robot, e.g. 5
     * staff and 1 robot give 6.
     */
    private int searchStaffAndFileCount(String fileKeyword, String fileRobotId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchStaffAndFileRobotFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(fileKeyword)) {
            return 0;
        }
        fileKeyword = DbHelper.sqliteEscape(fileKeyword);
        if (TextUtils.isEmpty(fileKeyword)) {
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String query = getAllStaffCountSearchSql(fileKeyword, fileRobotId);
        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        while (cursor.moveToNext()) {
            count += (int)cursor.getLong(0);
        }
        cursor.close();
        return count;
    }

    @NonNull
    private String getAllStaffCountSearchSql(String fileKeyword, String fileRobotId) {
        // queryWhere ends with the closing parenthesis of the match group, so the viewer clause
        // that follows applies to all the matches.
        String queryWhere = " OR t_staff.email LIKE '?' ESCAPE '/') ";
        if (fileKeyword.length() >= 4) {//手机号只能大于等于4位才能模糊搜索
            queryWhere = " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'" + queryWhere;
        }
        String query = "SELECT count(*) FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                + "t_staff.staff_no = '?'"
                + queryWhere;

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (null != staffInfo) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                query += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                query += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }

        // UNION ALL keeps both count rows even when they are equal; a plain UNION would merge two
        // identical counts into one row.
        query += " union all SELECT count(*) FROM t_robot WHERE  (name LIKE '%?%' ESCAPE '/' OR " +
                "name_pinyin_initial LIKE '%?%' ESCAPE '/' OR " +
                "name_pinyin_full LIKE '%?%' ESCAPE '/') ";
        // The robot id clause is added after the '?' replacement, so it constrains only the robot
        // half and its value is not rewritten.
        query = query.replace("?", fileKeyword);
        query += "AND uid = " + sqlLiteral(fileRobotId);
        return query;
    }

    /**
     * Row version of the count query: the robot half pads the staff-only columns with nulls so
     * both sides have seven columns. UNION also drops duplicate rows.
     */
    @NonNull
    private String getStaffSearchSql(String fileKeyword, String fileRobotId) {
        String queryWhere = " OR t_staff.email LIKE '?' ESCAPE '/') ";
        if (fileKeyword.length() >= 4) {//手机号只能大于等于4位才能模糊搜索
            queryWhere = " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'" + queryWhere;
        }
        String query = "SELECT t_staff.uid, t_staff.name, t_staff.portrait_url, t_staff.alias, t_staff.executive_level,"
                + " t_depart.name,REPLACE(t_staff.name_pinyin_full,'|','') as full"
                + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                + "t_staff.alias LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR "
                + "t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR "
                + "t_staff.staff_no = '?'"
                + queryWhere;

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (null != staffInfo) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                query += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                query += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }

        // The robot's name_pinyin_full pattern has no leading $, unlike the staff patterns above.
        query += " union SELECT uid, name, portrait_url, null, null, null,REPLACE(name_pinyin_full,'|','') as full FROM t_robot WHERE  (name LIKE '%?%' ESCAPE '/' OR " +
                "name_pinyin_initial LIKE '%?%' ESCAPE '/' OR " +
                "name_pinyin_full LIKE '%?%' ESCAPE '/') ";
        query = query.replace("?", fileKeyword);
        query += "AND uid = " + sqlLiteral(fileRobotId);
        // ORDER BY applies to the whole union, so staff and the robot are sorted together by
        // pinyin.
        query += " ORDER BY full asc";
        return query;
    }

    /**
     * Runs the union search with paging and maps the rows; rows with an empty uid are dropped.
     * Robot rows have null alias, executive level and department name.
     */
    private List<SearchStaffInfo> searchStaffAndFileRobotFromDb(String fileKeyword, String fileRobotId, int limit, int offset)  {
        List<SearchStaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            return infoList;
        }
        if (TextUtils.isEmpty(fileKeyword)) {
            return infoList;
        }
        String escapedKeyword = DbHelper.sqliteEscape(fileKeyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return infoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String query = getStaffSearchSql(escapedKeyword, fileRobotId);
        query += " Limit " + limit + " Offset " + offset;
        String sql = query;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SearchStaffInfo info = new SearchStaffInfo();
            info.setId(cursor.getString(0));
            String name = cursor.getString(1);
            info.setName(name);
            if (name != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, fileKeyword);
                if (null != range) {
                    info.setNameMatchStart((int)range.getStart());
                    info.setNameMatchEnd((int)range.getEnd() + 1);
                }
            }

            info.setPortraitUrl(cursor.getString(2));
            String alias = cursor.getString(3);
            if (!TextUtils.isEmpty(alias)) {
                info.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, fileKeyword);
                if (null != range) {
                    info.setAliasMatchStart((int)range.getStart());
                    info.setAliasMatchEnd((int)range.getEnd() + 1);
                }
            }
            if (info.getNameMatchStart() == -1){
                info.setNameMatchStart(-2);
            }
            if (info.getAliasMatchStart() == -1){
                info.setAliasMatchStart(-2);
            }
            info.setExecutive(cursor.getInt(4) == 1 ? true : false);
            info.setDepartName(cursor.getString(5));
            if (!TextUtils.isEmpty(info.getId())) {
                infoList.add(info);
            }
        }
        cursor.close();
        return infoList;
    }

    /**
     * Runs on the caller's thread; the callback fires before this method returns.
     */
    public void searchRobotFromDB(String keyword, SimpleResultCallback<List<UserBasicInfo>> callback) {
        ArrayList<UserBasicInfo> result = searchRobotFromDB(keyword);
        callback.onSuccess(result);
    }

    /**
     * Searches robots by name or pinyin substring. The highlight range uses the keyword after
     * escaping, since the parameter is reassigned.
     */
    private ArrayList<UserBasicInfo> searchRobotFromDB(String keyword) {
        ArrayList<UserBasicInfo> userBasicInfoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchRobotFromDB db is not init");
            return userBasicInfoList;
        }
        if (TextUtils.isEmpty(keyword)) {
            return userBasicInfoList;
        }
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return userBasicInfoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String query = "select uid, name, portrait_url, user_type from t_robot where "
                + " name like '%?%' ESCAPE '/'"
                + " or name_pinyin_initial like '%?%' ESCAPE '/'"
                + " or name_pinyin_full like '%?%' ESCAPE '/' ";
        String sql = query.replace("?", keyword);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            UserBasicInfo userBasicInfo = new UserBasicInfo();
            userBasicInfo.setId(cursor.getString(0));
            String name = cursor.getString(1);
            userBasicInfo.setName(name);
            userBasicInfo.setPortraitUrl(cursor.getString(2));
            userBasicInfo.setUserType(UserType.valueOf(cursor.getInt(3)));
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
            if (range != null) {
                userBasicInfo.setMatchStart((int)range.getStart());
                userBasicInfo.setMatchEnd((int)range.getEnd() + 1);
            }
            userBasicInfoList.add(userBasicInfo);
        }
        cursor.close();
        return userBasicInfoList;
    }

    /**
     * Fetches staff changed since version and saves them. When version is not -1 it refreshes the
     * IM cache for each, then calls back and finally stores the server timestamp as the new STAFF
     * version.
     */
    private void diffStaff(final long version, final Callback<List<StaffInfo>> callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "diffStaff db is not init");
            return;
        }
        String url = String.format(STAFF_DIFF, version);
        RceLog.i(TAG, "Load testing - STAFF_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalStaffList>() {
            @Override
            public void onSuccess(InternalStaffList result) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onSuccess.");
                // When the list is null, the save and the cache refresh below are both skipped.
                List<StaffInfo> list = result.getStaffInfoList();
                if (list != null && list.size() > 0) {
                    saveDiffStaff(list);
                    RceLog.i(TAG, "Load testing - STAFF_DIFF - storage - onFinish.");
                }
                // Version -1 skips the per-staff IM cache refresh.
                if(version != -1 && list != null) {
                    for (StaffInfo info : list) {
                        String url = DefaultPortraitGenerate.generateDefaultAvatar(info);
                        UserInfo userInfo = new UserInfo(info.getUserId(), info.getName(), Uri.parse(url));
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                    }
                }
                if(null != callback) {
                    callback.onSuccess(list);
                }
                // The version is written after the callback, taken from the response timestamp
                // rather than from any staff row.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, result.getTimestamp());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onFail.");
                if(null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Upserts a deleted staff's name and portraits into t_deleted_user in one transaction.
     */
    private void saveDeletedStaff(StaffInfo staffInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveDeletedStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String query = "INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url) VALUES(?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(query);
        statement.clearBindings();
        statement.bindString(1, staffInfo.getUserId());
        statement.bindString(2, staffInfo.getName());
        statement.bindString(3, staffInfo.getPortraitUrl());
        statement.bindString(4, staffInfo.getPortraitBigUrl());
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Applies a batch of staff records in one transaction. Deleted ones are recorded in
     * t_deleted_user and removed from t_staff and t_fav_contact; the rest are upserted. The four
     * statements are compiled once and reused for every record.
     */
    private void saveDiffStaff(List<StaffInfo> staffList) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveDiffStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String query = "INSERT OR REPLACE INTO t_staff(uid, email, name, mobile, tel, portrait_url, portrait_big_url," +
                " depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name,state, executive_level, int_p1, int_p2, vchar_p3, duty_pinyin_initial, duty_pinyin_full, extra, staff_no)" +
                " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(query);
        String deleteUser = "INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url) VALUES(?, ?, ?, ?)";
        SQLiteStatement deleteStatement = db.compileStatement(deleteUser);
        String query1 = "DELETE FROM t_staff WHERE uid = ?";
        SQLiteStatement statement1 = db.compileStatement(query1);
        String query2 = "DELETE FROM t_fav_contact WHERE contact_id = ?";
        SQLiteStatement statement2 = db.compileStatement(query2);
        for (StaffInfo staffInfo : staffList) {
            // A deleted record skips the upsert; its group, conversation and organization rows are
            // left as they are.
            if (staffInfo.isDeleted()) {
                deleteStatement.clearBindings();
                deleteStatement.bindString(1, staffInfo.getUserId());
                deleteStatement.bindString(2, staffInfo.getName());
                deleteStatement.bindString(3, staffInfo.getPortraitUrl());
                deleteStatement.bindString(4, staffInfo.getPortraitBigUrl());
                deleteStatement.executeInsert();
                statement1.clearBindings();
                statement1.bindString(1, staffInfo.getUserId());
                statement1.executeUpdateDelete();
                statement2.clearBindings();
                statement2.bindString(1, staffInfo.getUserId());
                statement2.executeUpdateDelete();
                continue;
            }
            statement.clearBindings();
            statement.bindString(1, staffInfo.getUserId());
            statement.bindString(2, staffInfo.getEmail());
            statement.bindString(3, staffInfo.getName());
            statement.bindString(4, staffInfo.getMobile());
            statement.bindString(5, staffInfo.getTel());
            statement.bindString(6, staffInfo.getPortraitUrl());
            statement.bindString(7, staffInfo.getPortraitBigUrl());
            statement.bindString(8, TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0" : staffInfo.getDepartmentId());
            statement.bindString(9, staffInfo.getCompanyId());
            statement.bindString(10, staffInfo.getDuty());
            statement.bindLong(11, staffInfo.getVersion());
            statement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
            statement.bindString(13, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
            statement.bindString(16, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
            statement.bindLong(17, staffInfo.getUserType().getValue());
            statement.bindString(18, TextUtils.isEmpty(staffInfo.getSupervisorName()) ? "" : staffInfo.getSupervisorName());
            statement.bindLong(19, staffInfo.getState().getValue());
            statement.bindLong(20, staffInfo.isExecutive() ? 1 : 0);
            statement.bindLong(21, staffInfo.getExtra1());
            statement.bindLong(22, staffInfo.getExtra2());
            statement.bindString(23, staffInfo.getExtra3());
            statement.bindString(24, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_initial());
            statement.bindString(25, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_full());
            statement.bindString(26, staffInfo.getExtra());
            // staff_no is bound only when non-null; the cleared binding leaves it NULL otherwise.
            String staffNo = staffInfo.getStaffNo();
            if (null != staffNo) {
                statement.bindString(27, staffNo);
            }
            statement.executeInsert();
        }

        statement1.close();
        deleteStatement.close();
        statement2.close();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites an existing t_staff row from staffInfo and returns without writing when there is
     * none. Alias search columns change only when the alias is non-empty, and the alias column
     * itself is never written, so a locally set alias survives.
     */
    private void updateStaffInfo(StaffInfo staffInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "updateStaffInfo db is not init");
            return;
        }
        if(getStaffInfoFromDB(staffInfo.getUserId()) == null) {
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String query = "UPDATE t_staff " +
                "SET email = ?, name = ?, mobile = ?, tel = ?, portrait_url = ?, portrait_big_url = ?, " +
                "depart_id = ?, company_id = ?, duty = ?, " +
                "version = ?, name_pinyin_initial = ?, name_pinyin_full = ?, supervisor_id = ?, user_type = ?, supervisor_name = ?," +
                " state = ?, executive_level = ?, int_p1 = ?, int_p2 = ?, vchar_p3 = ?, duty_pinyin_initial = ?, duty_pinyin_full = ?, ";

        // The two statement shapes put staff_no and uid in different positions: 25 and 26 when the
        // alias forms are included, 23 and 24 when they are not.
        if(!TextUtils.isEmpty(staffInfo.getAlias())){
            query += "alias_pinyin_initial = ?, alias_pinyin_full = ?, staff_no = ? where uid = ? ";
        } else {
            query += "staff_no = ? where uid = ? ";
        }
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(query);
        statement.clearBindings();

        statement.bindString(1, staffInfo.getEmail());
        statement.bindString(2, staffInfo.getName());
        statement.bindString(3, staffInfo.getMobile());
        statement.bindString(4, staffInfo.getTel());
        statement.bindString(5, staffInfo.getPortraitUrl());
        statement.bindString(6, staffInfo.getPortraitBigUrl());
        statement.bindString(7, TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0" : staffInfo.getDepartmentId());
        statement.bindString(8, staffInfo.getCompanyId());
        statement.bindString(9, staffInfo.getDuty());
        statement.bindLong(10, staffInfo.getVersion());
        statement.bindString(11, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
        statement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
        statement.bindString(13, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
        statement.bindLong(14, staffInfo.getUserType().getValue());
        statement.bindString(15, TextUtils.isEmpty(staffInfo.getSupervisorName()) ? "" : staffInfo.getSupervisorName());
        statement.bindLong(16, staffInfo.getState().getValue());
        statement.bindLong(17, staffInfo.isExecutive() ? 1 : 0);
        statement.bindLong(18, staffInfo.getExtra1());
        statement.bindLong(19, staffInfo.getExtra2());
        statement.bindString(20, staffInfo.getExtra3());
        statement.bindString(21, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_initial());
        statement.bindString(22, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_full());

        if(!TextUtils.isEmpty(staffInfo.getAlias())){
            statement.bindString(23, SearchUtils.initialSearchableString(staffInfo.getAlias()));
            statement.bindString(24, SearchUtils.fullSearchableString(staffInfo.getAlias()));
            statement.bindString(26, staffInfo.getUserId());
            if(null != staffInfo.getStaffNo()) {
                statement.bindString(25, staffInfo.getStaffNo());
            }
        } else {
            statement.bindString(24, staffInfo.getUserId());
            if(null != staffInfo.getStaffNo()) {
                statement.bindString(23, staffInfo.getStaffNo());
            }
        }
        // The transaction is marked successful in finally, so it is committed whether or not the
        // update threw.
        try {
            statement.executeUpdateDelete();
        } catch (Exception e) {
            Log.e("updateStaffInfo", "exception", e);
        } finally {
            statement.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Upserts one robot together with searchable forms of its name, which searchRobotFromDB
     * matches against.
     */
    private void saveRobotInfoToDB(UserBasicInfo userBasicInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveRobotInfoToDB db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String query = "INSERT OR REPLACE INTO t_robot(uid, name, portrait_url, user_type,name_pinyin_initial,name_pinyin_full) VALUES(?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(query);
        statement.bindString(1, userBasicInfo.getId());
        statement.bindString(2, userBasicInfo.getName());
        statement.bindString(3, userBasicInfo.getPortraitUrl());
        statement.bindLong(4, userBasicInfo.getUserType().getValue());
        statement.bindString(5, SearchUtils.initialSearchableString(userBasicInfo.getName()));
        statement.bindString(6, SearchUtils.fullSearchableString(userBasicInfo.getName()));
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Fetches several staff in one POST and stores them through saveDiffStaff, so deleted ones end
     * up in t_deleted_user. A null body calls no callback; a body with a null list passes null on.
     */
    public void getBatchStaffInfoFromServer(final List<String> staffIdList, final Callback<List<StaffInfo>> callback) {
        Map<String, Object> values = new HashMap<>();
        values.put("ids", staffIdList);
        taskDispatcher.getHttpClientHelper().post(STAFF_BATCH, values, new HttpClientHelper.Callback<InternalStaffList>() {
            @Override
            public void onSuccess(InternalStaffList result) {
                if (null != result && null != result.getStaffInfoList()) {
                    saveDiffStaff(result.getStaffInfoList());
                }
                if (null != callback && null != result) {
                    callback.onSuccess(result.getStaffInfoList());
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Used when a single-staff GET is NOT_PERMITTED: the batch endpoint is tried and its first
     * record is returned. An empty result gives no callback.
     */
    private void getStaffInfoAsRestricted(String staffId, final SimpleResultCallback<StaffInfo> callback) {
        List<String> staffIdList = new ArrayList<>();
        staffIdList.add(staffId);
        getBatchStaffInfoFromServer(staffIdList, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                if (null != result && result.size() > 0) {
                    if (null != callback) {
                        callback.onSuccess(result.get(0));
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Finds staff by the vchar_p3 column on the work handler. An empty value fails at once on the
     * caller's thread.
     */
    public void searchStaffInfoByExtra3(final String extra3, final SimpleResultCallback<List<StaffInfo>> callback) {
        if (TextUtils.isEmpty(extra3)) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> resultList = getContactsByExtra3FromDB(extra3);
                if (null != callback) {
                    callback.onSuccess(resultList);
                }
            }
        });
    }

    /**
     * Exact match on vchar_p3, with the escaped value placed between quotes. An empty value or
     * missing database gives an empty list.
     */
    private List<StaffInfo> getContactsByExtra3FromDB(String extra3) {
        List<StaffInfo> infoList = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getContactsByExtra3FromDB db is not init");
            return infoList;
        }
        if (TextUtils.isEmpty(extra3)) {
            return infoList;
        }

        String query = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.portrait_big_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.company_id,\n" +
                "       t_staff.duty,\n" +
                "       t_staff.version,\n" +
                "       t_staff.user_type,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.manager_id, \n" +
                "       t_depart.name AS depart_name,\n" +
                "       t_staff.alias,\n" +
                "       t_staff.supervisor_id,\n" +
                "       t_staff.supervisor_name,\n" +
                "       t_staff.int_p1,\n" +
                "       t_staff.int_p2,\n" +
                "       t_staff.vchar_p3,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.extra\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
                "WHERE t_staff.vchar_p3 = '" + DbHelper.sqliteEscape(extra3) + "'";

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(query, null);
        while (cursor.moveToNext()) {
            StaffInfo info = new StaffInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("uid")));
            info.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            info.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            info.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            info.setDepartmentId(cursor.getString(cursor.getColumnIndex("depart_id")));
            info.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            info.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            info.setDepartmentName(cursor.getString(cursor.getColumnIndex("depart_name")));
            info.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
            info.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            info.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
            info.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            info.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
            info.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
            info.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
            info.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            info.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            info.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            info.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
            info.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Notifies every star-contact observer on the calling thread.
     */
    public void onStarContactChanged() {
        for (StarContactChangedObserver observer :
                starContactChangedObservers) {
            observer.onStarContactChanged();
        }
    }

    public void addStarContactChangedObserver(StarContactChangedObserver observer) {
        starContactChangedObservers.add(observer);
    }

    public void removeStarContactChangedObserver(StarContactChangedObserver observer) {
        starContactChangedObservers.remove(observer);
    }

    public void addStaffChangedObserverObserver(StaffChangedObserver observer) {
        staffChangedObservers.add(observer);
    }

    public void removeStaffChangedObserver(StaffChangedObserver observer) {
        staffChangedObservers.remove(observer);
    }

    public void updateCurrentUserInfo(StaffInfo staffInfo) {
        taskDispatcher.updateCurrentUserInfo(staffInfo);
    }

    /**
     * Turns a value into a quoted SQL literal with DatabaseUtils, doubling inner quotes, e.g. a'b
     * becomes 'a''b'. Because of String.valueOf, null becomes the literal 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Row filter for the staff searches. It runs after the SQL query, including any Limit, so it
     * can shorten a page but never fills it back up.
     */
    public interface SearchFilter {
        /**
         * 查询结果过滤处理
         *
         * @param info 查询结果
         * @return true:添加到List false:不添加到List
         */
        boolean filter(SearchStaffInfo info);
    }

}
