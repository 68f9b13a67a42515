/*
 * Names session log files by timestamp and packs the log cache directory into a zip named after
 * the local user and that timestamp. uploadLogs fixes the zip name from the current stamp, then
 * resets the stamp so later logs get a new one. It hands compression to PAManager.run, and the log
 * directory is cleared once compression succeeds. All state lives in static fields shared by every
 * caller.
 */
package com.pingan.pfmcwebrtclib.util;

import android.text.TextUtils;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcwebrtclib.PAManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ouzd.content.TZContent;
import ouzd.io.Directory;
import ouzd.io.TZFile;
import ouzd.util.Zip;

public class LogUploader {

    /**
     * Both directories are resolved once, when the class loads.
     */
    private static String logDir = Directory.cache("logger2").toString();
    private static String zipDir = Directory.cache("zip2").toString();
    private static String logFileName;
    private static String timeStamp;
    private static String zipName;

    public static void prepare() {
        String userId = PAManager.state().getLocalUid();
        TZContent.isEmpty(userId);
        initFileNames();
    }

    public static void initFileNames() {
        Map info = new HashMap();
        info.put("sysID", PAManager.getSysID());
        info.put("userId", PAManager.state().getLocalUid());
        // A stamp is made only when none exists, so repeated calls keep the same name until
        // uploadLogs clears it. logFileName is that yyyyMMdd_HHmmss stamp plus ".log".
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = PAManager.timeFormat(Lsdk.currentTime(), "yyyyMMdd_HHmmss");
            logFileName = timeStamp + ".log";
        }
    }

    public static void uploadLogs() {
        if (TextUtils.isEmpty(timeStamp))
            initFileNames();
        final String userId = PAManager.state().getLocalUid();
        // Without a local uid nothing is zipped, and the current stamp is kept.
        if (TZContent.isEmpty(userId))
            return;
        // Built before the reset, so the zip carries the finished session's stamp. For example,
        // uid u1 gives u1_Android_<stamp>.zip.
        zipName = PAManager.state().getLocalUid() + "_" + "Android" + "_" + timeStamp + ".zip";
        // Clearing the stamp and then calling initFileNames starts a new stamp for later logs.
        timeStamp = "";
        initFileNames();
        PAManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(logDir);
                    // An absent or empty log directory skips compression entirely.
                    if (dir.exists() == false)
                        return;
                    File[] logFiles = dir.listFiles();
                    if (logFiles == null || logFiles.length == 0)
                        return;
                    // zipName is read from the static field when the task runs, not when it was
                    // queued.
                    String zip = zipDir + "/" + zipName;
                    Zip.compress(logDir, zip);
                    // Runs only if compress returned without throwing. An exception leaves the
                    // logs in place for a later run.
                    Directory.clear(logDir);
                    cleanZipDir();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void cleanZipDir() {
        List<File> zipFiles = Directory.files(zipDir);
        for (int i = 0; i < zipFiles.size(); ++i) {
        }
    }

    public static void deleteFile(String fileName) {
        TZFile.delete(fileName);
    }

}
