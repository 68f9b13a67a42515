package com.evletix.yxtp.util;

/**
 * 与 JavaScript escape() 相同的编码：字母、数字和 *@-_+./ 不变，其余字符为 %XX 或 %uXXXX。
 */
public class EscapeUtils {

    private static final String UNRESERVED = "*@-_+./";

    public static String escape(String src) {
        // Sized for three output chars per input char; the builder grows when %uXXXX needs six.
        StringBuilder sb = new StringBuilder(src.length() * 3);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || UNRESERVED.indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                sb.append('%').append(String.format("%02X", (int) c));
            } else {
                sb.append("%u").append(String.format("%04X", (int) c));
            }
        }
        return sb.toString();
    }
}
