// Stand-in for the XY NemoSDK's handler-thread helper (the content receiver's variant of e).
package android.util;

import android.os.Handler;
import android.os.HandlerThread;

public class f extends e {
    private f(HandlerThread thread, Handler.Callback callback) {
        super(thread, callback);
    }

    public static f a(String name, int priority, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return new f(thread, callback);
    }
}
