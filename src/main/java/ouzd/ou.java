package ouzd;

import android.common.callback.Callback;

import ouzd.core.OU;
import ouzd.net.RequestParams;
import ouzd.ouzd.OUZD;
import ouzd.runnable.Looper;
import ouzd.util.TZDate;

/**
 * Static shortcuts over OUZD for the classes that extend it (the SDK's base class).
 */
public class ou extends OU {

    public static int id() {
        return OUZD.id();
    }

    public static String zson(Object src) {
        return OUZD.gson().toJson(src);
    }

    public static void post(Runnable runnable) {
        TaskRunner.post(runnable);
    }

    public static <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return OUZD.http().post(params, callback);
    }

    /**
     * In the background; a repeating ouzd Runnable (period above 0) goes to the shared timer.
     */
    public static void run(Runnable runnable) {
        if (runnable instanceof ouzd.runnable.Runnable && ((ouzd.runnable.Runnable) runnable).getPeriod() > 0) {
            ouzd.runnable.Runnable task = (ouzd.runnable.Runnable) runnable;
            OUZD.timer().schedule(task, 0, task.getPeriod());
        } else {
            TaskRunner.run(runnable);
        }
    }

    public static String timeFormat(long milliseconds, String format) {
        return TZDate.getStringByFormat(milliseconds, format);
    }

    public static boolean addLopper(Looper looper) {
        return OUZD.loop().addLopper(looper);
    }

    public static boolean removeLooper(Looper looper) {
        return OUZD.loop().removeLooper(looper);
    }

    public static void clearLoopers() {
        OUZD.loop().clearLoopers();
    }
}
