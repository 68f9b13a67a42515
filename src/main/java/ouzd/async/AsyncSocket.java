package ouzd.async;

import ouzd.async.callback.CompletedCallback;
import ouzd.async.callback.WritableCallback;

/**
 * A connection that emits and takes data.
 */
public interface AsyncSocket extends DataEmitter {
    void setClosedCallback(CompletedCallback callback);

    /**
     * The okhttp-backed socket ignores this, because its sends are queued.
     */
    void setWriteableCallback(WritableCallback callback);
}
