package ouzd.async.callback;

/**
 * The sink can take data again.
 */
public interface WritableCallback {
    /**
     * Never called by OkWebSocket, whose setter drops the callback.
     */
    void onWriteable();
}
