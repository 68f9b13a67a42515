package com.evletix.base.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * 进程工具类
 */
public class ProcessUtil {

    /**
     * 当前进程名与包名相同（或取不到进程名）即为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName exists only from API 28. Below that the name is null and
        // every process counts as main.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || context.getPackageName().equals(name);
    }
}
