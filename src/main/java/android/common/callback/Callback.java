package android.common.callback;

import java.lang.reflect.Type;

/**
 * 回调: the callback shapes of the http, image and task facades (common, OUZD).
 */
public interface Callback {

    /**
     * Each call ends in one of onSuccess, onError or onCancelled, and then in onFinished.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the failure came from onSuccess itself
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /**
         * Called last, after any of the three above.
         */
        void onFinished();
    }

    /**
     * Names the type the raw result is converted to.
     */
    interface TypedCallback<ResultType> extends CommonCallback<ResultType> {
        /**
         * This is a Type, not a Class, so it can name a parameterized target such as a list of
         * some element type.
         */
        Type getLoadType();
    }

    /**
     * A cached result is offered first; returning true takes it and skips the load.
     */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    /**
     * The raw result is turned into the final one off the main thread before onSuccess.
     */
    interface PrepareCallback<PrepareType, ResultType> extends CommonCallback<ResultType> {
        ResultType prepare(PrepareType rawData);
    }

    /**
     * Per item of a group of tasks, then once when all are done.
     */
    interface GroupCallback<ItemType> extends Callback {
        void onSuccess(ItemType item);

        /**
         * isOnCallback means the same as in CommonCallback.onError, for this one item.
         */
        void onError(ItemType item, Throwable ex, boolean isOnCallback);

        void onCancelled(ItemType item, CancelledException cex);

        void onFinished(ItemType item);

        void onAllFinished();
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    /**
     * It is unchecked, so it can pass through methods that declare no exceptions.
     */
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
