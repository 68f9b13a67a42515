package com.evletix.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志工具：调试模式下输出到logcat；日志总是写入本地文件（files/log），供日志页查看和上传
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static final String LOG_DIR = "log";
    private static final String LOG_FILE = "app.log";
    /** 日志文件超过该大小时轮换为 app.log.1 */
    private static final long MAX_LOG_SIZE = 2 * 1024 * 1024;

    private static volatile boolean debuging = false;
    private static File logDir;
    private static String userInfo = "";
    /** 写日志的后台线程（守护线程，不阻止进程退出） */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LogUtil-writer");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public interface ICopyLogCallback {
        void onSuccess(String filePath);

        void onFail();
    }

    /**
     * 设置日志目录，由 BaseInitialize.init 调用
     */
    public static void init(Context context) {
        // Until this runs, logDir is null and write drops every message without any output.
        logDir = new File(context.getFilesDir(), LOG_DIR);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    public static File getLogFile() {
        return logDir == null ? null : new File(logDir, LOG_FILE);
    }

    /**
     * 清空日志文件
     */
    public static void clearLog() {
        // Runs on the writer thread, so writes queued earlier finish before the files are deleted.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                File[] files = logDir == null ? null : logDir.listFiles();
                for (File f : files == null ? new File[0] : files) {
                    f.delete();
                }
            }
        });
    }

    public static void startDebug() {
        debuging = true;
    }

    public static boolean isDebuging() {
        return debuging;
    }

    /**
     * The joined value also goes into the zip log line, so it is kept even when the logcat output
     * is off.
     */
    public static void setCurUserInfo(String curUserName, String userName, String phone) {
        userInfo = curUserName + "/" + userName + "/" + phone;
        write("I", TAG, "user: " + userInfo);
    }

    public static void v(String tag, String msg) {
        if (debuging) {
            Log.v(tag, String.valueOf(msg));
        }
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debuging) {
            Log.d(tag, String.valueOf(msg));
        }
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debuging) {
            Log.i(tag, String.valueOf(msg));
        }
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        if (debuging) {
            Log.w(tag, String.valueOf(msg));
        }
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debuging) {
            Log.e(tag, String.valueOf(msg));
        }
        write("E", tag, msg);
    }

    public static void exception(Throwable e) {
        if (e == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        if (debuging) {
            Log.e(TAG, sw.toString());
        }
        write("E", TAG, sw.toString());
    }

    private static void write(final String level, final String tag, final String msg) {
        if (logDir == null) {
            return;
        }
        // Time and thread name are taken on the calling thread, because the task runs later on
        // "LogUtil-writer".
        final long time = System.currentTimeMillis();
        final String thread = Thread.currentThread().getName();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                File file = getLogFile();
                // On the first write after the file exceeds the limit, it becomes app.log.1 and
                // any older app.log.1 is deleted first.
                if (file.length() > MAX_LOG_SIZE) {
                    File old = new File(logDir, LOG_FILE + ".1");
                    old.delete();
                    file.renameTo(old);
                }
                // The pattern is fixed and does not depend on the app language.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
                Writer w = null;
                try {
                    // Recreates the directory in case clearLog or something outside removed it.
                    logDir.mkdirs();
                    w = new FileWriter(file, true);
                    w.write(date + " " + level + "/" + tag + " [" + thread + "]: " + msg + "\n");
                } catch (IOException e) {
                    Log.e(TAG, "write log faild", e);
                } finally {
                    closeQuietly(w);
                }
            }
        });
    }

    /**
     * 把日志目录下的文件压缩到 zipPath，在主线程回调
     */
    public static void copyLogFile(Context context, final String zipPath, final ICopyLogCallback callback) {
        if (logDir == null) {
            // Lets the zip work even when called before init.
            init(context);
        }
        // Queued before the zip task, so this line ends up inside the zip.
        write("I", TAG, "copy log, user: " + userInfo);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                ZipOutputStream zos = null;
                try {
                    File zip = new File(zipPath);
                    if (zip.getParentFile() != null) {
                        zip.getParentFile().mkdirs();
                    }
                    zos = new ZipOutputStream(new FileOutputStream(zip));
                    // Includes app.log.1 as well as app.log.
                    File[] files = logDir.listFiles();
                    byte[] buf = new byte[8192];
                    for (File f : files == null ? new File[0] : files) {
                        zos.putNextEntry(new ZipEntry(f.getName()));
                        InputStream in = new FileInputStream(f);
                        try {
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                zos.write(buf, 0, len);
                            }
                        } finally {
                            in.close();
                        }
                        zos.closeEntry();
                    }
                    ok = true;
                } catch (IOException e) {
                    Log.e(TAG, "copy log faild", e);
                } finally {
                    closeQuietly(zos);
                }
                final boolean success = ok;
                // The callback always runs on the main thread, on success and on failure.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(zipPath);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Errors on close are ignored so they do not hide the result of the write or zip.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
