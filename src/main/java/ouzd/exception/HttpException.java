package ouzd.exception;

/**
 * A reply whose status is not a success; result holds the reply's body (or a redirect target).
 */
public class HttpException extends BaseException {

    private static final long serialVersionUID = 1L;

    private final int code;
    private String result;

    public HttpException(int code, String message) {
        // The message is the code, then the text; for example 404 and "Not Found" give "404 Not
        // Found". result stays null until setResult.
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
