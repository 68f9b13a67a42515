package com.evletix.idm.authsdk;

/**
 * Callbacks made by IDMAuthSDK after a face authentication request.
 */
public interface OnIDMAuthListener {

    /**
     * Callback when IDM authentication is success.
     *
     * @param msg result message
     */
    void onSuccess(String msg);

    /**
     * Callback when IDM authentication is failure.
     *
     * @param msg result message
     */
    void onFailure(String msg);
}
