/*
 * Fans application lifecycle events out to a shared set of ITask objects: initialisation, login
 * success or failure, re-login, IM connect results, logout, going inactive and feature-config
 * refreshes. It owns the per-user DbHelper and the current StaffInfo that tasks read back through
 * it. On login it asks every task how many sync steps it will report. It then counts those reports
 * down through handleSyncResult. Depending on the login mode, it either notifies tasks of login
 * success at once or only after every counted task has finished syncing.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.evletix.base.util.TimerLogUtil;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskDispatcher {
    private static final String TAG = TaskDispatcher.class.getSimpleName();

    private TaskState curTaskState;
    private Context context;
    private HttpClientHelper httpClientHelper;
    private Handler workHandler;
    private Handler uiHandler;
    private DbHelper dbHelper;
    private StaffInfo curUser;
    /**
     * Remaining sync reports per task for the current login, created in loginSuccess and cleared
     * on logout or inactive; tasks that declared zero sync steps never appear here.
     */
    private Map<ITask, Integer> syncDataRecord;
    private DbHelperCallback dbHelperCallback;

    /**
     * A HashSet, so each task instance is held once and broadcasts reach tasks in no particular
     * order, not the order init was called.
     */
    private Set<ITask> taskList = new HashSet<ITask>();

    TaskDispatcher(Context context, HttpClientHelper httpClientHelper, Handler workHandler,
                   Handler uiHandler, DbHelperCallback dbHelperCallback) {
        this.context = context;
        this.httpClientHelper = httpClientHelper;
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
        this.dbHelperCallback = dbHelperCallback;
    }

    /**
     * Each call resets the state to INIT; re-adding an instance already in the set does not
     * duplicate it, but its onInit still runs again.
     */
    public void init(ITask task) {
        curTaskState = TaskState.INIT;
        taskList.add(task);
        task.onInit(context, this);
    }

    StaffInfo getCurrentUserInfo() {
        return curUser;
    }

    void updateCurrentUserInfo(StaffInfo staffInfo) {
        curUser = staffInfo;
    }

    /**
     * Returns true at once if the current user already has this id; otherwise it reopens the
     * database for that id and reloads the user from it, returning false (and leaving curUser
     * null) when no stored record exists.
     */
    synchronized boolean initDB(String userId) {
        RceLog.d(TAG, "initDB : " + userId + ", curUser = " + curUser);

        if (TextUtils.isEmpty(userId))
            return false;
        if (curUser == null || !curUser.getUserId().equals(userId))
            initDbHelper(context, userId, dbHelperCallback);
        else
            return true;

        curUser = UserTask.getInstance().getStaffInfoFromDB(userId);
        if (curUser != null)
            return true;
        return false;
    }

    /**
     * Unlike initDB, this only acts when no user is loaded at all; a loaded user with a different
     * id is left untouched.
     */
    synchronized void initDBIfNeed(String userId) {
        RceLog.d(TAG, "initDBIfNeed : " + userId + ", curUser = " + curUser);

        if (TextUtils.isEmpty(userId))
            return;

        if (curUser == null) {
            initDbHelper(context, userId, dbHelperCallback);
            curUser = UserTask.getInstance().getStaffInfoFromDB(userId);
        }
    }

    private synchronized void initDbHelper(Context context, String userId, DbHelperCallback dbHelperCallback) {
        RceLog.d(TAG, "initDbHelper: userId=" + userId + ", dbHelper=" + dbHelper);
        // The old helper is closed only when it belongs to a different, non-null user id; in every
        // case a fresh DbHelper replaces the field.
        if (dbHelper != null && dbHelper.getCurrentDbUserId() != null
                && !dbHelper.getCurrentDbUserId().equals(userId))
            dbHelper.close();
        dbHelper = new DbHelper(context, userId, dbHelperCallback);
    }

    /**
     * Counts down one report for the task. For example, a task that declared 3 sync steps goes
     * 3→2→1 on its first two good reports, and the third reaches zero and fires onSyncDataSuccess
     * instead of storing 0.
     */
    synchronized void handleSyncResult(ITask.SyncDataResultCallback callback, ITask task, long count, RceErrorCode errorCode) {
        Integer _count = syncDataRecord.get(task);
        int offset = _count == null ? 0 : _count;
        RceLog.i(TAG, task.TAG + " syncResult : offset = " + offset + ", version = " + count
                + ", errorCode = " + errorCode);
        // A task with no entry left (never counted, already finished, or cleared by logout) is
        // ignored.
        if (offset == 0)
            return;

        // Fails when a non-success, non-NOT_MODIFIED code arrives with no positive count, and
        // always on the two not-logged-in codes, whatever the count.
        if ((!errorCode.equals(RceErrorCode.SUCCESS) && count <= 0 && !errorCode.equals(RceErrorCode.NOT_MODIFIED))
                || errorCode.equals(RceErrorCode.USER_NO_LOGIN) || errorCode.equals(RceErrorCode.USER_UNAUTHORIZED)) {
            callback.onSyncDataFail(task, errorCode);
            return;
        }

        offset -= 1;
        if (offset == 0) {
            callback.onSyncDataSuccess(task);
        } else {
            syncDataRecord.put(task, offset);
        }
    }

    /**
     * isOnceLogin=true notifies tasks of login success immediately and only logs sync failures;
     * false defers onLoginSuccess until every counted task finishes and turns any sync failure
     * into loginFail.
     */
    void loginSuccess(final String token, final StaffInfo userInfo, final boolean isOnceLogin) {
        RceLog.d(TAG, "loginSuccess : " + userInfo + ", cacheLogin = " + isOnceLogin);

        initDbHelper(context, userInfo.getUserId(), dbHelperCallback);

        curUser = userInfo;
        curTaskState = TaskState.LOGIN;
        syncDataRecord = new HashMap<ITask, Integer>(taskList.size());


        TimerLogUtil.tick("TaskDispatcher.loginSuccess 111111");

        // The counts are all recorded before any task starts preparing its sync, so a task that
        // reports back synchronously already finds every entry in the map.
        for (ITask t : taskList) {
            int syncDataCount = t.onSyncDataCount(userInfo.getUserType());
            if (syncDataCount == 0)
                continue;
            syncDataRecord.put(t, syncDataCount);

            RceLog.i(TAG, t.TAG + " will sync data, syncDataCount=" + syncDataCount);
        }
        TimerLogUtil.tick("TaskDispatcher.loginSuccess 2222222");

        for (final ITask t : taskList) {
            if (isOnceLogin)
                t.onLoginSuccess(token, curUser);

            t.onPrepareSyncData(userInfo.getUserType(), new ITask.SyncDataResultCallback() {
                @Override
                public void onSyncDataSuccess(ITask iTask) {
                    // If the map is already empty, for example after logout or when no task
                    // declared sync steps, the callback does nothing.
                    if (syncDataRecord.size() == 0)
                        return;
                    syncDataRecord.remove(iTask);
                    // Only the report that empties the map triggers the deferred broadcast, so it
                    // runs once per login.
                    if (syncDataRecord.size() == 0 && !isOnceLogin) {
                        TimerLogUtil.tick("TaskDispatcher.loginSuccess#onSyncDataSuccess");
                        for (ITask t : taskList) {
                            t.onLoginSuccess(token, curUser);
                            TimerLogUtil.tick("t.onLoginSuccess:" + t.TAG);
                        }
                        TimerLogUtil.tick("TaskDispatcher.loginSuccess#onSyncDataSuccess for end");
                    }
                }

                @Override
                public void onSyncDataFail(ITask iTask, RceErrorCode errorCode) {
                    RceLog.e(TAG, iTask.TAG + " sync " + errorCode);
                    if (!isOnceLogin)
                        loginFail(errorCode, null);
                }
            });

            TimerLogUtil.tick("TaskDispatcher.loginSuccess:" + t.TAG);
        }
        TimerLogUtil.tick("TaskDispatcher.loginSuccess 3333333333");
    }

    void loginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
        RceLog.d(TAG, "loginFail : " + errorCode);
        for (ITask t : taskList)
            t.onLoginFail(errorCode, loginInfo);
    }

    /**
     * Tasks hear onReLogin only if a login is active; the state change, cookie clearing and
     * request cancelling happen in every state.
     */
    synchronized void reLogin(ITask.ReLoginType type) {
        RceLog.d(TAG, "reLogin : curState = " + curTaskState);

        if (curTaskState.equals(TaskState.LOGIN))
            for (ITask t : taskList)
                t.onReLogin(type);
        curTaskState = TaskState.LOGOUT;
        httpClientHelper.clearAllCookie();
        httpClientHelper.cancelAllRequest();
    }

    void connectSuccess(String userId) {
        RceLog.d(TAG, "connectSuccess : " + userId);
        // Connection success is forwarded only while logged in, while connection failures go to
        // all tasks regardless of state.
        if (curTaskState.equals(TaskState.LOGIN))
            for (ITask t : taskList)
                t.onConnectSuccess(userId);
    }

    void connectFail(RongIMClient.ErrorCode errorCode) {
        RceLog.d(TAG, "connectFail : " + errorCode);
        for (ITask t : taskList)
            t.onConnectFail(errorCode);
    }

    void logout() {
        RceLog.d(TAG, "logout: curTaskState = " + curTaskState);

        curTaskState = TaskState.LOGOUT;
        if (syncDataRecord != null)
            syncDataRecord.clear();
        for (ITask t : taskList)
            t.onLogout();
        // Cleared after the tasks' onLogout, so they can still read the current user while
        // handling it.
        curUser = null;
    }

    void inactive() {
        RceLog.d(TAG, "inactive: curTaskState = " + curTaskState);
        // Unlike logout, repeated calls are no-ops once logged out, and the current user is kept.
        if (curTaskState == TaskState.LOGOUT)
            return;

        curTaskState = TaskState.LOGOUT;
        if (syncDataRecord != null)
            syncDataRecord.clear();
        for (ITask t : taskList)
            t.onInactive();
    }

    public void refreshFeatureConfig(ConfigInfo configInfo) {
        for (ITask t : taskList)
            t.onRefreshFeatureConfig(configInfo);
    }

    public HttpClientHelper getHttpClientHelper() {
        return httpClientHelper;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    private enum TaskState {
        INIT, LOGIN, LOGOUT
    }
}
