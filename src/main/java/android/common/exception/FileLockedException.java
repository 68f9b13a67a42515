/*
 * Exception that carries only a message and passes it straight to BaseException.
 */
package android.common.exception;

/**
 * 申请文件访问锁的时候，如果无法申请到锁，会抛出此异常
 *
 */
public class FileLockedException extends BaseException {
    private static final long serialVersionUID = 1L;

    public FileLockedException(String message) {
        super(message);
    }
}
