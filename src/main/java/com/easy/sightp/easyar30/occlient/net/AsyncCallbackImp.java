/*
 * Implements every callback method as a no-op, so a caller can subclass it and override only what
 * it needs.
 */
package com.easy.sightp.easyar30.occlient.net;

public class AsyncCallbackImp<T> implements AsyncCallback<T> {
    @Override
    public void onProgress(String item, float progress) {

    }

    @Override
    public void onSuccess(T value) {

    }

    @Override
    public void onFail(Throwable e) {

    }
}
