// Stand-in for the Bugly crash-report SDK internals: one background thread for the reporter's work.
package ouzd.bugly.proguard;

import android.os.Handler;
import android.os.HandlerThread;

public class BuglyThreadHandler {

    private static BuglyThreadHandler instance;
    private final Handler handler;

    private BuglyThreadHandler() {
        HandlerThread thread = new HandlerThread("BUGLY_THREAD");
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized BuglyThreadHandler instance() {
        if (instance == null) instance = new BuglyThreadHandler();
        return instance;
    }

    public boolean run(Runnable task) {
        return task != null && handler.post(task);
    }
}
