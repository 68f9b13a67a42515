package ouzd.log.bufferlog.appender;

/**
 * 具体输出实现接口
 */
public interface Appender {
    /**
     * @param logLevel           日志优先级
     * @param tag                日志标签
     * @param log                日志内容
     */
    void append(int logLevel, String tag, String log);

    /**
     * 发送日志输出流
     */
    void flush();

    /**
     * Releases whatever the appender holds; called when the appender is no longer used.
     */
    void release();

    /**
     * 改变输出路径
     * @param path 日志输出路径
     */
    void changeLogPath(String path);
}
