// Stand-in for the Bugly crash-report SDK internals: installs the crash handler; crashes stay on the device.
package ouzd.bugly.crashreport.crash;

import android.content.Context;

import ouzd.bugly.crashreport.common.info.DeviceInfo;
import ouzd.bugly.crashreport.common.strategy.StrategyManager;
import ouzd.bugly.proguard.BuglyThreadHandler;
import ouzd.bugly.proguard.CrashUpload;
import ouzd.bugly.proguard.DBPage;

public class CrashManager {

    private static CrashManager instance;
    private final CrashUpload upload;

    private CrashManager(CrashUpload upload) {
        this.upload = upload;
    }

    public static synchronized CrashManager setup(Context context, DBPage dbPage, StrategyManager strategy,
                                                  CrashUpload upload, DeviceInfo deviceInfo,
                                                  BuglyThreadHandler handler, boolean debug) {
        if (instance == null) instance = new CrashManager(upload);
        return instance;
    }

    public synchronized void setExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof BuglyUncaughtExceptionHandler) return;
        Thread.setDefaultUncaughtExceptionHandler(new BuglyUncaughtExceptionHandler(current, upload));
    }

    /**
     * No crash report server: the recorded crashes are not sent anywhere.
     */
    public void startCrashCheck() {
    }
}
