/*
 * Adapts Callback so subclasses receive results on the UI thread: onSuccess and onFail are final
 * and repost to TaskManager's UI handler, failures are logged first, and onFailOnUiThread does
 * nothing unless overridden.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

public abstract class SimpleResultCallback<T> implements Callback<T>{
    private static final String TAG = "SimpleResultCallback";
    public abstract void onSuccessOnUiThread(T ret);
    @Override
    public final void onSuccess(final T ret) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(ret);
            }
        });
    }

    @Override
    public final void onFail(final RceErrorCode errorCode) {
        RceLog.e(TAG, "onFail: " + errorCode);
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(errorCode);
            }
        });
    }

    public void onFailOnUiThread(RceErrorCode errorCode) {
    }
}
