/*
 * Callback for asynchronous work that reports progress and then either a result value or a
 * failure.
 */
package com.easy.sightp.easyar30.occlient.net;

public interface AsyncCallback<T> {
    void onProgress(String item, float progress);

    void onSuccess(T value);

    void onFail(Throwable e);
}
