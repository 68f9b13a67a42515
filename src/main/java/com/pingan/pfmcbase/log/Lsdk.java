/*
 * Turns SDK trace calls into text records and writes each one three ways. Each record is appended
 * to a per-call "ol___" file in the log cache directory by a single-thread executor. It is also
 * buffered in a LogCache that is built on first use, and echoed to logcat when logcat output or
 * debug mode is on. The point methods format their arguments, wrap them in an SDKPoint with an id
 * and action, and pass them through writeLog. addroom writes a device and room header, closecall
 * flushes the call summary and the cache, and zip queues file housekeeping on the same executor,
 * so it runs after any file writes already queued.
 */
package com.pingan.pfmcbase.log;

import android.os.Build;
import android.util.Log;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.BaseConfig;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.config.Constant;
import com.pingan.pfmcbase.mode.PFMCURL;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ouzd.content.TZContent;
import ouzd.io.TZFile;
import ouzd.util.TZApp;
import ouzd.util.TZDate;
import ouzd.util.TZDevice;
import ouzd.util.TZNetwork;
import ouzd.util.TZSharedPreferences;
import ouzd.util.Zip;

public class Lsdk implements LKey {

    /**
     * Created on first use by getLogCache; read it through that method so the cache always exists.
     */
    private static LogCache logCache;
    private static String defaultLogPath;

    /**
     * Counter used only by sequence; it runs from 0 to 9999 and then starts again at 0.
     */
    private static long sequenceCounter;
    public static final String pfmclog = "pfmclog";

    // ==================================日志相关===========================================================

    public static final ExecutorService executorsdk = Executors.newSingleThreadExecutor();

    private static long loginTime;

    public static long getLoginTime() {
        return loginTime;
    }

    /**
     * Stores the login time and formats the time since then as days-hours:minutes:seconds.millis
     * with no zero padding. For example, an elapsed time of 90061001 ms gives millis 1, seconds
     * 90061 (so 1), minutes 1501 (so 1), hours 25 (so 1) and 1 day, which is "1-1:1:1.1".
     */
    public static void setLoginTime(long logintime) {
        Lsdk.loginTime = logintime;
        // 距登录时间的间隔，格式：天-时:分:秒.毫秒
        long elapsed = System.currentTimeMillis() - logintime;
        long millis = elapsed % 1000L;
        long totalSeconds = elapsed / 1000L;
        long seconds = totalSeconds % 60L;
        long totalMinutes = totalSeconds / 60L;
        long minutes = totalMinutes % 60L;
        long totalHours = totalMinutes / 60L;
        long hours = totalHours % 24L;
        // timestamp is set before the point is written, so the record and any later buildLogHeader
        // both see the new value.
        timestamp = totalHours / 24L + "-" + hours + ":" + minutes + ":" + seconds + "." + millis;
        writersdkpoint(null, "time", "STAMP:" + timestamp + ",LTIME:" + TZDate.getCurrentDate("yyyy/MM/dd-HH:mm:ss.SSS") + ",");
    }

    public static String getTimestamp() {
        return timestamp;
    }

    /**
     * Stays empty until setLoginTime is first called.
     */
    private static String timestamp = "";

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Combines the current milliseconds with the counter: if the counter goes from 41 to 42 at
     * time t, the result is t*1000+42. The counter is not reset when the millisecond changes.
     */
    public static long sequence() {
        sequenceCounter++;
        if (sequenceCounter > 9999) sequenceCounter = 0;
        return currentTime() * 1000 + sequenceCounter;
    }

    public static void returnSDKpoint(String data) {
        writersdkpoint(null, "return", data);
    }

    /**
     * A null throwable is ignored. Otherwise the full stack trace becomes the message, under
     * action "err".
     */
    public static void err(Throwable throwable) {
        if (throwable != null) {
            writersdkpoint(null, "err", Log.getStackTraceString(throwable));
        }
    }

    public static void debug(String data) {
        if (data != null) {
            writersdkpoint(null, "debug", data);
        }
    }

    /**
     * Logs the text under action "com" with no id.
     */
    public static void writersdkpoint(String com) {
        writersdkpoint(null, "com", com);
    }

    /**
     * Forwards with a null id, so the first argument becomes the action and the second becomes the
     * message.
     */
    public static void writersdkpoint(String id, String act) {
        writersdkpoint(null, id, act);
    }

    /**
     * Every point variant ends here. SDKPoint.toString builds the final line, which is logged at
     * ERROR level under key "pfmc".
     */
    public static void writersdkpoint(String id, String act, String message) {
        writeLog(Log.ERROR, "pfmc",
                new SDKPoint(id, act, message).toString());
    }

    /**
     * Returns without writing anything when PFMCBase has no context.
     */
    public static void methodPoint(String cls, String m, Object... params) {
        if (PFMCBase.getContext() == null) {
            return;
        }
        methodPointFormID(null, cls, m, params);
    }

    /**
     * A null array logs "null" and an empty array logs a newline. Otherwise values are joined with
     * a full-width comma; strings, numbers and booleans are printed as values and other objects by
     * simple class name only. For example, point("a", 3, new Object()) logs "a，3，Object" under
     * action "point".
     */
    public static void point(Object... params) {
        if (params == null) {
            writersdkpoint("point", "null");
            return;
        }
        if (params.length == 0) {
            writersdkpoint("point", "\n");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            if (i != 0) builder.append("，");
            Object param = params[i];
            if (param == null) {
                builder.append("null");
            } else if (param instanceof CharSequence
                    || param instanceof Number
                    || param instanceof Boolean) {
                builder.append(String.valueOf(param));
            } else {
                builder.append(param.getClass().getSimpleName());
            }
        }
        writersdkpoint("point", builder.toString());
    }

    /**
     * Formats the call like point but adds ":" plus the hex hashCode to each non-primitive
     * argument. For example, ("7", "Foo", "bar", "x", null) gives "Foo.bar(x，null)" with id "7".
     * The closing parenthesis is added even when m is null.
     */
    public static void methodPointFormID(String id, String cls, String m, Object... params) {
        StringBuilder builder = new StringBuilder();
        if (cls != null) {
            builder.append(cls);
            builder.append(".");
        }
        if (m != null) {
            builder.append(m);
            builder.append("(");
        }
        if (params == null) {
            builder.append("null");
        } else {
            for (int i = 0; i < params.length; i++) {
                if (i != 0) builder.append("，");
                Object param = params[i];
                if (param == null) {
                    builder.append("null");
                } else if (param instanceof CharSequence
                        || param instanceof Number
                        || param instanceof Boolean) {
                    builder.append(String.valueOf(param));
                } else {
                    builder.append(param.getClass().getSimpleName() + ":" + objectAddr(param));
                }
            }
        }
        builder.append(")");
        writersdkpoint(id, "method", builder.toString());
    }


    /**
     * Starts as its own name and is replaced by closecall with the close time in milliseconds, as
     * a string.
     */
    private static String operateStartTime = "operateStartTime";

    public static void startCall() {
        SDKPoint.startCall();
    }

    /**
     * Saves under the preference key CALLLOG_NAME a file name made from phone, session id, system
     * id, room type, room id and the current milliseconds, each after a double underscore. It then
     * writes the header record.
     */
    public static void addroom() {
        //新建room，给room分类
        TZSharedPreferences.putString(PFMCBase.getContext(), "CALLLOG_NAME",
                "__" + PFMCBase.data().getPhone() + "__" + PFMCBase.data().getSessionId() + "__" + PFMCBase.getSysID()
                        + "__" + PFMCBase.data().getRoomType() + "__" + PFMCBase.data().getRoomID() + "__" + currentTime()
                        + "__endTimeStamp.log");
        // Building the header also passes the room type, id and number to Monitor.setroomid.
        writeLog(android.util.Log.ERROR, "pfmc", buildLogHeader());
    }

    /**
     * Records the close time and writes the CallAnalyzer summary only when it is not empty. The
     * cache flush then pushes buffered lines out.
     */
    public static void closecall() {
        operateStartTime = currentTime() + "";
        String flush = CallAnalyzer.flush();
        if (!"".equals(flush)) {
            writeLog(android.util.Log.ERROR, "pfmc", flush);
        }
        getLogCache().flush();
    }

    public static void createOrExistsOLFile() {
        // Going through getLogCache builds the cache if needed, so the default path exists before
        // the file is created.
        Ls.createOrExistsFile(getLogCache().getDefaultLogPath());
    }


    /**
     * The file write is queued, but the path is built inside run(), so Monitor.calllogtime is read
     * when the task runs, not when it was queued. The cache append and logcat output happen right
     * away on the caller's thread.
     */
    private static void writeLog(final int level, final String key, final String msg) {
        executorsdk.execute(new Runnable() {
            @Override
            public void run() {
                Ls.writerUTF8(Constant.logCacheDir + "/ol___" + Monitor.calllogtime + ".log", msg);
            }
        });
        getLogCache().append(level, key, msg);
        printLogcat(level, key, msg);
    }

    private static void printLogcat(int level, String key, String msg) {
        // Either flag on its own enables logcat output.
        if (BaseConfig.instance().isOpenLogcat() || Config.instance().isDebug()) {
            android.util.Log.println(level, key, msg);
        }
    }

    /**
     * On first use this builds the cache, records its default path and flushes once. Later calls
     * return the same instance.
     */
    private static LogCache getLogCache() {
        if (logCache == null) {
            logCache = createLogCache("ol");
            defaultLogPath = logCache.getDefaultLogPath();
            logCache.flush();
        }
        return logCache;
    }

    /**
     * Cache settings: files go in logCacheDir with base name pfmclog and a buffer size of 64, at
     * level 0. format returns the message unchanged because SDKPoint has already formatted it.
     */
    private static LogCache createLogCache(final String kvlog_pfmc) {
        return LogCache.buid(new LogCache.LogCacheBuider() {
            @Override
            public String logDir() {
                return Constant.logCacheDir;
            }

            @Override
            public int bufferSize() {
                return 64;
            }

            @Override
            public String format(int level, String key, String msg) {
                return msg;
            }

            @Override
            public int level() {
                return 0;
            }

            @Override
            public String logName() {
                return Lsdk.pfmclog;
            }
        });
    }

    /**
     * 房间类型
     *
     * @return 默认：roomType
     */
    public static String getRoomType() {
        // This getter and the three below return a fixed placeholder word when the stored value is
        // empty.
        return TZContent.isEmpty(PFMCBase.data().getRoomType()) ? "roomType" : PFMCBase.data().getRoomType();
    }

    public static String getSessionId() {
        return TZContent.isEmpty(PFMCBase.data().getSessionId()) ? "sessionId" : PFMCBase.data().getSessionId();
    }

    public static String getUserId() {
        return TZContent.isEmpty(PFMCBase.data().getPhone()) ? "userId" : PFMCBase.data().getPhone();
    }

    public static String getRoomId() {
        return TZContent.isEmpty(PFMCBase.data().getRoomID()) ? "roomId" : PFMCBase.data().getRoomID();
    }

    /**
     * Device and build details, built once by buildLogHeader and reused for the rest of the
     * process.
     */
    private static String deviceInfo;

    /**
     * The static part (ROM, hardware, OS, app and module builds) is computed once. Config, times,
     * user, battery, network and room fields are read again on each call, so each header shows the
     * state when the room was added.
     */
    private static String buildLogHeader() {
        if (deviceInfo == null) {
            StringBuilder os = new StringBuilder();
            os.append("ROM:").append(TZDevice.getRomName()).append("\n");
            os.append("MAN:").append(Build.MANUFACTURER).append(",");
            os.append("MODEL:").append(Build.MODEL.trim().replace(" ", "_")).append(",");
            os.append("SYS_V:").append(Build.VERSION.RELEASE).append(",");
            os.append("SYS_C:").append(Build.VERSION.SDK_INT).append(",");
            os.append("SO_V:").append(PFMCBase.NativeSDKVersion).append("\n");
            os.append("APP_N:").append(TZApp.getAppName()).append(",");
            os.append("APP_P:").append(TZApp.getPackageName()).append(",");
            os.append("APP_V:").append(TZApp.getAppVersionName()).append(",");
            os.append("APP_C:").append(TZApp.getAppVersionCode()).append("\n");
            appendSdkModules(os);
            os.append("\n");
            deviceInfo = os.toString();
        }
        String logToString = Config.instance().toString();
        String stamp = Lsdk.timestamp;
        // Before setLoginTime is called, loginTime is 0, so the epoch time is formatted.
        String loginTime = TZDate.getStringByFormat(Lsdk.loginTime, "yyyy/MM/dd-HH:mm:ss.SSS");
        String leatTime = TZDate.getCurrentDate("yyyy/MM/dd-HH:mm:ss.SSS");
        String userId = PFMCBase.data().getUid();
        String ctl = PFMCURL.getCtl();
        int battery = Ls.battery();
        // The network enum name with its "NETWORK_" prefix removed.
        String networkType = TZNetwork.getNetworkType().name().replace("NETWORK_", "");
        String roomType = String.valueOf(PFMCBase.data().getConnectType());
        String roomNum = PFMCBase.data().getRoomNum();
        String roomID = PFMCBase.data().getRoomID();

        boolean multiTrack = PFMCBase.data().isMultiTrack();
        boolean newIce = PFMCBase.data().isNewIce();
        String deviceInfo = Lsdk.deviceInfo;
        Monitor.setroomid(PFMCBase.data().getRoomType(), PFMCBase.data().getRoomID(), PFMCBase.data().getRoomNum());
        return logToString + "\n"
                + "STAMP:" + stamp + ",\n"
                + "LOGIN:" + loginTime + "\n"
                + "LTIME:" + leatTime + "\n"
                + "UID:" + userId + "\n" + ctl + "\n"
                + "BATTERY:" + battery + ",NETWORK:" + networkType + "\n"
                + "ROOMTYPE:" + roomType + ",ROOMNUM:" + roomNum + ",ROOMID:" + roomID + "\n"
                + "MULTITRACK:" + multiTrack + ",NEWICE:" + newIce + "\n"
                + deviceInfo;
    }

    /**
     * 读取各模块 BuildConfig 中的构建信息
     */
    private static void appendSdkModules(StringBuilder sb) {
        // One set is shared by all modules, so a build value that appears in more than one
        // BuildConfig is printed only once.
        HashSet<String> set = new HashSet<>();
        appendBuildConfig(set, sb, "com.pingan.hapsdk");
        appendBuildConfig(set, sb, "com.pingan.pfmclib");
        appendBuildConfig(set, sb, "com.pingan.pfmcrtc");
        appendBuildConfig(set, sb, "com.pingan.pfmckcp");
        appendBuildConfig(set, sb, "com.pingan.pfmcbase");
        appendBuildConfig(set, sb, "com.pingan.pfmcsocket");
        appendBuildConfig(set, sb, "com.pingan.pfmccallback");
        appendBuildConfig(set, sb, "com.pingan.pfmcwhiteboard");
        sb.append("\n");
    }

    /**
     * Loads the module's BuildConfig by reflection and prints its non-empty field values, leaving
     * out DEBUG and any value equal to the package name. BUILDER_RTC is held apart. Any exception,
     * such as a missing class, skips the rest of that module, but anything already appended stays
     * in the output.
     */
    private static void appendBuildConfig(HashSet<String> set, StringBuilder sb, String packageName) {
        try {
            boolean newLine = false;
            String builderRTC = null;
            Class<?> aClass = Class.forName(packageName + ".BuildConfig");
            Field[] fields = aClass.getDeclaredFields();
            // An instance is made so that Field.get has a receiver; for static fields the receiver
            // is ignored.
            Object o = aClass.newInstance();
            // Fields are read from last to first, and a comma follows each value except the one at
            // index 0.
            for (int i = fields.length - 1; i >= 0; i--) {
                Field field = fields[i];
                field.setAccessible(true);
                Object obj = fields[i].get(o);
                if (obj == null) continue;
                if ("".equals(obj.toString().trim())) continue;
                if ("DEBUG".equals(field.getName())) continue;
                if ("BUILDER_RTC".equals(field.getName())) {
                    builderRTC = obj.toString();
                } else {
                    String s = obj.toString();
                    if (packageName.equals(s)) continue;
                    if (!set.add(s)) continue;
                    sb.append(s);
                    if (i > 0) sb.append(",");
                    newLine = true;
                }
            }

            // BUILDER_RTC is compared with a fixed reference value, and the result line is
            // inserted at the very start of the whole builder, before the ROM line, not at the
            // module's own position.
            if (builderRTC != null) {
                if (builderRTC.equals("2d86e360d57bfc17fe7ba092fb07dcc8")) {
                    sb.insert(0, "PFMC==RTC:" + builderRTC + "\n");
                } else {
                    sb.insert(0, "PFMC:2d86e360d57bfc17fe7ba092fb07dcc8=/=RTC:" + builderRTC + "\n");
                }
            }
            // After the module's values comes a newline, or a comma if it printed nothing,
            // followed by the module's short package name.
            if (newLine) {
                sb.append("\n");
            } else {
                sb.append(",");
            }
            sb.append(packageName.replace("com.pingan.", ""));
        } catch (Exception ignore) {
        }
    }

    /**
     * 整理、压缩并清理过期日志文件
     */
    public static void zip() {
        //创建log路径
        new File(Constant.logDir).mkdirs();
        // All directories are created on the caller's thread before the cleanup is queued, so the
        // queued passes can assume they exist.
        new File(Constant.logTmpDir).mkdirs();
        new File(Constant.logCacheDir).mkdirs();
        new File(Constant.logZipDir).mkdirs();
        new File(Constant.tmpZipDir).mkdirs();
        // Each of the four passes has its own try block, so a failure in one does not stop the
        // others.
        executorsdk.execute(new Runnable() {
            public void run() {
                //logCache路径下面不是 今天的log 修改路径
                try {
                    File file = new File(Constant.logCacheDir);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (null != files && files.length != 0) {
                            // Cache log file names carry a "-yyMMdd" date suffix after "pfmclog".
                            String currentDate = TZDate.getCurrentDate("-yyMMdd");
                            for (File f : files) {
                                String path = f.getAbsolutePath();
                                // pfmclog files not from today are moved by replacing "logCache"
                                // in their path with "logger". This relies on those words
                                // appearing in the directory names.
                                if (path.contains("pfmclog-") && !path.contains("pfmclog" + currentDate)) {
                                    String dateStr = TZFile.getFileName(path).replace(".log", "").replace("pfmclog", "");
                                    if (currentDate.equals(dateStr)) {
                                        continue;
                                    } else {
                                        f.renameTo(new File(path.replace("logCache", "logger")));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignore) {
                }

                //zip日志存储 不超过7天
                try {
                    // Archives are named by their creation time in yyyyMMdd-HHmmss-SSS, the same
                    // format used when zipping below. They are deleted when older than 7 days
                    // (604800000 ms).
                    File file = new File(Constant.logZipDir);//压缩zip
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (null != files && files.length != 0) {
                            for (File f : files) {
                                String currentDate = TZFile.getFileName(f.toString()).replace(".zip", "");
                                long startDate = TZDate.getLongByFormat(currentDate, "yyyyMMdd-HHmmss-SSS");
                                long now = currentTime();
                                if (now - startDate > 7L * 24L * 3600L * 1000L) {
                                    TZFile.delete(f);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //tmp zip日志存储 不超过7天
                try {
                    File file = new File(Constant.tmpZipDir);//压缩zip
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (null != files && files.length != 0) {
                            for (File f : files) {
                                String currentDateStr = TZFile.getFileName(f.toString()).replace(".zip", "");
                                // The call time in milliseconds is the text after the last
                                // underscore, so "a_b_1234.zip" gives 1234. A parse failure is
                                // caught by the enclosing try, which ends this pass.
                                String mCallTime = currentDateStr.substring(currentDateStr.lastIndexOf("_")).replace("_", "");
                                long currentDate = Long.parseLong(mCallTime);
                                long now = currentTime();
                                if (now - currentDate > 7L * 24L * 3600L * 1000L) {
                                    TZFile.delete(f);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //logger存储文件 压缩后清除
                try {
                    // The last "__" segment of each logger file name is read as milliseconds. If
                    // any file is older than 24 hours (86400000 ms), the whole directory is
                    // zipped. Names that don't parse are skipped by the inner catch.
                    boolean isZip = false;
                    File file = new File(Constant.logDir);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (null != files && files.length != 0) {
                            for (File f : files) {
                                try {
                                    String currentDateStr = TZFile.getFileName(f.toString()).replace(".log", "");
                                    String[] string = currentDateStr.split("__");
                                    long currentDate = Long.parseLong(string[string.length - 1]);
                                    long now = currentTime();
                                    if (now - currentDate > 24L * 3600L * 1000L) {
                                        isZip = true;
                                        break;
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    }
                    if (isZip) {
                        // The directory is cleared only when zipping succeeds, so logs are not
                        // lost when archiving fails.
                        if (Zip.zipFile(Constant.logDir, Constant.logZipDir + TZDate.getCurrentDate("/yyyyMMdd-HHmmss-SSS") + ".zip")) {
                            try {
                                TZFile.clearFileWithPath(Constant.logDir);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Summary lines are held by CallAnalyzer until closecall flushes them into the log.
     */
    public static void addSummary(String msg) {
        CallAnalyzer.append(msg);
    }

    /**
     * If msg contains "pfmc", every occurrence is replaced by the chosen text; otherwise the
     * chosen text is put in front. For example, (true, "OK", "FAIL", "pfmc join") adds "OK join".
     * A null msg throws, and each call also queues the zip cleanup.
     */
    public static void addSummary(boolean flag, String whenTrue, String whenFalse, String msg) {
        if (msg.contains("pfmc")) {
            addSummary(msg.replace("pfmc", flag ? whenTrue : whenFalse));
        } else {
            addSummary((flag ? whenTrue : whenFalse) + msg);
        }
        zip();
    }

    /**
     * CallAnalyzer adds its own timing to this line.
     */
    public static void addSummaryAndTime(String s) {
        CallAnalyzer.appendTimed(s);
    }

    /**
     * Returns "NULL" for null, otherwise the hashCode in hex. A class that overrides hashCode
     * gives its own value here, not an identity value.
     */
    public static String objectAddr(Object o) {
        if (o == null) {
            return "NULL";
        } else {
            return Integer.toHexString(o.hashCode());
        }
    }
}
