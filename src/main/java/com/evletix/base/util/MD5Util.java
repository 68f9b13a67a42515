package com.evletix.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类，结果为32位小写十六进制
 */
public class MD5Util {

    public static String getStringMD5(String str) {
        if (str == null) {
            return null;
        }
        // Strings are hashed as UTF-8 bytes, so the result does not depend on the platform
        // charset.
        MessageDigest md5 = newDigest();
        return toHex(md5.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件不存在或读取失败时返回null
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths return null. An empty file still returns a digest.
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md5 = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream, which stops the loop.
            while ((len = in.read(buf)) > 0) {
                md5.update(buf, 0, len);
            }
            return toHex(md5.digest());
        } catch (IOException e) {
            LogUtil.exception(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xf masks undo sign extension, e.g. byte -1 (0xff) gives "ff". forDigit yields
            // lowercase, e.g. 0x3a gives "3a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
