package com.garsadex.vpn.crypto;

import java.nio.charset.StandardCharsets;

/**
 * 配置值的加解密: UTF-8字节与密钥循环异或后转十六进制, 原生层存放的加密值用同一方式
 */
public final class ConfigValueCipher {

    private static final byte[] KEY = "garsadex.config".getBytes(StandardCharsets.UTF_8);

    private ConfigValueCipher() {
    }

    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // The key repeats every 15 bytes. For example, "a" (0x61) XOR key byte 'g' (0x67) is
            // 0x06, so "a" encrypts to "06".
            sb.append(String.format("%02x", (data[i] ^ KEY[i % KEY.length]) & 0xff));
        }
        return sb.toString();
    }

    /** 解密, 不是合法密文时返回空串 */
    public static String decrypt(String value) {
        // Null or odd-length input gives an empty string, unlike encrypt, which returns null for
        // null.
        if (value == null || value.length() % 2 != 0) {
            return "";
        }
        byte[] data = new byte[value.length() / 2];
        try {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16) ^ KEY[i % KEY.length]);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // Bytes that are not valid UTF-8 become replacement characters instead of causing an
        // error.
        return new String(data, StandardCharsets.UTF_8);
    }
}
