package ouzd.log;

import ouzd.content.TZContent;
import ouzd.log.bufferlog.stack.OuzdStack;
import ouzd.ouzd.OUZD;

/**
 * Prints to logcat: the messages joined by spaces, then as many caller frames as asked for.
 * Priorities follow Prioritys (0 verbose .. 5 assert); nothing is printed unless debug is on.
 */
public class Log {

    private static final Config config = new Config();

    /**
     * The switches of this log; debug is the one OUZD holds, so L and TZLog share it.
     */
    public static class Config {
        public Config setDebug(boolean debug) {
            OUZD.setDebug(debug);
            return this;
        }

        public boolean isDebug() {
            // Both LogConfig switches must be on; debug alone prints nothing.
            return LogConfig.isDebug() && LogConfig.isLogcat();
        }
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * Prints with the frame count of LogConfig.
     */
    public static void print(int priority, Object... messageAndParams) {
        // print adds the configured number of caller frames, log(int, ...) adds none.
        log(LogConfig.getMaxStrackLine(), priority, 0, null, messageAndParams);
    }

    public static void log(int priority, Object... messageAndParams) {
        log(0, priority, 0, null, messageAndParams);
    }

    /**
     * @param stackLines caller frames to add under the message (0 none, -1 all)
     * @param priority   0 verbose .. 5 assert
     * @param offset     unused: every shortcut passes 0
     * @param tag        null for LogConfig's tag
     */
    public static void log(int stackLines, int priority, int offset, String tag, Object... messageAndParams) {
        // Returning before the builder is made means no message is formatted while debug is off.
        if (!config.isDebug()) return;
        StringBuilder builder = new StringBuilder();
        if (messageAndParams != null) {
            for (Object message : messageAndParams) {
                if (builder.length() > 0) builder.append(' ');
                builder.append(message instanceof String ? (String) message : TZContent.getString(message));
            }
        }
        // Thread info forces the stack call even when stackLines is 0.
        if (stackLines != 0 || LogConfig.isThreadInfo()) {
            builder.append(OuzdStack.getStackToString(stackLines, LogConfig.isFilterAndroidAndJavaStack(),
                    LogConfig.isThreadInfo()));
        }
        // Clamps to 0..5 and adds Android's VERBOSE (2), giving 2..7, e.g. priority 9 becomes 5
        // and prints as ASSERT (7); -1 becomes VERBOSE.
        int level = Math.max(Prioritys.VERBOSE.ordinal(), Math.min(priority, Prioritys.ASSERT.ordinal()));
        android.util.Log.println(android.util.Log.VERBOSE + level, tag == null ? LogConfig.getTAG() : tag,
                builder.toString());
    }
}
