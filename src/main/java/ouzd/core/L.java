/*
 * Static logger that sends each message to Android's Log when debug is enabled and, independently
 * of that flag, to an optional file cache once initCache has created it. The cache filters
 * messages by cacheLevel, so file output can continue while console output is off.
 */
package ouzd.core;

import android.util.Log;

public class L {
    private static String tag = "OUZD";
    private static boolean debugEnabled;

    public static String getTag() {
        return tag;
    }

    public static void setTag(String tagName) {
        tag = tagName == null ? "" : tagName;
    }

    public static void setDebug(boolean enable) {
        debugEnabled = enable;
    }

    public static final void v(String message) {
        if (debugEnabled) Log.v(tag, message);
        writeCache(Level.VERBOSE, message);
    }

    public static final void d(String message) {
        if (debugEnabled) Log.d(tag, message);
        writeCache(Level.DEBUG, message);

    }

    public static final void i(String message) {
        if (debugEnabled) Log.i(tag, message);
        writeCache(Level.INFO, message);

    }

    public static final void w(String message) {
        if (debugEnabled) Log.w(tag, message);
        writeCache(Level.WARN, message);

    }

    public static final void e(String message) {
        if (debugEnabled) Log.e(tag, message);
        writeCache(Level.ERROR, message);

    }

    public static final void s() {
        // s() prints the current stack to the console only and never writes it to the cache.
        if (debugEnabled) Log.e(tag, OUStack.getStackToString());
    }


    private static OUFileCache cache;
    private static Level cacheLevel = Level.ALL;

    public static final void initCache() {

        // The null check is repeated inside the lock so concurrent callers create only one cache.
        // When no log directory is available, cache stays null and a later call tries again.
        if (cache != null) return;
        synchronized (L.class) {

            String dir = OUFile.getRootLogCacheDir();
            if (dir == null) return;

            if (cache != null) return;
            String root = dir + "/logCache";
            String cacheFile = root + "/logCache.cache";
            String logFile = root + "/logCache.log";
            cache = new OUFileCache(cacheFile, logFile);
            cache.init();
        }
    }

    public static void setCacheLevel(Level level) {
        cacheLevel = level;
    }

    private static void writeCache(Level level, String message) {
        if (cache == null)
            return;

        // Messages below cacheLevel are dropped. With WARN (5), d() at DEBUG (3) is skipped and
        // e() at ERROR (6) is written; ALL (1) keeps every message and NO (8) drops every level.
        if (cacheLevel.leve > level.leve) return;

        cache.write(message);
    }

    public enum Level {
        ALL(0x1), VERBOSE(0x2), DEBUG(0x3),
        INFO(0x4), WARN(0x5), ERROR(0x6),
        ASSERT(0x7), NO(0x8);

        public final int leve;

        Level(int leve) {
            this.leve = leve;
        }
    }
}
