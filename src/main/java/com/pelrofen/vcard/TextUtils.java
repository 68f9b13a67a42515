package com.pelrofen.vcard;

/**
 * 识别结果里姓名的文字判断
 */
final class TextUtils {

    private TextUtils() {
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /** 只含拉丁字母、数字、空白和常见标点(西文姓名); 空串不算 */
    static boolean isWestChars(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // 0x024F is the last Latin Extended-B code point, so 'é' (0xE9) passes.
            if (c > 0x024F && !Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }
}
