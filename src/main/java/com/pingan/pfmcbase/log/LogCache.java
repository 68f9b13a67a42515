/*
 * Wraps a buffered appender from the WL library so that log lines are collected in a cache file
 * and written to a dated log file. Callers build an instance through buid, passing a
 * LogCacheBuider that supplies the directory, file name prefix, buffer size, level and line
 * format. The constructor derives both file paths and hands them, with the builder's other
 * settings, to WL.getAppender. Later append, flush, changeLogPath and release calls are forwarded
 * to that appender.
 */
package com.pingan.pfmcbase.log;

import java.io.File;

import ouzd.log.bufferlog.WL;
import ouzd.log.bufferlog.appender.Appender;
import ouzd.log.bufferlog.appender.AppenderBuider;
import ouzd.util.TZDate;

/**
 * Android 端实现日志缓存落地
 */
public class LogCache {

    private String cachePath;
    private String defaultLogPath;
    private Appender appender;

    private LogCache(final LogCacheBuider builder) {

        // The cache file is logDir/logName.cache, so a logName of "sdk" gives sdk.cache.
        cachePath = new File(builder.logDir(), builder.logName() + ".cache").getAbsolutePath();
        // The date suffix is fixed when the instance is built, so the log file name does not roll
        // over while the instance lives unless changeLogPath is called.
        defaultLogPath = new File(builder.logDir(), builder.logName() + TZDate.getCurrentDate("-yyMMdd") + ".log").getAbsolutePath();

        // Buffer size, level and format are not copied; each is read from the builder whenever the
        // appender calls for it.
        appender = WL.getAppender(new AppenderBuider() {
            @Override
            public String bufferFilePath() {
                return cachePath;
            }

            @Override
            public String logFilePath() {
                return defaultLogPath;
            }

            @Override
            public int bufferSize() {
                return builder.bufferSize();
            }

            @Override
            public int level() {
                return builder.level();
            }

            @Override
            public String format(int level, String tag, String msg) {
                return builder.format(level, tag, msg);
            }
        });
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getDefaultLogPath() {
        return defaultLogPath;
    }

    /**
     * @param logFilePath 新的日志文件路径
     */
    public void changeLogPath(String logFilePath) {
        // Each forwarding method checks appender, so if WL.getAppender gave null these calls
        // become no-ops instead of throwing.
        if (appender != null) {
            appender.changeLogPath(logFilePath);
        }
    }

    public void append(int priority, String tag, String msg) {
        if (appender != null) {
            appender.append(priority, tag, msg);
        }
    }

    public void flush() {
        if (appender != null) {
            appender.flush();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (appender != null) {
            appender.release();
        }
    }

    public static interface LogCacheBuider {

        /**
         * @return 日志缓存旅落地文件夹
         */
        String logDir();

        /**
         * 日志文件前戳
         */
        String logName();

        /**
         * 触发落地的缓存大小 字节
         */
        int bufferSize();

        /**
         * @param priority 日志级别
         */
        String format(int priority, String tag, String msg);

        /**
         * 日志级别
         */
        int level();

    }

    /**
     * Returns null when the builder, its logDir or its logName is null, or when a missing
     * directory cannot be created by mkdirs; otherwise the directory exists and a LogCache is
     * built.
     */
    public static LogCache buid(LogCacheBuider buider) {

        if (buider == null) {
            return null;
        }

        if (buider.logDir() == null) {
            return null;
        }

        if (buider.logName() == null) {
            return null;
        }

        File mFile = new File(buider.logDir());

        if (!mFile.exists()) {
            if (mFile.mkdirs()) {
                return new LogCache(buider);
            }
        } else {
            return new LogCache(buider);
        }

        return null;
    }

}
