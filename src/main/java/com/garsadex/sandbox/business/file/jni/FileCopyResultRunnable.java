package com.garsadex.sandbox.business.file.jni;

import com.garsadex.sdk.utils.SFLogN;

/**
 * 在主线程记录原生层文件拷贝的结果
 */
final class FileCopyResultRunnable implements Runnable {

    private final CryptoFilesManager manager;
    private final int result;

    FileCopyResultRunnable(CryptoFilesManager manager, int result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        // Only logs the native result code. Its meaning is not interpreted here.
        SFLogN.info("CryptoFilesManager", "file copy finished, result: " + result);
    }
}
