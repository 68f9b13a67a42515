/*
 * Reports whether the platform considers the device low on memory, using the ActivityManager from
 * TZManager.
 */
package ouzd.system;

import android.app.ActivityManager;

/**
 * 获取当前运行内存状态,是否低内存
 */
public class TZMemory {

    /**
     * 通过系统获取当前手机内存信息
     */
    public static boolean isLowMemory() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            ActivityManager activityManager = TZManager.activity();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.lowMemory;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Any failure, including a null ActivityManager throwing at getMemoryInfo, is printed and
        // reported as not low on memory.
        return false;
    }
}
