package cn.rongcloud.rce.kit.update;

/**
 * File download progress listeners.
 */

public interface UpdateProgressListener {

    /**
     * 下载开始
     */
    void start();

    /**
     * 下载进度更新
     *
     * @param progress 下载进度
     */
    void update(int progress);

    /***
     * 下载结束
     */
    void success();

    /**
     * 下载错误
     */
    void error();
}
