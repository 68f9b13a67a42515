/*
 * Sends socket-layer log text to Lsdk.writersdkpoint. The debug-level methods (debug, debugObject,
 * logDetail, logDetailLong) write only when the enabled flag is true. That flag starts false and
 * nothing here changes it. logError, logException and logThrowable write their message line
 * unconditionally and then pass the exception or throwable to Lsdk.err; log writes its text
 * directly.
 */
package com.pingan.pfmcsocket.websocket.util;

import com.pingan.pfmcbase.log.Lsdk;

/**
 * 日制记录调用
 */
public class SocketLogger {

    /**
     * Starts false and has no setter here, so isEnabled reports false and the gated methods write
     * nothing.
     */
    private boolean enabled = false;

    public void debug(String msg) {
        if (enabled) {
            Lsdk.writersdkpoint(msg);
        }
    }

    public void logError(String details, Exception ex) {
        Lsdk.writersdkpoint(details + ":" + ex.getMessage());
        Lsdk.err(ex);
    }

    public void debugObject(String msg,Object obj) {
        if (enabled) {
            Lsdk.writersdkpoint(msg);
        }
    }

    public void logException(String details,Exception ex) {
        Lsdk.writersdkpoint(details+":"+ex.getMessage());
        Lsdk.err(ex);
    }

    public void logDetail(String details,int id,String priority) {
        if (enabled) {
            Lsdk.writersdkpoint(details+":"+id+":"+priority);
        }
    }

    public void logDetailLong(String details,int id,long priority) {
        if (enabled) {
            Lsdk.writersdkpoint(details+":"+id+":"+priority);
        }
    }

    public void logThrowable(String details, String methodName, Throwable throwable) {
        Lsdk.writersdkpoint(details+":"+methodName+throwable.getMessage());
        Lsdk.err(throwable);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void log(String s) {
        Lsdk.writersdkpoint(s);
    }
}
