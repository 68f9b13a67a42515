package com.zalvetia.txcall.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 在本机生成 TRTC 的 UserSig，仅供调试；正式环境由服务端签发
 */
public class GenerateTestUserSig {
    /** 签名有效期（秒） */
    private static final int EXPIRE_TIME = 7 * 24 * 3600;
    /** 调试用密钥 */
    private static final String SECRET_KEY = "txcall-test-key";

    public static String genTestUserSig(String userId) {
        // Time is in seconds since the epoch. The signed text is userId, time and EXPIRE_TIME
        // (604800) joined by newlines.
        long time = System.currentTimeMillis() / 1000;
        String content = userId + "\n" + time + "\n" + EXPIRE_TIME;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sign = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            String body = content + "\n" + Base64.encodeToString(sign, Base64.NO_WRAP);
            // The signed text and its Base64 signature are Base64-encoded again, URL-safe and
            // without line breaks.
            return Base64.encodeToString(body.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives null, so callers must handle null.
            return null;
        }
    }
}
