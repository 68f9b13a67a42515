package ouzd.async.future;

/**
 * A result still coming; cancel stops it, and its callback is then not called.
 */
public interface Future<T> {
    /**
     * False when it had already completed or been cancelled.
     */
    boolean cancel();
}
