/*
 * Hands every caller the one SocketLogger created at class load, whatever class is passed in.
 */
package com.pingan.pfmcsocket.websocket.util;

/**
 *  所有类共用同一个Log实例
 */
public class SocketLoggerFactory {
    private static SocketLogger sharedLogger = new SocketLogger();

    public static SocketLogger getLogger(Class clz) {
        return sharedLogger;
    }
}
