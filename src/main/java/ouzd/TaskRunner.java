package ouzd;

import android.common.callback.Callback;

import ouzd.net.RequestParams;
import ouzd.ouzd.OUZD;

/**
 * Static shortcuts to OUZD's task controller and http manager.
 */
public final class TaskRunner {

    /**
     * Only static use is intended.
     */
    private TaskRunner() {
        OUZD.privateInstantiate(this);
    }

    /**
     * On a background thread.
     */
    public static void run(Runnable runnable) {
        OUZD.task().run(runnable);
    }

    /**
     * On the main thread.
     */
    public static void post(Runnable runnable) {
        OUZD.task().post(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        OUZD.task().removeCallbacks(runnable);
    }

    /**
     * Asynchronous GET through OUZD.http(); the returned Cancelable stops the request.
     */
    public static <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return OUZD.http().get(params, callback);
    }
}
