package com.garsadex.sandbox.business.file.provider;

import android.os.ConditionVariable;

import com.garsadex.sandbox.business.file.jni.CryptoFilesManager;

import java.io.FileDescriptor;

/**
 * 在主线程检查远端文件是否加密, 结果写入result[0]后唤醒等待的线程
 */
final class EncryptCheckRunnable implements Runnable {

    /**
     * A one-element array lets the waiting thread read the value once the condition opens.
     */
    private final boolean[] result;
    private final FileDescriptor fileDescriptor;
    private final boolean preferJavaImpl;
    private final ConditionVariable condition;

    EncryptCheckRunnable(boolean[] result, FileDescriptor fileDescriptor, boolean preferJavaImpl,
            ConditionVariable condition) {
        this.result = result;
        this.fileDescriptor = fileDescriptor;
        this.preferJavaImpl = preferJavaImpl;
        this.condition = condition;
    }

    @Override
    public void run() {
        try {
            result[0] = CryptoFilesManager.nativeIsRemoteFileEncrypted(fileDescriptor, preferJavaImpl);
        } finally {
            // Opens even if the native check throws, so the waiter is never left blocked.
            // result[0] then keeps its earlier value.
            condition.open();
        }
    }
}
