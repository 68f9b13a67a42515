// Stand-in for the XY NemoSDK: error codes handed to the callbacks.
package com.valvirex.sdk.otf;

public final class NemoSDKErrorCode {
    public static final int SUCCESS = 0;
    public static final int INVALID_PARAM = 1;
    public static final int WRONG_PASSWORD = 2;
    public static final int NETWORK_UNAVAILABLE = 3;
    public static final int HOST_ERROR = 4;
    public static final int UNAUTHORIZED = 5;
    public static final int INVALID_APPID = 6;
    public static final int LOGIN_ACCOUNT_PASSWORD_NOT_MATCH = 7;
    public static final int LOGIN_TOKEN_AUTH_FAIL = 8;
    public static final int CONTAINS_SPEC_CHARS = 9;
    public static final int RECORD_PERMISSION = 10;
    public static final int RECORD_STORAGE = 11;

    private NemoSDKErrorCode() {
    }
}
