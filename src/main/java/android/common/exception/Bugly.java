/*
 * Handles uncaught exceptions for the whole process: it appends a device and version header plus
 * the full cause chain to a log file in the cache directory, then passes the exception on to the
 * handlers it displaced. init reads the app version and, two seconds later on the shared timer,
 * calls checkHandler. checkHandler decides whether this singleton becomes the default handler and
 * keeps whichever handler it replaces so uncaughtException can chain to it. The log path is static
 * and set only by init, so getCrashFile returns null until init has run.
 */
package android.common.exception;

import ouzd.bugly.crashreport.TZCrashReport;
import ouzd.bugly.crashreport.crash.BuglyUncaughtExceptionHandler;
import ouzd.io.TZFile;
import ouzd.io.TZStream;
import android.common.runnable.TZRunnable;
import ouzd.ouzd.OUZD;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 统一异常处理统计
 * 
 */
public final class Bugly implements Thread.UncaughtExceptionHandler {
    /** Crash日志保存路径 */
    private static String fullPath;
    /** 版本号、版本名 */
    private int versionCode;
    private String versionName;

    /**
     * Set only after a successful init, so later calls return true at once; a failed version
     * lookup leaves it false, and the next call tries again.
     */
    private boolean mInitialized;
    /** 异常捕获 */
    private BuglyUncaughtExceptionHandler buglyHandler;
    /**
     * The non-crash-report handler saved by checkHandler, called last when a crash is handled.
     */
    private Thread.UncaughtExceptionHandler mHandler;

    /**
     * volatile pairs with the double-checked locking in getInstance so other threads never see a
     * partly built instance.
     */
    private volatile static Bugly mInstance;

    private Bugly() {
    }

    /**
     * 获取本类单例
     * 
     * @return
     */
    public static Bugly getInstance() {
        if (mInstance == null) {
            synchronized (Bugly.class) {
                if (mInstance == null) {
                    mInstance = new Bugly();
                }
            }
        }
        return mInstance;
    }

    public static String getCrashFile() {
        return fullPath;
    }

    /**
     * 初始化错误上报
     * 
     * @return
     */
    public boolean init() {
        if (mInitialized) {
            return true;
        }
        // Set before the version lookup, so the path exists even when init returns false.
        fullPath = TZFile.getCacheDirectory("Bugly").getAbsolutePath() + File.separator
                + "tzbugly.log";
        // 读取版本信息
        try {
            PackageInfo pi = OUZD.application()
                    .getPackageManager()
                    .getPackageInfo(OUZD.application().getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // The handler check is delayed by 2 * 1000 ms rather than done inside init.
        OUZD.timer().schedule(new TZRunnable() {
            @Override
            public void run() {
                checkHandler();
            }
        }, 2 * 1000);
        mInitialized = true;
        return true;
    }

    /**
     * 检测全局默认的异常捕获器
     */
    public void checkHandler() {
        Thread.UncaughtExceptionHandler old = Thread
                .getDefaultUncaughtExceptionHandler();
        // Returning when already installed stops mHandler from being set to this instance.
        if (Bugly.getInstance() == old) {
            return;
        }
        // The crash-report handler is kept in buglyHandler and replaced by this instance, so each
        // crash reaches both.
        if (old instanceof BuglyUncaughtExceptionHandler) {
            buglyHandler = (BuglyUncaughtExceptionHandler) old;
            Thread.setDefaultUncaughtExceptionHandler(this);
        } else {
            mHandler = old;
            // When isBugly() is true, crash reporting is started instead and this instance is not
            // installed here; a later checkHandler call may then find the report handler and take
            // over from it.
            if (OUZD.isBugly()) {
                TZCrashReport.initCrashReport();
            } else {
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }

    @Override
    public void uncaughtException(final Thread thread,
            final Throwable throwable) {
        boolean canWrite;
        try {
            // If the file can't be created, or creation throws, the log is skipped but chained handlers still run.
            canWrite = TZFile.createOrExistsFile(new File(fullPath));
        } catch (Exception e) {
            canWrite = false;
        }
        // 异常记录
        if (canWrite) {
        // run() is called directly rather than start(), so the log is written on the crashing
        // thread and finished before the chained handlers below run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrintWriter pw = null;
                try {
                    pw = new PrintWriter(new FileWriter(fullPath, true));
                    pw.write(getCrashHead());
                    throwable.printStackTrace(pw);
                    Throwable cause = throwable.getCause();
                    // 循环着把所有的异常信息写入文件中
                    while (cause != null) {
                        cause.printStackTrace(pw);
                        cause = cause.getCause();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    TZStream.close(pw);
                }
            }
        }).run();
        }
        // The crash-report handler is called before the saved default handler.
        if (buglyHandler != null) {
            buglyHandler.uncaughtException(thread, throwable);
        }
        // The identity check keeps this handler from calling itself.
        if (mHandler != null && mHandler != Bugly.getInstance()) {
            mHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 获取异常文件头
     * 
     * @return
     */
    private String getCrashHead() {
        SimpleDateFormat format=new SimpleDateFormat("yyMMdd HH-mm-ss", Locale.getDefault());
        return "\n" + "************* Crash Log Head ****************" + "\n"
                + "Crash Date: "+format.format(new Date())+"\n"
                 + "Device Manufacturer: "
                + Build.MANUFACTURER + "\n" + "Device Model       : "
                + Build.MODEL + "\n" + "Android Version    : "
                + Build.VERSION.RELEASE + "\n" + "Android SDK        : "
                + Build.VERSION.SDK_INT + "\n" + "App VersionName    : "
                + versionName + "\n" + "App VersionCode    : " + versionCode
                + "\n" + "************* Crash Log Head ****************"
                + "\n\n";
    }
}
