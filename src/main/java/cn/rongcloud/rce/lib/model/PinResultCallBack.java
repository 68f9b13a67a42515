/*
 * Callback for pin operations that moves progress, success and failure reports onto the UI handler
 * supplied by TaskManager. Background code calls onProgress, onSuccess or onFail, and each posts a
 * Runnable that runs the matching OnUiThread method. Subclasses must implement the success method
 * and may override the other two, which do nothing by default.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;

public abstract class PinResultCallBack {
    public abstract void onSuccessOnUiThread();

    public void onProgressOnUiThread(int progress) {

    }

    public void onFailOnUiThread(RceErrorCode errorCode) {

    }

    /**
     * progress is final so the posted Runnable can capture it. The call returns before
     * onProgressOnUiThread runs.
     */
    public void onProgress(final int progress) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onProgressOnUiThread(progress);
            }
        });
    }

    public void onSuccess() {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread();
            }
        });
    }

    public void onFail(final RceErrorCode errorCode) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(errorCode);
            }
        });
    }
}
