/*
 * Delivers a Boolean result on the UI thread: onSuccess and onFail both post to TaskManager's UI
 * handler. A true result reaches onTrueOnUiThread, while a false result or a failure reaches
 * onFalseOnUiThread.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

/**
 * 针对返回值只是一个boolean的结果
 */
public abstract class BooleanResultCallback implements Callback<Boolean>{
    private static final String TAG = "BooleanResultCallback";

    @Override
    public final void onSuccess(final Boolean t) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // A false success is passed on as RceErrorCode.SUCCESS, so an override of
                // onFalseOnUiThread can tell it apart from the error codes that onFail forwards.
                if (t) {
                    onTrueOnUiThread();
                } else {
                    onFalseOnUiThread(RceErrorCode.SUCCESS);
                }
            }
        });
    }

    @Override
    public final void onFail(final RceErrorCode errorCode) {
        RceLog.e(TAG, "onFail: " + errorCode);
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFalseOnUiThread(errorCode);
            }
        });
    }

    /**
     * 返回为true，默认执行在ui线程
     */
    public abstract void onTrueOnUiThread();

    /**
     * 返回为false，默认执行在ui线程
     */
    public void onFalseOnUiThread(RceErrorCode errorCode) {
        // 默认为空，需要的话，自行覆盖
    }
}
