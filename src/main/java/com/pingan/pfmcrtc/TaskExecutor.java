/*
 * Runs tasks in order on one lazily created background thread, shared process-wide through a
 * static field. shutdownExecutor stops that thread and drops the reference, so a later execute
 * creates a fresh executor.
 */
package com.pingan.pfmcrtc;

import com.pingan.pfmcbase.log.Lsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService executor;

    public static synchronized void execute(Runnable runnable) {
        // Null tasks are ignored.
        if (runnable == null) return;
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                Lsdk.writersdkpoint("executor", "executor == null");
            }
        }
        // A shut-down or terminated executor is only logged here; the task is still handed to it.
        if (executor.isShutdown()) {
            Lsdk.writersdkpoint("executor", "isShutdown()");
        }
        if (executor.isTerminated()) {
            Lsdk.writersdkpoint("executor", "isTerminated()");
        }
        executor.execute(runnable);
    }

    public static synchronized void shutdownExecutor() {
        Lsdk.writersdkpoint("executor", "shutdown");
        if (executor == null) {
            Lsdk.writersdkpoint("executor", "executor == null");
            return;
        }
        if (executor.isShutdown()) {
            Lsdk.writersdkpoint("executor", "isShutdown()");
            executor = null;
        }
        // shutdown lets already queued tasks finish but accepts no new ones; nulling the field
        // makes the next execute build a new executor.
        executor.shutdown();
        executor = null;
        Lsdk.writersdkpoint("executor", "shutdown()");
    }
}
