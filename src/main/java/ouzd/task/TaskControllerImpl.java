package ouzd.task;

import android.common.callback.Callback;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared TaskController: a main-thread Handler, a cached pool and a one-thread queue.
 */
public final class TaskControllerImpl implements TaskController {

    private static volatile TaskControllerImpl instance;
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "OUZD-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    private static final ThreadPoolExecutor QUEUE = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), FACTORY);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskControllerImpl() {
    }

    public static TaskController registerInstance() {
        if (instance == null) {
            synchronized (TaskControllerImpl.class) {
                if (instance == null) instance = new TaskControllerImpl();
            }
        }
        return instance;
    }

    /**
     * Forgets the instance; what it had posted to the main thread and not run yet is dropped.
     */
    public static void resetInstance() {
        synchronized (TaskControllerImpl.class) {
            if (instance != null) instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    @Override
    public void post(Runnable runnable) {
        if (runnable != null) handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void postQueue(Runnable runnable) {
        if (runnable != null) QUEUE.execute(runnable);
    }

    @Override
    public void run(Runnable runnable) {
        if (runnable != null) POOL.execute(runnable);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
        QUEUE.remove(runnable);
    }

    @Override
    public <T> AbsTask<T> start(final AbsTask<T> task) {
        run(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    result = task.background();
                } catch (Throwable ex) {
                    error = ex;
                }
                final T r = result;
                final Throwable e = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        task.deliver(r, e);
                    }
                });
            }
        });
        return task;
    }

    @Override
    public <T> T startSync(AbsTask<T> task) throws Throwable {
        T result = null;
        Throwable error = null;
        try {
            result = task.background();
        } catch (Throwable ex) {
            error = ex;
        }
        task.deliver(result, error);
        if (error != null) throw error;
        return result;
    }

    @SafeVarargs
    @Override
    public final <T extends AbsTask<?>> Callback.Cancelable startTasks(final Callback.GroupCallback<T> callback,
                                                                       final T... tasks) {
        final AtomicInteger left = new AtomicInteger(tasks.length);
        for (final T task : tasks) {
            startItem(task, callback, left);
        }
        return new Callback.Cancelable() {
            private boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                for (T task : tasks) task.cancel();
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    private <R, T extends AbsTask<?>> void startItem(final T item, final Callback.GroupCallback<T> callback,
                                                     final AtomicInteger left) {
        @SuppressWarnings("unchecked") final AbsTask<R> task = (AbsTask<R>) item;
        run(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                R result = null;
                try {
                    result = task.background();
                } catch (Throwable ex) {
                    error = ex;
                }
                final R r = result;
                final Throwable e = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        task.deliver(r, e);
                        if (task.isCancelled() || e instanceof Callback.CancelledException) {
                            callback.onCancelled(item, new Callback.CancelledException("cancelled"));
                        } else if (e != null) {
                            callback.onError(item, e, false);
                        } else {
                            callback.onSuccess(item);
                        }
                        callback.onFinished(item);
                        if (left.decrementAndGet() == 0) callback.onAllFinished();
                    }
                });
            }
        });
    }
}
