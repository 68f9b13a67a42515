package ouzd.task;

import android.common.callback.Callback;

/**
 * 任务: post puts work on the main thread, run on a background pool, postQueue on one background
 * thread in order; AbsTasks work in the background and answer on the main thread.
 */
public interface TaskController {

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void postQueue(Runnable runnable);

    void run(Runnable runnable);

    /**
     * Drops the runnable where it still waits (main thread, queue).
     */
    void removeCallbacks(Runnable runnable);

    <T> AbsTask<T> start(AbsTask<T> task);

    <T> T startSync(AbsTask<T> task) throws Throwable;

    <T extends AbsTask<?>> Callback.Cancelable startTasks(Callback.GroupCallback<T> callback, T... tasks);
}
