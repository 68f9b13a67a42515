// Stand-in for the iFlytek MSC speech SDK (not served): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_BUSY = 10132;
    public static final int ERROR_ENGINE_INIT_FAIL = 10111;
    public static final int ERROR_NO_MATCH = 10118;
}
