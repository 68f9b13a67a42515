// Stand-in for the Bugly crash-report SDK internals: records a crash in the local store, then hands it to the handler it replaced.
package ouzd.bugly.crashreport.crash;

import ouzd.bugly.proguard.CrashUpload;

public class BuglyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;
    private final CrashUpload upload;

    public BuglyUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous, CrashUpload upload) {
        this.previous = previous;
        this.upload = upload;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        upload.record(thread, throwable);
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
