package com.pelrofen.api;

/**
 * 发送请求(写请求体)时出错
 */
public class RequestException extends ApiException {

    /**
     * Code semantics follow ApiException; cause holds the error raised while writing.
     */
    public RequestException(int code, Throwable cause) {
        super(code, cause);
    }
}
