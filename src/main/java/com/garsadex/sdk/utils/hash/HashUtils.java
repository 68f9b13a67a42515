package com.garsadex.sdk.utils.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    public interface StringHasher {
        String hash(String input);
    }

    /** MD5, 小写十六进制 */
    public static final StringHasher stringHasher = new StringHasher() {
        @Override
        public String hash(String input) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking with 0xff stops negative bytes from sign-extending, and %02x
                    // zero-pads, so a 16-byte MD5 digest always gives 32 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
                // Both exceptions are wrapped as unchecked because every Java platform must
                // provide MD5 and UTF-8.
                throw new IllegalStateException(e);
            }
        }
    };

    private HashUtils() {
    }
}
