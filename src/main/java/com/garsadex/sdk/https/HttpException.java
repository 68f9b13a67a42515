package com.garsadex.sdk.https;

import com.garsadex.sdk.base.SFException;

/**
 * HTTP请求失败: 带原生错误码和HTTP响应码
 */
public class HttpException extends SFException {

    private final int curlCode;
    private final int responseCode;

    public HttpException(int curlCode, String message, int responseCode) {
        super(message);
        this.curlCode = curlCode;
        this.responseCode = responseCode;
    }

    public int getCurlCode() {
        return curlCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
