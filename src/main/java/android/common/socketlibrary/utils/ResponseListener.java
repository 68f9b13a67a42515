/*
 * Callback for one request's outcome: the response text on success, or an int error code.
 */
package android.common.socketlibrary.utils;

public interface ResponseListener {
    void onSuccess(String response);

    void onFail(int errorCode);
}
