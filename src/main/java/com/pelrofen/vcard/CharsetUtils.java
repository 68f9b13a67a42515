package com.pelrofen.vcard;

import java.nio.charset.Charset;

/**
 * 按运营商取字符集: 日本运营商的SHIFT_JIS变体在这里都用标准的SHIFT_JIS
 */
public final class CharsetUtils {

    private CharsetUtils() {
    }

    /**
     * Unsupported or malformed names make Charset.forName throw, and a null name throws as well.
     */
    public static Charset charsetForVendor(String charsetName) {
        return Charset.forName(charsetName);
    }

    /**
     * The vendor is not consulted, so the result is the same as the one-argument overload.
     */
    public static Charset charsetForVendor(String charsetName, String vendor) {
        return Charset.forName(charsetName);
    }
}
