/*
 * Generic callback reporting either a success result or a failure value.
 */
package com.evletix.yxtp.callback;

public interface IBaseCallback<Success, Fail> {
    void onSuccess(Success success);
    void onFail(Fail fail);
}
