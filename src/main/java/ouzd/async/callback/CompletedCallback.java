package ouzd.async.callback;

/**
 * Something ended; ex is null when it ended cleanly.
 */
public interface CompletedCallback {
    /**
     * From the okhttp-backed socket, an Error arrives wrapped in an Exception.
     */
    void onCompleted(Exception ex);
}
