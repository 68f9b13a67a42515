package com.garsadex.sdk.https;

import android.text.TextUtils;

/**
 * 解析原生请求返回的响应头文本, 把Set-Cookie记到HttpConnect的cookie中
 */
class HttpHeadReader {

    private final HttpConnect connect;
    private String location;

    HttpHeadReader() {
        this(null);
    }

    HttpHeadReader(HttpConnect connect) {
        this.connect = connect;
    }

    void parseHttpHeaderN(String headers) {
        if (TextUtils.isEmpty(headers)) {
            return;
        }
        String url = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if ("X-Request-Url".equalsIgnoreCase(name)) {
                url = value;
            } else if ("Location".equalsIgnoreCase(name)) {
                location = value;
            } else if ("Set-Cookie".equalsIgnoreCase(name) && connect != null && url != null) {
                String pair = value.split(";")[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    connect.setCookie(url, pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    String getLocation() {
        return location;
    }
}
