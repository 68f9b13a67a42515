package cn.rongcloud.rce.lib.net;

/**
 * Progress of an upload or a download, in percent.
 */
public interface ProgressCallback {
    /**
     * Gets 0 to 100. ProgressRequestBody and ProgressResponseBody do not call it when the length
     * is unknown.
     */
    void onProgress(int progress);
}
