package ouzd.task;

import android.common.callback.Callback;

/**
 * Work done in doBackground; its outcome reaches onSuccess, onError or onCancelled, then
 * onFinished.
 */
public abstract class AbsTask<ResultType> implements Callback.Cancelable {

    private volatile boolean cancelled;
    private ResultType result;

    protected abstract ResultType doBackground() throws Throwable;

    protected abstract void onSuccess(ResultType result);

    protected abstract void onError(Throwable ex, boolean isCallbackError);

    protected void onCancelled(Callback.CancelledException cex) {
    }

    protected void onFinished() {
    }

    public ResultType getResult() {
        return result;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Runs doBackground on this thread; the outcome is returned or thrown, not delivered.
     */
    ResultType background() throws Throwable {
        if (cancelled) throw new Callback.CancelledException("cancelled before start");
        result = doBackground();
        return result;
    }

    /**
     * Hands the outcome of background() to the callbacks.
     */
    void deliver(ResultType result, Throwable error) {
        try {
            if (cancelled || error instanceof Callback.CancelledException) {
                onCancelled(error instanceof Callback.CancelledException
                        ? (Callback.CancelledException) error : new Callback.CancelledException("cancelled"));
            } else if (error != null) {
                onError(error, false);
            } else {
                try {
                    onSuccess(result);
                } catch (Throwable ex) {
                    onError(ex, true);
                }
            }
        } finally {
            onFinished();
        }
    }
}
