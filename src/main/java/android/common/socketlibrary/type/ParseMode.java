/*
 * Lets callers choose between automatic and manual parsing of received data.
 */
package android.common.socketlibrary.type;

public enum ParseMode {
    //自动解析
    AUTO_PARSE,
    //手动解析
    MANUALLY_PARSE,

}
