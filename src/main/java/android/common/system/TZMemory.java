/*
 * Tells whether the system reports the device as low on memory. It queries ActivityManager through
 * TZManager and returns false if anything in that query throws.
 */
package android.common.system;

import android.app.ActivityManager;

/**
 * 内存管理
 */
public class TZMemory {

    /**
     * 判断是否处于低内存中
     */
    public static boolean isLowMemory() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills memoryInfo in place; lowMemory is read only after this call.
            TZManager.activity().getMemoryInfo(memoryInfo);
            return memoryInfo.lowMemory;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
