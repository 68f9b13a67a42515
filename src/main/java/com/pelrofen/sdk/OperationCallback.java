package com.pelrofen.sdk;

import com.pelrofen.api.ApiException;
import com.pelrofen.api.RequestException;

import javax.net.ssl.HttpsURLConnection;

/**
 * 一次云端接口调用: post写请求(默认不写请求体), onResponseOk处理200响应
 */
public abstract class OperationCallback {

    /**
     * Subclasses that override this drop the Accept-Charset header unless they call super. The
     * default writes no request body.
     */
    public void post(HttpsURLConnection con) throws RequestException {
        con.setRequestProperty("Accept-Charset", "utf-8");
    }

    public abstract void onResponseOk(HttpsURLConnection con, int responseCode) throws ApiException;
}
