package com.pingan.pfmcrtc.media;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Constant;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcrtc.mode.LogKpi;
import com.pingan.pfmcrtc.mode.LogRtcBean;
import com.pingan.pfmcrtc.remote.PeerConnectionController;

import java.io.File;

/**
 * RTC 层的日志入口：signal / api / peer / err / newLogFile 等由 Monitor 提供，这里补上 RTC 数据的记录。
 */
public class RtcLogger extends Monitor {
    /** Zipped logs older than this are deleted at login. */
    private static final long ZIP_KEEP_MS = 7 * 24 * 60 * 60 * 1000L;

    public static void recordRtcLog(LogRtcBean rtcBean) {
        printWL(PFMCBase.zson(rtcBean));
    }

    public static void reportKpi(PeerConnectionController controller) {
        printKpi(PFMCBase.zson(new LogKpi().setPeerConnectionController(controller)));
    }

    public static void finishCallLog() {
        closecall();
    }

    public static void recoverLogFiles() {
        Monitor.recoverLogFiles();
    }

    public static void stopWebrtcLog() {
        // This only clears the recording flag inherited from Monitor.
        isRecord = false;
    }

    public static void cleanExpiredZips() {
        for (String dir : new String[]{Constant.logZipDir, Constant.rtcZipDir}) {
            // A directory that does not exist gives null and is skipped. Age is measured from
            // last-modified time, and failed deletes are ignored.
            File[] files = new File(dir).listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (System.currentTimeMillis() - f.lastModified() > ZIP_KEEP_MS) {
                    f.delete();
                }
            }
        }
    }
}
