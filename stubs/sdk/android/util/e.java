// Stand-in for the XY NemoSDK's handler-thread helper: a Handler on a new HandlerThread of its own.
package android.util;

import android.os.Handler;
import android.os.HandlerThread;

public class e extends Handler {
    protected e(HandlerThread thread, Handler.Callback callback) {
        super(thread.getLooper(), callback);
    }

    public static e a(String name, int priority, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return new e(thread, callback);
    }
}
