/*
 * Int status codes for socket operations; DISCONNECT is the only negative one.
 */
package android.common.socketlibrary.utils;

public interface SocketCode {
    int SUCCESS = 0,
            SEND_FAIL = 1,
            TIME_OUT = 2,
            DISCONNECT = -1,
            SEND_TO_LONG = 3;

}
