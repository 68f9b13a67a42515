package com.jalrovik.sdk.sample.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 会议 REST 接口签名：HMAC-SHA256(token, method + "\n" + url + "\n" + body)，Base64（URL 安全，无换行）
 */
public class SignatureUtils {

    public static String getSignString(String content, String method, String token, String url) {
        // A null body signs as empty, so the data still ends with the newline after url, e.g.
        // "GET\n" + url + "\n".
        String data = method + "\n" + url + "\n" + (content == null ? "" : content);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sign = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Changing any flag changes the output string, so the verifying side must use the same
            // encoding.
            return Base64.encodeToString(sign, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            // Any JCA failure becomes unchecked; no fallback signature is returned.
            throw new IllegalStateException(e);
        }
    }
}
