package com.evletix.base.util;

import android.app.Application;
import android.content.Context;

/**
 * 进程工具类
 */
public class ProcessUtil {

    /**
     * 当前进程名与包名相同（或取不到进程名）即为主进程
     */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || context.getPackageName().equals(name);
    }
}
