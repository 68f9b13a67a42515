/*
 * Integer result codes: zero means success, positive values are send failures, and negative one
 * means disconnected.
 */
package ouzd.socketlibrary.utils;

/**
 * 接口相应码
 */

public interface SocketCode {
    int SUCCESS = 0;
    int SEND_FAIL = 1;
    int TIME_OUT = 2;
    int DISCONNECT=-1;
    int SEND_TO_LONG = 3;
}
