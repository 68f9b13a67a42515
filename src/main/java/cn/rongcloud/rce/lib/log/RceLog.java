/*
 * Static helpers i, w, d and e pass a tag and text to FwLog.write, each with a fixed priority: e
 * uses 2, w uses 3, i uses 4 and d uses 5.
 */
package cn.rongcloud.rce.lib.log;

import io.rong.common.fwlog.FwLog;

/**
 * Logging tool writing through FwLog
 */
public class RceLog {

    public static void i(String tag, String log) {
        log(tag, log, 4);
    }

    public static void w(String tag, String log) {
        log(tag, log, 3);
    }

    public static void d(String tag, String log) {
        log(tag, log, 5);
    }

    public static void e(String tag, String log) {
        log(tag, log, 2);
    }

    private static void log(String tag, String log, int priority) {
        // Every entry goes out with the same 1024 argument and puts the caller's text under the
        // key "content".
        FwLog.write(priority, 1024, tag, "content", log);
    }

}
