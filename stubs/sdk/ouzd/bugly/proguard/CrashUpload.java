// Stand-in for the Bugly crash-report SDK internals: keeps crashes in memory; there is no report server to upload to.
package ouzd.bugly.proguard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ouzd.bugly.crashreport.common.info.DeviceInfo;

public class CrashUpload {

    private static CrashUpload instance;
    private final List<String> crashes = new ArrayList<>();

    public static synchronized CrashUpload init(Context context, BuglyThreadHandler handler, DeviceInfo deviceInfo,
                                                DBPage dbPage) {
        if (instance == null) instance = new CrashUpload();
        return instance;
    }

    public synchronized void record(Thread thread, Throwable throwable) {
        crashes.add(thread.getName() + ": " + throwable);
    }

    public synchronized List<String> getCrashes() {
        return new ArrayList<>(crashes);
    }
}
