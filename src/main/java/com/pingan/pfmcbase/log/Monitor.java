/*
 * Records call signalling, API calls, errors and network and KPI data into per-call JSON-array log
 * files under Constant.logCacheDir, and packs finished logs into zip archives. Every public event
 * method sends a point through Lsdk. All of them except the two-argument err also build a
 * LogEntity when isRecord is set and hand its JSON to printCl. printCl, printIl, printKpi and
 * printWL write on the shared executor: the first record creates a file named with calllogtime,
 * and later records are added to it. The static file paths and calllogtime are shared state;
 * zip(true), run by closecall, resets them so the next records start new files. zip moves leftover
 * cache files to Constant.logTmpDir through recoverLogFiles, zips that directory into
 * Constant.tmpZipDir and then notifies the registered LogDirListener.
 */
package com.pingan.pfmcbase.log;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.BaseConfig;
import com.pingan.pfmcbase.config.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import ouzd.content.TZContent;
import ouzd.io.TZFile;
import ouzd.log.Log;
import ouzd.util.TZDate;
import ouzd.util.TZSharedPreferences;
import ouzd.util.Zip;

/**
 * 日志记录与压缩
 */
public class Monitor implements LKey {

    /**
     * Shared-preferences key read by recoverLogFiles; the value stored under it replaces
     * everything after the first "___" in the names of older cache files.
     */
    public static final String CALLLOGNAME = "CALLLOG_NAME";
    private static String roomId = "roomid";
    /**
     * Gate for file recording: while false, recordLog and printCl, printIl, printKpi and printWL
     * write nothing, though the Lsdk points and the logcat output of printCl still happen.
     */
    public static boolean isRecord = false;


    /**
     * Paths of the current call's cl, il, ul, wl and kpi files; a null path makes the next print
     * call of that kind create a new file named with calllogtime, and zip clears them, while
     * ulFilePath is recomputed by every newLogUlFile run.
     */
    private static String callLogFilePath;
    private static String ilFilePath;
    private static String ulFilePath;
    private static String wlFilePath;
    private static String kpiFilePath;

    protected static String roomNum = "roomNum";
    protected static String roomtype = "roomtype";

    /**
     * Timestamp placed after "___" in every per-call cache file name; it starts at class load, is
     * reset by zip(true) and can be overwritten from a file name in recoverLogFiles.
     */
    public static long calllogtime = Lsdk.currentTime();

    public static void setroomid(String rtype,String rid,String rn) {
        roomtype = rtype;
        roomId = rid;
        roomNum = rn;
    }

    /**
     * 上行日志文件名模板，占位符由 rename 替换
     */
    private static String ulFileTemplate = Constant.logCacheDir + "/ul__inputUserId__sessionId__sysId__startTimeStamp__endTimeStamp.log";



    /**
     * Fills the placeholder tokens of a file name template from the current session data; a token
     * whose value is empty stays literally in the name, e.g. with no phone the name keeps
     * "inputUserId". startTimeStamp is always replaced by the current time, while endTimeStamp is
     * left for recoverLogFiles to fill, and String.replace changes every occurrence of a token.
     */
    protected static String rename(String log) {
        if (!TZContent.isEmpty(PFMCBase.data().getPhone())) {
            log = log.replace("inputUserId", PFMCBase.data().getPhone());
        }
        if (!TZContent.isEmpty(PFMCBase.data().getSessionId())) {
            log = log.replace("sessionId", PFMCBase.data().getSessionId());
        }
        if (!TZContent.isEmpty(PFMCBase.getSysID())) {
            log = log.replace("sysId", PFMCBase.getSysID());
        }
        if (!TZContent.isEmpty(PFMCBase.data().getRoomType())) {
            log = log.replace("roomType", PFMCBase.data().getRoomType());
        }
        if (!TZContent.isEmpty(PFMCBase.data().getRoomID())) {
            log = log.replace("roomId", PFMCBase.data().getRoomID());
        }

        log = log.replace("startTimeStamp", "" + Lsdk.currentTime());
        return log;
    }

    /**
     * 获取线程池子
     *
     * @return
     */

    public static ExecutorService getExecutor() {
        // Every file write and zip in this class is queued on this Lsdk executor, so callers
        // return before the work is done.
        return Lsdk.executorsdk;
    }

    /**
     * The print methods pass it the ","-prefixed records that follow a file's first one, and
     * recoverLogFiles passes the closing "]".
     */
    protected static void writer(String filePath, String logcontent) {
        Ls.writerUTF8(filePath, logcontent);
    }

    protected static boolean isOpenLogcat() {
        return BaseConfig.instance().isOpenLogcat();
    }


    /**
     * 输出发送信息
     *
     * @param remoteUserId 远程用户ID,用于多人视频
     * @param signalExff   发送的SignalExff
     * @param signalString 输出信息
     */
    public static void sendSignal(String remoteUserId, String signalExff, String signalString) {
        // An empty remoteUserId makes the entry fall back to the local uid; the tag goes in the
        // send position of the entry and the text in the callback position.
        Lsdk.writersdkpoint(remoteUserId, "sendSignal", signalExff);
        recordLog(TZContent.isEmpty(remoteUserId) ? PFMCBase.data().getUid() : remoteUserId, signalExff, null, signalString, null, null);
    }

    /**
     * 发送信息结果
     *
     * @param remoteUserId 远程用户ID,用于多人视频
     * @param resultExff   发送的结果
     * @param resultString 输出结果
     */
    public static void resultSignal(String remoteUserId, String resultExff, String resultString) {
        Lsdk.writersdkpoint(remoteUserId, "resultSignal", resultExff);
        // The result tag goes in the result position of the entry and the text in the callback
        // position.
        recordLog(TZContent.isEmpty(remoteUserId) ? PFMCBase.data().getUid() : remoteUserId, null, resultExff, resultString, null, null);
    }


    /**
     * 接收信息
     *
     * @param remoteUserId 远程用户ID,用于多人视频
     * @param inputExff    发送的接收到的信息
     * @param inputString  输出结果
     */
    public static void receivedSignal(String remoteUserId, String inputExff, String inputString) {
        Lsdk.writersdkpoint(remoteUserId, "receivedSignal", inputExff);
        // inputExff is stored in the same result position that resultSignal uses, so in the call
        // log the two entry kinds have the same shape.
        recordLog(TZContent.isEmpty(remoteUserId) ? PFMCBase.data().getUid() : remoteUserId, null, inputExff, inputString, null, null);
    }

    /**
     * API操作
     *
     * @param api
     * @param parm
     */
    public static void apiOperation(String api, Object... parm) {
        // Builds a call-like string: apiOperation("mute", true, 3) gives "mute(true,3)", no
        // arguments give "mute()", and only an explicit null array leaves the bare name; the text
        // goes to the point and to the log position of an entry with no uid.
        StringBuffer sb = null;
        if (parm != null) {
            sb = new StringBuffer();
            sb.append(api);
            sb.append("(");
            for (int i = 0; i < parm.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(parm[i]);
            }
            sb.append(")");
        }
        String s = sb != null ? sb.toString() : api;
        Lsdk.writersdkpoint("api", s);
        recordLog("", null, null, null, s, null);
    }

    /**
     * 操作
     *
     * @param peerQuit
     */
    public static void peerOperation(String remoteUserId, String peerQuit) {
        // The text goes in the log position; unlike the signal methods there is no fallback, so an
        // empty remoteUserId leaves the entry without a uid.
        Lsdk.writersdkpoint(remoteUserId, "peer", peerQuit);
        recordLog(remoteUserId, null, null, null, peerQuit, null);
    }

    public static void operation(String info) {
        // Logged with an empty uid, so the entry carries no uid field value.
        Lsdk.writersdkpoint("", "oper", info);
        recordLog("", null, null, null, info, null);
    }

    /**
     * 输出异常信息
     *
     * @param remoteUserId 远程用户ID,用于多人视频
     * @param userExff     异常的标签
     * @param expTxt       异常的内容
     */
    public static void err(String remoteUserId, String userExff, String expTxt) {
        Lsdk.writersdkpoint(remoteUserId, "error", userExff + ":" + expTxt);
        // The tag and text are joined as "tag:text" and put in the error position of the entry.
        recordLog(remoteUserId, null, null, null, null, userExff + ":" + expTxt);
    }

    /**
     * 输出异常信息
     *
     * @param tag
     * @param expTxt
     */

    public static void err(String tag, String expTxt) {
        // Adds the stack of this call after the message, one frame per line and starting with this
        // method's own frame; the result only goes to the Lsdk point and is not recorded in the
        // call log file.
        StringBuffer sb = new StringBuffer();
        sb.append(expTxt);
        sb.append("\n");
        StackTraceElement[] messages = new Throwable().getStackTrace();
        for (StackTraceElement sts : messages) {
            sb.append(sts.toString());
            sb.append("\n");
        }
        Lsdk.writersdkpoint(null, "error", tag + ":" + sb);
    }

    /**
     * Builds one LogEntity from the six values, setting the uid only when it is non-empty, and
     * passes its JSON to printCl; it returns at once while isRecord is false.
     */
    private static void recordLog(String uid, String send, String result, String callback, String log, String err) {
        if (!isRecord) return;
        LogEntity logEntity = new LogEntity();
        if (!TZContent.isEmpty(uid)) logEntity.setUid(uid);
        logEntity.setLog(send, result, callback, log, err);
        printEntity(logEntity);
    }


    /**
     * Ends the call in Lsdk, then starts a separate thread that waits about 500 ms and runs
     * zip(true), which starts new cache files for the next call; an interrupted sleep is ignored
     * and the zip still runs.
     */
    public static void closecall() {
        Lsdk.closecall();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                Monitor.zip(true);
            }
        }).start();
    }


    /**
     * 输出日志文件
     *
     * @param filePath
     * @param logContent
     * @return
     */
    private static boolean writeLogFile(String filePath, String logContent) {
        // Returns true only when the file exists or was created and the write threw nothing; any
        // exception is printed and gives false.
        try {
            if (Ls.createOrExistsFile(filePath)) {
                writeLogLine(filePath, logContent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void writeLogLine(String filePath, String logContent) {

        // Content starting with "{" is embedded as a raw JSON object, anything else as a quoted
        // string, e.g. "abc" written at time 1000 becomes [{"opt":1000,"log":"abc"}.
        if (logContent.startsWith("{")) {
            TZFile.write(filePath, "[{\"opt\":" + Lsdk.currentTime() + ",\"log\":" + logContent + "}", true);
        } else {
            TZFile.write(filePath, "[{\"opt\":" + Lsdk.currentTime() + ",\"log\":\"" + logContent + "\"}", true);
        }

    }

    /**
     * 输出对象
     *
     * @param log
     */
    private static void printEntity(LogEntity log) {
        // Serialization and write failures are swallowed here, so a failing entity never reaches
        // the caller.
        try {
            String logJson = PFMCBase.zson(log);
            printCl(logJson);
        } catch (Exception e) {
        }
    }

    /**
     * 压缩
     *
     * @param isClear 是否清除上一次呼叫数据
     */
    public static void zip(final boolean isClear) {
        Ls.log("压缩日志");
        // All work runs on the shared executor, so zip returns at once and the listener is
        // notified from that executor.
        getExecutor().execute(new Runnable() {
            public void run() {
                // A clearing run starts a new call: the new calllogtime and null paths make the
                // next print calls create fresh files, and the old files no longer match the
                // current calllogtime that recoverLogFiles skips.
                if (isClear) {
                    calllogtime = Lsdk.currentTime();
                    wlFilePath = null;
                    kpiFilePath = null;
                    ilFilePath = null;
                    callLogFilePath = null;
                }
                try {
                    ulFilePath = null;
                    recoverLogFiles();

                    boolean isZip = false;
                    try {
                        // Zips every file in logTmpDir into one archive named sysId_phone_time.zip
                        // under tmpZipDir; an absent or empty directory leaves isZip false, so
                        // nothing is renamed or cleared.
                        File tmpDir = new File(Constant.logTmpDir);
                        if (tmpDir.exists()) {
                            File[] files = tmpDir.listFiles();
                            if (files != null && files.length != 0) {
                                ArrayList<String> temp = new ArrayList<>();
                                for (File f : files) {
                                    temp.add(f.toString());
                                }
                                Zip.zipFiles(temp, Constant.tmpZipDir + "/" + PFMCBase.getSysID() + "_" + PFMCBase.data().getPhone() + "_" + Lsdk.currentTime() + ".zip");
                                isZip = true;
                            }
                        }
                        // After a zip, files whose path contains "ol__" are renamed to the same
                        // path with "logTmp" replaced by "logger" and "ol__" replaced by a
                        // ddHHmmss_ date prefix; then logTmpDir is cleared.
                        if (isZip) {
                            File file = new File(Constant.logTmpDir);
                            File[] files = file.listFiles();
                            String date = TZDate.getCurrentDate("ddHHmmss_");
                            for (File f : files) {
                                String p = f.toString();
                                if (p.contains("ol__")) {
                                    p = p.replace("ol__", date);
                                    f.renameTo(new File(p.replace("logTmp", "logger")));
                                }
                            }
                            TZFile.clearFileWithPath(Constant.logTmpDir);
                        }

                    } catch (Exception e) {
                        Lsdk.err(e);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Lsdk.err(e);
                    e.printStackTrace();
                }

                // The listener gets tmpZipDir after every run, whether or not a zip was made or an
                // exception was caught.
                if (uploadDirCallback != null) {
                    uploadDirCallback.onLogDirReady(Constant.tmpZipDir);
                }
            }
        });
    }

    /**
     * Holds a single listener: a later setUpLoadLogDir call replaces it, and null turns the notice
     * off.
     */
    private static LogDirListener uploadDirCallback;

    public static void setUpLoadLogDir(LogDirListener callback) {
        uploadDirCallback = callback;
    }

    /**
     * 启动异常恢复，把异常文件重新复制到压缩目录里面
     */
    protected static void recoverLogFiles() {
        // Moves cache files left from earlier calls into the temp directory so zip can pack them;
        // tmpZipDir is created first, even when the cache directory is missing or empty.
        try {
            new File(Constant.tmpZipDir).mkdirs();
            File file = new File(Constant.logCacheDir);
            if (!file.exists()) return;
            File[] files = file.listFiles();
            if (files == null || files.length == 0) return;

            // callLog is the name suffix saved under CALLLOGNAME, and whether it is empty decides
            // which of the two modes the loop below runs in.
            String callLog = TZSharedPreferences.getString(PFMCBase.getContext(), CALLLOGNAME);
            Ls.log(callLog);

            // With a saved suffix, ul__ upload files are always moved; pfmcol.cache files, names
            // without "___" and files of the current calllogtime are skipped; any other file keeps
            // only the part before its first "___" plus callLog.
            for (File f : files) {
                try {
                    String filePath = f.getAbsolutePath();
                    Ls.log(filePath);
                    // With no saved suffix nothing is moved and the text after "___" is parsed as
                    // calllogtime instead. For example, "cl___1234.log" sets 1234 and ends the
                    // whole method. A value of 0 or less moves on to the next file. A name without
                    // "___" or with a non-numeric suffix throws, resets calllogtime to now and
                    // also moves on.
                    if (TZContent.isEmpty(callLog)) {
                        try {
                            String cl = filePath.replace(".log", "");
                            String[] cn_arr = cl.split("___");
                            calllogtime = Long.parseLong(cn_arr[1]);
                            if (calllogtime > 0) {
                                return;
                            }
                        } catch (Exception e) {
                            calllogtime = Lsdk.currentTime();
                        }
                        continue;
                    } else if (filePath.contains("ul__")) {
                        // 上行日志
                    } else if (filePath.contains("pfmcol.cache")) {
                        Ls.log("2 " + filePath);
                        continue;
                    } else if (!filePath.contains("___")) {
                        Ls.log("1 " + filePath);
                        continue;
                    } else if (filePath.contains("___" + calllogtime)) {
                        Ls.log("3 " + filePath);
                        continue;
                    } else {
                        // Example: "il___1234.log" with callLog "S" becomes "ilS".
                        String[] cn_arr = filePath.split("___");
                        filePath = cn_arr[0] + callLog;
                    }
                    // The path moves from logCache to logTmp, and an endTimeStamp token, as left
                    // by rename in upload file names, gets the current time; the file is then
                    // renamed and a closing "]" is written to the new path.
                    filePath = filePath.replace("logCache", "logTmp").replace("endTimeStamp", "" + Lsdk.currentTime());
                    Ls.log(filePath);
                    f.renameTo(new File(filePath));
                    writer(filePath, "]");
                    //输出异常文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }


    public static void newLogUlFile(final String ul) {
        // The logcat copy is printed at once on the caller's thread and the file work runs on the
        // executor. Each run derives a new ul__ name from the template with the current start time
        // and writes ul as one entry. Unlike the print methods, this does not check isRecord.
        if (isOpenLogcat()) Log.log(0, 2, 0, "PFMC", new Object[]{ul});
        getExecutor().execute(new Runnable() {
            public void run() {
                ulFilePath = Monitor.rename(ulFileTemplate);
                Monitor.writeLogFile(ulFilePath, ul);
            }
        });
    }

    public static void printCl(final String cl) {
        // Logcat output does not depend on isRecord; only the file write does.
        if (isOpenLogcat()) Log.log(0, 2, 0, "PFMC", new Object[]{cl});
        if (!isRecord) return;
        getExecutor().execute(new Runnable() {
            public void run() {
                // The first record of a call creates cl___<calllogtime>.log holding "[" and the
                // record; later ones add "," and the record, building a JSON array that
                // recoverLogFiles closes with "]".
                if (callLogFilePath == null) {
                    callLogFilePath = Constant.logCacheDir + "/cl___" + calllogtime + ".log";
                    Monitor.createOrExistsRTCFile(callLogFilePath, cl);
                    return;
                }
                Monitor.writer(callLogFilePath, "," + cl);
            }
        });
    }

    public static void printIl() {
        if (!isRecord) return;
        getExecutor().execute(new Runnable() {
            public void run() {
                // Each call snapshots a new LogNet and stores its JSON, using the same
                // create-then-add pattern as printCl with an il___ file.
                if (ilFilePath == null) {
                    ilFilePath = Constant.logCacheDir + "/il___" + calllogtime + ".log";
                    Monitor.createOrExistsRTCFile(ilFilePath, PFMCBase.zson(new LogNet()));
                    return;
                }
                Monitor.writer(ilFilePath, "," + PFMCBase.zson(new LogNet()));
            }
        });
    }

    public static void printKpi(final String cl) {
        if (!isRecord) return;
        getExecutor().execute(new Runnable() {
            public void run() {
                // Same create-then-add pattern as printCl, with a kpi___ file.
                if (kpiFilePath == null) {
                    kpiFilePath = Constant.logCacheDir + "/kpi___" + calllogtime + ".log";
                    Monitor.createOrExistsRTCFile(kpiFilePath, cl);
                    return;
                }
                Monitor.writer(kpiFilePath, "," + cl);
            }
        });
    }

    public static void printWL(final String cl) {
        if (!isRecord) return;
        getExecutor().execute(new Runnable() {
            public void run() {
                // Same create-then-add pattern as printCl, with a wl___ file.
                if (wlFilePath == null) {
                    wlFilePath = Constant.logCacheDir + "/wl___" + calllogtime + ".log";
                    Monitor.createOrExistsRTCFile(wlFilePath, cl);
                    return;
                }
                Monitor.writer(wlFilePath, "," + cl);
            }
        });
    }


    /**
     * Returns false for an empty path, a parent directory that cannot be made or an IOException.
     * For an existing path it returns whether that path is a regular file and writes nothing. The
     * content, after "[", is written only when this call created the file.
     */
    protected static boolean createOrExistsRTCFile(String filePath, String content) {
        if (TZContent.isEmpty(filePath)) return false;
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        if (!Ls.createOrExistsDir(file.getParentFile())) return false;
        try {
            result = file.createNewFile();
            if (result) {
                TZFile.write(filePath, "[" + content, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean newLogFile(String dir, String showTime) {
        return true;
    }


    /**
     * Receives the directory holding the zip archives after each zip run.
     */
    public interface LogDirListener {
        void onLogDirReady(String dir);
    }
}
