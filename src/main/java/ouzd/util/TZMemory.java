package ouzd.util;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import ouzd.system.TZManager;

/**
 * 内存: what this app takes and what the device has, in KB.
 */
public final class TZMemory {

    private TZMemory() {
    }

    /**
     * Proportional set size of this process in KB.
     */
    public static float appMemory() {
        ActivityManager manager = TZManager.activity();
        if (manager != null) {
            Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{Process.myPid()});
            // getTotalPss is already in KB; a PSS of 0 is treated as no answer and falls through
            // to the heap figure.
            if (infos != null && infos.length > 0 && infos[0].getTotalPss() > 0) return infos[0].getTotalPss();
        }
        // Fallback is the heap the VM has claimed, bytes to KB; 8388608 bytes gives 8192.0.
        return Runtime.getRuntime().totalMemory() / 1024f;
    }

    /**
     * The device's memory in KB.
     */
    public static long getTotalMemory() {
        ActivityManager manager = TZManager.activity();
        if (manager == null) return Runtime.getRuntime().maxMemory() / 1024;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // A totalMem of 0 falls back to the VM's heap ceiling, which is not the device's memory.
        return info.totalMem > 0 ? info.totalMem / 1024 : Runtime.getRuntime().maxMemory() / 1024;
    }
}
