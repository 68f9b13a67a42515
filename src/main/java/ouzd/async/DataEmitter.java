package ouzd.async;

import ouzd.async.callback.CompletedCallback;

/**
 * A source of incoming data; the end callback tells that it stopped, with the error if any.
 */
public interface DataEmitter {
    void setEndCallback(CompletedCallback callback);

    /**
     * For the okhttp-backed socket, this starts a normal close with code 1000.
     */
    void close();
}
