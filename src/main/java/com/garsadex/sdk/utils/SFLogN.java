package com.garsadex.sdk.utils;

import android.util.Log;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.base.SFUploadLogListner;
import com.garsadex.sdk.https.HttpConnect;
import com.garsadex.sdk.storage.DataStorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SDK日志: 输出到logcat, 同时写入应用目录下的sdk日志文件, 以便打包上传
 */
public final class SFLogN {

    private static final String LOG_DIR = "emmsdk_log";
    private static final String LOG_FILE = "sdk.log";
    /**
     * 2 MB cap before rotation in writeFile.
     */
    private static final long MAX_LOG_SIZE = 2 * 1024 * 1024;

    /** 与android.util.Log的级别一致, 3为debug, 4为info */
    private static volatile int sLogLevel = Log.INFO;

    private SFLogN() {
    }

    public static void setLogLevelNative(int level) {
        sLogLevel = level;
    }

    public static void debug(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    /** 带原因的警告: title说明做了什么, reason说明为什么 */
    public static void warn2(String tag, String title, String reason, Object... args) {
        log(Log.WARN, tag, title + ", reason: " + reason, args);
    }

    public static void error2(String tag, String title, String reason, Object... args) {
        log(Log.ERROR, tag, title + ", reason: " + reason, args);
    }

    public static String getExceptionContent(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private static void log(int level, String tag, String msg, Object... args) {
        // Levels follow android.util.Log, 2 verbose to 7 assert. Lower levels are dropped before
        // any formatting work.
        if (level < sLogLevel) {
            return;
        }
        Throwable throwable = null;
        int count = args == null ? 0 : args.length;
        // A trailing Throwable is treated as the exception, not a format argument; its stack trace
        // is appended to the text.
        if (count > 0 && args[count - 1] instanceof Throwable) {
            throwable = (Throwable) args[count - 1];
            count--;
        }
        String text = String.valueOf(msg);
        if (count > 0) {
            Object[] formatArgs = new Object[count];
            System.arraycopy(args, 0, formatArgs, 0, count);
            // A bad format string or argument mismatch must not lose the message. The raw text is
            // kept and the arguments appended, separated by spaces.
            try {
                text = String.format(Locale.US, text, formatArgs);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : formatArgs) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        if (throwable != null) {
            text = text + '\n' + getExceptionContent(throwable);
        }
        Log.println(level, tag, text);
        writeFile(level, tag, text);
    }

    private static synchronized void writeFile(int level, String tag, String text) {
        File dir = getLogDir();
        if (dir == null) {
            return;
        }
        File file = new File(dir, LOG_FILE);
        // Past 2 MB the file is renamed to sdk.log.1 and a fresh one starts. The check runs before
        // the write, so a file can pass the cap by one entry.
        if (file.length() > MAX_LOG_SIZE) {
            file.renameTo(new File(dir, LOG_FILE + ".1"));
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // Maps levels 2..6 to V D I W E. Values outside that range clamp, so ASSERT (7) prints
            // as E.
            writer.write(time + " " + "VDIWE".charAt(Math.max(0, Math.min(4, level - 2))) + "/" + tag + ": "
                    + text + "\n");
        } catch (IOException e) {
            // 日志写失败时只保留logcat输出
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    private static File getLogDir() {
        if (GarsadexCore.getContext() == null) {
            return null;
        }
        File dir = new File(GarsadexCore.getContext().getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * 把sdk日志打包成zip
     *
     * @return zip文件路径, 失败时为null
     */
    public static synchronized String packLog(String zipPath) {
        File dir = getLogDir();
        if (dir == null) {
            return null;
        }
        ZipOutputStream zip = null;
        try {
            File zipFile = new File(zipPath);
            if (zipFile.getParentFile() != null) {
                zipFile.getParentFile().mkdirs();
            }
            zip = new ZipOutputStream(new FileOutputStream(zipFile));
            byte[] buffer = new byte[4096];
            // Adds every file in the log dir, the rotated one included, as flat entries named
            // after the files.
            for (File file : dir.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, len);
                    }
                } finally {
                    IoUtils.closeQuietly(in);
                }
                zip.closeEntry();
            }
            return zipFile.getAbsolutePath();
        } catch (IOException e) {
            Log.e("SFLogN", "packLog failed", e);
            return null;
        } finally {
            IoUtils.closeQuietly(zip);
        }
    }

    /**
     * 打包日志并上传到当前网关, 结果通过listener回调(在调用线程)
     */
    public static void uploadLogs(SFUploadLogListner listener) {
        // An empty gateway address means no session, so nothing is packed or sent.
        String vpnAddress = DataStorageManager.getInstance().getVPNAddress();
        if (android.text.TextUtils.isEmpty(vpnAddress)) {
            notifyUpload(listener, false, "not logged in");
            return;
        }
        // Reuses one zip path in the cache dir each time. Packing and the HTTP request both run on
        // the calling thread.
        String zipPath = packLog(new File(GarsadexCore.getContext().getCacheDir(), "sdklog.zip").getAbsolutePath());
        if (zipPath == null) {
            notifyUpload(listener, false, "pack log failed");
            return;
        }
        try {
            HttpConnect connect = new HttpConnect();
            connect.setUploadFile(new File(zipPath));
            connect.requestStringWithURL(vpnAddress + "/por/upload_log.csp", new HashMap<String, String>());
            // Success means only that the request returned without a RuntimeException; the message
            // carries the zip path.
            notifyUpload(listener, true, zipPath);
        } catch (RuntimeException e) {
            notifyUpload(listener, false, e.getMessage());
        }
    }

    private static void notifyUpload(SFUploadLogListner listener, boolean success, String message) {
        if (listener != null) {
            listener.onUploadLogResult(success, message);
        }
    }
}
