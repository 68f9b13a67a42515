/*
 * Turns the two session error codes into a re-login request on the dispatcher; every other error
 * code is ignored.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

public class RceInterceptor {
    private TaskDispatcher dispatcher;
    private static final String TAG = "RceInterceptor";

    public RceInterceptor() {
    }

    void setDispatcher(TaskDispatcher taskDispatcher) {
        this.dispatcher = taskDispatcher;
    }

    /**
     * setDispatcher must run first; a null errorCode makes the switch throw.
     */
    public void intercept(RceErrorCode errorCode) {
        switch (errorCode) {
            case USER_UNAUTHORIZED:
            case USER_NO_LOGIN:
                RceLog.i(TAG, "intercept : " + errorCode);
                dispatcher.reLogin(ITask.ReLoginType.TYPE_LOGIN_EXPIRED);
                break;
        }
    }
}
