package ouzd.net;

import android.common.callback.Callback;

/**
 * The http callbacks under the names the ouzd callers use; CancelledException and the rest are
 * those of Callback.
 */
public interface RequestCallback extends Callback {

    interface CommonRequestCallback<ResultType> extends CommonCallback<ResultType> {
    }

    interface CacheRequestCallback<ResultType> extends CacheCallback<ResultType> {
    }
}
