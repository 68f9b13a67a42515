package android.common;

import android.app.Activity;
import android.app.Application;
import android.common.callback.Callback;
import ouzd.database.DbManager;
import ouzd.image.ImageOptions;
import ouzd.net.HttpMethod;
import ouzd.net.RequestParams;
import ouzd.runnable.Looper;
import android.common.runnable.TZRunnable;
import ouzd.task.AbsTask;
import ouzd.log.Log;
import ouzd.util.TZDate;
import android.common.util.TZGesture;
import ouzd.log.TZLog;
import ouzd.util.TZSoftKeyBoard;
import ouzd.ouzd.OUZD;
import android.common.view.TopLayout;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.text.ParseException;

/**
 * Static facade over the shared OUZD services. Entry points that receive an Activity, View or
 * ImageView register its Application first, so they work even if init was never called.
 */
public class common {

    /**
     * Bugly defaults to off, with no Bugly ID.
     */
    public static final void init(Application app) {
        init(app, false);
    }

    public static final void init(Application app, boolean isBugly) {
        init(app, isBugly, null);
    }

    /**
     * The Bugly flags in OUZD are stored before the Application is registered. A null ID is kept
     * as null.
     */
    public static final void init(Application app, boolean isBugly, String buglyID) {
        OUZD.setBuglyID(buglyID);
        OUZD.setBugly(isBugly);
        OUZD.setApplication(app);
    }

    public final static Application app() {
        return OUZD.application();
    }

    public final static void toast(final CharSequence toast) {
        OUZD.toast(toast);
    }

    public static final void softKeyBoardListener(final Activity context, TZSoftKeyBoard.Listener listener) {
        OUZD.setApplication(context.getApplication());
        new TZSoftKeyBoard(context).setListener(listener);
    }

    public final static <T> T zson(String json, Class<T> clss) {
        return OUZD.gson().fromJson(json, clss);
    }

    public final static String zson(Object json) {
        return OUZD.gson().toJson(json);
    }

    public static final void touchEvent(MotionEvent ev) {
        OUZD.gesture().touchEvent(ev);
    }

    public static final void setGestureListener(TZGesture.GestureListener gestureListener) {
        OUZD.gesture().setGestureListener(gestureListener);
    }

    public final boolean addLopper(final Looper looper) {
        return OUZD.loop().addLopper(looper);
    }

    public final boolean removeLooper(final Looper looper) {
        return OUZD.loop().removeLooper(looper);
    }

    public final static TopLayout topView() {
        return OUZD.getTopLayout();
    }

    public final static void hide() {
        topView().hide();
    }

    public final static void show(View v) {
        // The application context is cast to Application, and the other View-based entry points do
        // the same. A context whose application context is another type throws ClassCastException
        // here.
        OUZD.setApplication((Application) v.getContext().getApplicationContext());
        // The view is added to the top layout before show(), so it is already in place when the
        // layout appears.
        topView().addView(v);
        topView().show();
    }

    public final static void inject(View v) {
        OUZD.setApplication((Application) v.getContext().getApplicationContext());
        OUZD.view().inject(v);
    }

    public final static void inject(Activity activity) {
        OUZD.setApplication(activity.getApplication());
        OUZD.view().inject(activity);
    }

    public final static void inject(Object handler, View view) {
        OUZD.setApplication((Application) view.getContext().getApplicationContext());
        OUZD.view().inject(handler, view);
    }

    public final static View inject(Object handler, LayoutInflater inflater, ViewGroup container) {
        OUZD.setApplication((Application) container.getContext().getApplicationContext());
        return OUZD.view().inject(handler, inflater, container);
    }

    public final static <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return OUZD.http().get(params, callback);
    }

    public final static <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return OUZD.http().post(params, callback);
    }

    public final static <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        return OUZD.http().request(method, params, callback);
    }

    /**
     * The Sync variants declare Throwable, so failures reach the caller as exceptions rather than
     * through a callback.
     */
    public final static <T> T getSync(final RequestParams params, Class<T> clss) throws Throwable {
        return OUZD.http().getSync(params, clss);
    }

    public final static <T> T postSync(final RequestParams params, Class<T> clss) throws Throwable {
        return OUZD.http().postSync(params, clss);
    }

    public final static <T> T requestSync(final HttpMethod method, final RequestParams params, Class<T> clss) throws Throwable {
        return OUZD.http().requestSync(method, params, clss);
    }

    public final static <T> T requestSync(final HttpMethod method,
                                          final RequestParams params, final Callback.TypedCallback<T> callback) throws Throwable {
        return OUZD.http().requestSync(method, params, callback);
    }

    public final static void image(ImageView image, String url) {
        OUZD.setApplication((Application) image.getContext().getApplicationContext());
        OUZD.image().bind(image, url);
    }

    public final static void image(ImageView image, String url, ImageOptions options) {
        OUZD.setApplication((Application) image.getContext().getApplicationContext());
        OUZD.image().bind(image, url, options);
    }

    public final static void image(ImageView image, String url, Callback.CommonCallback<Drawable> callback) {
        OUZD.setApplication((Application) image.getContext().getApplicationContext());
        OUZD.image().bind(image, url, callback);
    }

    public final static void image(ImageView image, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        OUZD.setApplication((Application) image.getContext().getApplicationContext());
        OUZD.image().bind(image, url, options, callback);
    }

    public final static Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        return OUZD.image().loadDrawable(url, options, callback);
    }

    public final static Callback.Cancelable loadFile(String url, ImageOptions options, Callback.CacheCallback<File> callback) {
        return OUZD.image().loadFile(url, options, callback);
    }

    public final static void clearMemCache() {
        OUZD.image().clearMemCache();
    }

    public final static void clearCacheFiles() {
        OUZD.image().clearCacheFiles();
    }

    public static String timeFormat(long g, String fm) {
        return TZDate.getStringByFormat(g, fm);
    }

    /**
     * A ParseException from TZDate is passed on to the caller unchanged.
     */
    public static long getLongByFormat(String dateValue, String fm) throws
            ParseException {
        return TZDate.getLongByFormat(dateValue, fm);
    }

    public final static void post(final Runnable run) {
        OUZD.task().post(run);
    }

    public final static void postQueue(final Runnable run) {
        OUZD.task().postQueue(run);
    }

    public final static void postDelayed(final Runnable run,
                                         final long delayMillis) {
        OUZD.task().postDelayed(run, delayMillis);
    }

    public final static void run(final Runnable run) {
        // Only a TZRunnable with a period above zero goes to the timer, starting at once with no
        // delay. A plain Runnable, or a TZRunnable with a zero or negative period, is handed to
        // task() instead.
        if (run instanceof TZRunnable && ((TZRunnable) run).getPeriod() > 0) {
            run((TZRunnable) run, 0);
        } else {
            OUZD.task().run(run);
        }
    }

    public final static void run(final TZRunnable run,
                                 final long delay) {
        // The repeat interval always comes from run.getPeriod(). Only the initial delay is taken
        // from the caller.
        OUZD.timer().schedule(run,
                delay, run.getPeriod());
    }

    public final static void cancelTimer() {
        OUZD.cancelTimer();
    }

    public final static void removeCallbacks(final Runnable run) {
        OUZD.task().removeCallbacks(run);
    }

    public final static <T> AbsTask<T> start(AbsTask<T> task) {
        return OUZD.task().start(task);
    }

    public final static <T> T startSync(final AbsTask<T> task) throws Throwable {
        return OUZD.task().startSync(task);
    }

    /**
     * 启动多个异步任务, 当所有任务都结束后执行callback方法
     *
     * @param callback
     * @param tasks
     */
    public final static <T extends AbsTask<?>> Callback.Cancelable startTasks(
            Callback.GroupCallback<T> callback,
            T... tasks) {
        return OUZD.task().startTasks(callback, tasks);
    }

    public final static DbManager db(final DbManager.DaoConfig daoConfig) {
        return OUZD.getDb(daoConfig);
    }

    public final static Log.Config getTZLogConfig() {
        return TZLog.getConfig();
    }

    /**
     * Each shortcut passes a fixed level: v 0, d 1, i 2, w 3, e 4, a 5. Changing a number changes
     * the level for every caller of that shortcut.
     */
    public final static void v(Object... obs) {
        TZLog.log(0, obs);
    }

    public final static void d(Object... obs) {
        TZLog.log(1, obs);
    }

    public final static void i(Object... obs) {
        TZLog.log(2, obs);
    }

    public final static void w(Object... obs) {
        TZLog.log(3, obs);
    }

    public final static void e(Object... obs) {
        TZLog.log(4, obs);
    }

    public final static void a(Object... obs) {
        TZLog.log(5, obs);
    }

}
