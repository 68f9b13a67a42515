/*
 * Base class for tasks that receive login, connection, sync and configuration events through
 * overridable hooks that do nothing by default, so a subclass overrides only the events it needs.
 * onInit stores the Context and TaskDispatcher in protected fields, and subclass methods read them
 * later, so onInit must run before any of them.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imlib.RongIMClient;

public abstract class ITask {
    /**
     * getClass() is resolved at runtime, so each subclass gets its own simple name, for example
     * "PresenceTask".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected TaskDispatcher taskDispatcher;

    /**
     * Overrides should call super first; otherwise context and taskDispatcher stay null for the
     * subclass's later calls.
     */
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        this.context = context;
        this.taskDispatcher = taskDispatcher;
    }

    /**
     * 导致跨多个Task的数据更新者, 数据更新完后, 执行 {@link SyncDataResultCallback#onSyncDataSuccess(ITask)} 或者
     * {@link SyncDataResultCallback#onSyncDataFail(ITask, RceErrorCode)}}
     *
     * @param userType {@link UserType}
     * @param callback {@link SyncDataResultCallback#onSyncDataSuccess(ITask)}
     * {@link SyncDataResultCallback#onSyncDataFail(ITask, RceErrorCode)}
     */
    protected void onPrepareSyncData(UserType userType, SyncDataResultCallback callback) {

    }

    /**
     * 返回初始时 多个Task中需要更新的数据的总条数, 以便实现更新进度显示.
     * 实现{@link #onPrepareSyncData(UserType, SyncDataResultCallback)}后,必须要实现该方法
     */
    protected int onSyncDataCount(UserType userType) {
        // 0 suits tasks that add nothing to the sync progress total.
        return 0;
    }

    protected void onLoginSuccess(String token, StaffInfo staffInfo) {
    }

    protected void onLoginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
    }

    protected void onLogout() {
    }

    protected void onConnectSuccess(String userId) {
    }

    protected void onConnectFail(RongIMClient.ErrorCode errorCode) {
    }


    protected void onReLogin(ReLoginType type) {
    }


    protected void onInactive() {
    }


    /**
     * Its abstract methods are package-private, so only classes in this package can implement or
     * call them.
     */
    abstract static class SyncDataResultCallback {

        abstract void onSyncDataSuccess(ITask task);

        abstract void onSyncDataFail(ITask task, RceErrorCode errorCode);
    }


    protected void onRefreshFeatureConfig(ConfigInfo configInfo) {
    }


    /**
     * Passed to onReLogin to tell which condition requires signing in again.
     */
    public enum ReLoginType {
        TYPE_PASSWORD_CHANGED,

        /**
         * 登录过期
         */
        TYPE_LOGIN_EXPIRED,

        /**
         * 未登录
         */
        TYPE_NOT_LOGIN,

        TYPE_ACCOUNT_DISABLE,

    }


}
