/*
 * Groups fixed strings: a log tag, a protocol delimiter, a character set and storage paths. Every
 * path is built from logBuglyDir, the absolute path of a folder under Directory.cache. That root
 * is evaluated once when the interface is first initialized, so moving it moves all the folders.
 */
package com.pingan.pfmcbase.config;

import ouzd.io.Directory;

/**
 * 一些常量，比如log日志路径，关键参数常量等等
 */
public interface Constant {

    /**
     * 日志开头
     */
    String tag = "PFMC";

    /**
     * 协议分割符
     */
    String delimiter = "__";
    
    /**
     * Holds ASCII letters, digits, apostrophe, hyphen, space, underscore and the at sign, with no
     * dot or other punctuation.
     */
    String uidChar = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890'- _@";

    /**
     * 日志根目录
     */
    String logBuglyDir = Directory.cache("bugly").getAbsolutePath();
    /**
     * log存储地址
     */
    String logDir = logBuglyDir + "/logger";

    /**
     * log打包地址
     */
    String logTmpDir = logBuglyDir + "/logTmp";
    /**
     * log压缩文件夹
     */
    String logZipDir = logBuglyDir + "/logZip";
    /**
     * 本地日志缓存文件夹
     */
    String logCacheDir = logBuglyDir + "/logCache";
    /**
     * rtc 缓存文件夹
     */
    String rtcCacheDir = logBuglyDir + "/rtcCache";
    /**
     * rtc 压缩文件夹
     */
    String rtcZipDir = logBuglyDir + "/rtcZip";
    /**
     * 临时压缩文件夹
     */
    String tmpZipDir = logBuglyDir + "/tmpZip";

    /**
     * 图片文件夹
     */
    String img = logBuglyDir + "/img";
}
