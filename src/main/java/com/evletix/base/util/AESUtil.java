/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. The two methods undo each other when given the same key and IV strings, and any
 * failure is thrown to the caller.
 */
package com.evletix.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class AESUtil {

    private static final String CHARSET_NAME = "utf-8";
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密密码
     * @param iv      加密iv
     * @return String
     * @throws Exception
     */
    public static String encrypt(String content, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key string's bytes are used directly as the AES key, so there must be 16, 24 or 32
        // of them. The IV string must give 16 bytes, or cipher.init throws.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] bytes = cipher.doFinal(content.getBytes(CHARSET_NAME));
        // Base64.DEFAULT wraps long output across lines, and the matching decode in decrypt
        // ignores those line breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 解密
     *
     * @param content 需要解密的内容
     * @param key     加密密码
     * @param iv      加密iv
     * @return String
     * @throws Exception
     */
    public static String decrypt(String content, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        byte[] raw = key.getBytes(CHARSET_NAME);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] decoded = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(decoded, CHARSET_NAME);
    }
}
