/*
 * Static string checks built on regular expressions; each method compiles its pattern on every
 * call.
 */
package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verify form correctness tool class
 */

public class ReUtil {

    /**
     * True if any character lies in U+4E00 to U+9FA5, the basic CJK ideograph block; null gives
     * false.
     */
    public static boolean isContainChinese(String str) {

        if (str == null) {
            return false;
        }

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        return m.find();

    }

    /**
     * True if any ASCII letter, digit or underscore appears anywhere, so "中a" passes.
     */
    public static boolean isContainEnglishEtc(String str) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9_]+");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * The whole string must be ASCII digits, so "" and "12a" both give false.
     */
    public static boolean isNumber(String number) {
        if (number == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;
        try {
            Pattern pattern = Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Z0-9a-z._%+-]+\\.[A-Za-z]{2,4}((?=[^A-Z0-9a-z._%+-])|$)"); //复杂匹配
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
