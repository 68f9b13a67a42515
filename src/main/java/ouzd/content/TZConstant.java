/*
 * Shared constants: the log tag, file and line separators read from system properties, two remote
 * time-service endpoints, and log priority codes.
 */
package ouzd.content;

public interface TZConstant {
    String tag = "OUZD";

    int id = 0;

    String FILE_SEPARATOR = System.getProperty("file.separator");
    String FILE_EXTENSION_SEPARATOR = ".";
    String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 淘宝获取系统时间
     */
    String taobao = "https://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp";
    /**
     * 苏宁获取系统时间
     */
    String suning = "https://quan.suning.com/getSysTime.do";

    /**
     * Values 2 to 7 match the android.util.Log priority levels.
     */
    int LOGV = 0x2;
    int LOGD = 0x3;
    int LOGI = 0x4;
    int LOGW = 0x5;
    int LOGE = 0x6;
    int LOGA = 0x7;
}
