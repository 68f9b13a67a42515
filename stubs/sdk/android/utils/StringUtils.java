// Stand-in for the XY NemoSDK's string helper.
package android.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isTrue(String s) {
        return "true".equalsIgnoreCase(s);
    }
}
