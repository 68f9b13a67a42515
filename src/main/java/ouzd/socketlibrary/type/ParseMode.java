/*
 * Lists two ways of parsing server replies: automatic or manual.
 */
package ouzd.socketlibrary.type;

/**
 * 服务器返回数据的解析方式
 */
public enum ParseMode {
     AUTO_PARSE,
     MANUALLY_PARSE
}
