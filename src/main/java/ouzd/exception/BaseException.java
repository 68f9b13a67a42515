package ouzd.exception;

import java.io.IOException;

/**
 * Base of the library's checked failures.
 */
public class BaseException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Extends IOException, so methods declaring IOException can throw it unwrapped.
     */
    public BaseException(String message) {
        super(message);
    }
}
