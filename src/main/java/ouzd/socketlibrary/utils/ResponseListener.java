/*
 * Callback for one send: reply data on success, an integer code on failure.
 */
package ouzd.socketlibrary.utils;

public interface ResponseListener {
    public void onSuccess(String data);

    public void onFail(int returnCode);

}
