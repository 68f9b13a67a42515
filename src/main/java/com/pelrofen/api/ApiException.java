package com.pelrofen.api;

/**
 * 云端接口调用失败: 带错误码(HTTP状态码或接口返回的code)
 */
public class ApiException extends Exception {

    /**
     * HTTP status for non-200 replies, or a negative local code such as -200 or -201.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
