package ouzd.socket;

/**
 * A send that could not go out: the error code and the text that was to be sent.
 */
public class SocketException extends Exception {

    private int errorCode;
    private String requestText;

    public SocketException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public SocketException setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getRequestText() {
        return requestText;
    }

    public SocketException setRequestText(String requestText) {
        this.requestText = requestText;
        return this;
    }
}
