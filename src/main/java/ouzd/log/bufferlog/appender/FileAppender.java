package ouzd.log.bufferlog.appender;

import ouzd.core.OUFileCache;
import ouzd.log.bufferlog.Formatter;

/**
 * Appender on a native OUFileCache; each entry is formatted first when a Formatter is set.
 */
class FileAppender implements Appender {

    private final OUFileCache cache;
    private final Formatter formatter;

    FileAppender(String bufferFilePath, String logFilePath, int bufferSize, Formatter formatter) {
        this.formatter = formatter;
        this.cache = new OUFileCache(bufferFilePath, logFilePath).setCacheSize(bufferSize);
        // init runs here so the cache is ready before the first append.
        this.cache.init();
    }

    @Override
    public void append(int logLevel, String tag, String log) {
        // Without a formatter the level and tag are dropped and only the log text is stored.
        cache.write(formatter == null ? log : formatter.format(logLevel, tag, log));
    }

    @Override
    public void flush() {
        cache.flush();
    }

    @Override
    public void release() {
        cache.release();
    }

    @Override
    public void changeLogPath(String path) {
        cache.changeLogPath(path);
    }
}
