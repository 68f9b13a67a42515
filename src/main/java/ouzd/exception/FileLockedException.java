/*
 * BaseException subclass whose constructor passes only a message.
 */
package ouzd.exception;

public class FileLockedException extends BaseException {

	private static final long serialVersionUID = 1L;

	public FileLockedException(String message) {
		super(message);
	}

}
