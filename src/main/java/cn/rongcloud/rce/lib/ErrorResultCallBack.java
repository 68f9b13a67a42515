/*
 * Moves callback results onto the UI thread. onSuccess and onFail post a Runnable to TaskManager's
 * UI handler, which then calls the abstract onSuccessOnUiThread or onFailOnUiThread with the same
 * values.
 */
package cn.rongcloud.rce.lib;

public abstract class ErrorResultCallBack<T> {
    abstract void onSuccessOnUiThread(final T code);

    abstract void onFailOnUiThread(final RceErrorCode errorCode, final T code);

    public void onSuccess(final T code){
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(code);
            }
        });
    }

    public void onFail(final RceErrorCode errorCode, final T code){
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(errorCode, code);
            }
        });
    }
}
