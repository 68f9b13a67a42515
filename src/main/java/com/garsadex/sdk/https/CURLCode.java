package com.garsadex.sdk.https;

/**
 * 原生HTTP请求的错误码
 */
public enum CURLCode {
    CURLE_NONE(0),
    CURLE_COULDNT_CONNECT(7),
    CURLE_OPERATION_TIMEDOUT(28),
    CURLE_RECV_ERROR(56);

    private final int value;

    CURLCode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
