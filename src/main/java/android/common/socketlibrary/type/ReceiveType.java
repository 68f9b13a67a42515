/*
 * Names the two ways received data can be split into messages.
 */
package android.common.socketlibrary.type;

public enum ReceiveType {
    //分隔标识接收
    SEPARATION_SIGN,
    //定长标识接收
    FIXED_LENGTH,
}
