/*
 * Generic async result: either a success value or an error code.
 */
package cn.rongcloud.rce.lib;

public interface Callback<T> {

    void onSuccess(T model);

    void onFail(RceErrorCode errCode);
}
