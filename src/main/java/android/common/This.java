package android.common;

/**
 * Process-wide settings kept in static fields. Nothing here validates values, so a null Bugly ID
 * is stored as given.
 */
public final class This {

    public static String VERSION = "1.0.0";
    private static String buglyID;
    private static boolean debug;
    private static boolean bugly;

    public static String getBuglyID() {
        return buglyID;
    }

    public static void setBuglyID(String buglyID) {
        This.buglyID = buglyID;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        This.debug = debug;
    }

    public static boolean isBugly() {
        return bugly;
    }

    public static void setBugly(boolean bugly) {
        This.bugly = bugly;
    }
}
