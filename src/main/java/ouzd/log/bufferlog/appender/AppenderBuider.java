/*
 * Supplies an appender's buffer size, level, file paths and line formatting.
 */
package ouzd.log.bufferlog.appender;

public interface AppenderBuider {

    int bufferSize();

    int level();

    String logFilePath();

    String bufferFilePath();

    String format(int level, String tag, String msg);
}
