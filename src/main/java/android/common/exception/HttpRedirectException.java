/*
 * Signals a redirect reply; the status code and message go to HttpException, and the response body
 * is stored through setResult.
 */
package android.common.exception;

/**
 * 使用此异常 表明服务器返回了重定向信息
 *
 */
public class HttpRedirectException extends HttpException {
    private static final long serialVersionUID = 1L;

    public HttpRedirectException(int code, String message, String result) {
        super(code, message);
        setResult(result);
    }
}
