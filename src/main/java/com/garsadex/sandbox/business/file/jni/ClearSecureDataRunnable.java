package com.garsadex.sandbox.business.file.jni;

import android.content.Context;

/**
 * 删除隔离区后清除应用数据并通知进程退出
 */
final class ClearSecureDataRunnable implements Runnable {

    private final CryptoFilesManager manager;
    private final Context context;

    ClearSecureDataRunnable(CryptoFilesManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Holds the manager and context so the clear can run later, posted elsewhere.
        manager.clearSecureData2(context);
    }
}
