package ouzd.log.bufferlog.appender;

import ouzd.core.OUFile;
import ouzd.log.bufferlog.Formatter;

/**
 * Builds a FileAppender: entries gather in a buffer file of bufferSize bytes (OUFileCache) and go
 * to the log file when it fills, on flush and on release. Unset paths default to
 * "bufferlog/log.cache" and "bufferlog/log.txt" under the log root.
 */
public class FileAppenderBuilder {

    private String logFilePath;
    private String bufferFilePath;
    /**
     * Buffer size in bytes, 4096 unless set.
     */
    private int bufferSize = 4096;
    private Formatter formatter;

    public FileAppenderBuilder setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
        return this;
    }

    public FileAppenderBuilder setBufferFilePath(String bufferFilePath) {
        this.bufferFilePath = bufferFilePath;
        return this;
    }

    public FileAppenderBuilder setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public FileAppenderBuilder setFormatter(Formatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public Appender create() {
        String root = OUFile.getRootLogCacheDir();
        // The defaults are stored back into the fields, so a later create() on this builder reuses
        // them; with no log root the paths stay null as passed to FileAppender.
        if (logFilePath == null && root != null) logFilePath = root + "/bufferlog/log.txt";
        if (bufferFilePath == null && root != null) bufferFilePath = root + "/bufferlog/log.cache";
        // Every call makes a new FileAppender with its own OUFileCache.
        return new FileAppender(bufferFilePath, logFilePath, bufferSize, formatter);
    }
}
