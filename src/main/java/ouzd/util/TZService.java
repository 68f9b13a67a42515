/*
 * Thin helpers that start, stop, bind and unbind services through the OUZD.application() context,
 * and that list running services through the ActivityManager from TZManager.activity(). The String
 * overloads resolve the class with Class.forName and delegate to the Class overloads. A lookup
 * failure is only printed, so nothing is started or bound, and stopService returns false. A
 * service bound here must be released with unbindService using the same ServiceConnection.
 */
package ouzd.util;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ouzd.ouzd.OUZD;
import ouzd.system.TZManager;

/**
 * <h3>Service服务 辅助类</h3>
 *
 */
public class TZService {

    /**
     * 获得所有运行中的Service列表
     *
     * @return 运行中的Service类名集合, 没有时返回null
     */
    public static Set getAllRunningService() {
        // Returns null, not an empty set, when the list is null or empty. Entries are fully
        // qualified class names, so two services sharing a class name appear once. From Android
        // 8.0, the platform limits this list to the caller's own services.
        ActivityManager am = TZManager.activity();
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        Set set = new HashSet();
        if (list != null && list.size() != 0) {
            for (ActivityManager.RunningServiceInfo info : list) {
                set.add(info.service.getClassName());
            }
            return set;
        }
        return null;
    }

    /**
     * 开始执行某一个服务
     * <p> 开启一个服务，这个服务将一直启动，直到调用 stopService(Intent) or stopSelf()
     *
     * @param className
     */
    public static void startService(String className) {
        // If the class cannot be found, nothing is started and the error is only printed.
        try {
            startService(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始执行某一个服务
     * <p> 开启一个服务，这个服务将一直启动，直到调用 stopService(Intent) or stopSelf()
     *
     * @param clz
     */
    public static void startService(Class<?> clz) {
        Intent intent = new Intent(OUZD.application(), clz);
        OUZD.application().startService(intent);
    }

    /**
     * 停止执行某一个Service服务
     *
     * @param className
     */
    public static boolean stopService(String className) {
        try {
            // False covers both a class that cannot be found and a stop call that reports no
            // matching running service.
            return stopService(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 停止执行某一个Service服务
     *
     * @param clz
     */
    public static boolean stopService(Class<?> clz) {
        Intent intent = new Intent(OUZD.application(), clz);
        return OUZD.application().stopService(intent);
    }

    /**
     * 绑定服务
     * <p>利用bindService()方法绑定服务后，需要调用unbindService()方法取消绑定。</p>
     *
     * @param className
     * @param conn
     * @param flags
     */
    public static void bindService(String className, ServiceConnection conn,
                                   int flags) {
        try {
            // The boolean result of bindService is not returned, so callers cannot tell whether
            // the bind succeeded.
            bindService(Class.forName(className), conn, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定服务
     * <p>利用bindService()方法绑定服务后，需要调用unbindService()方法取消绑定。</p>
     *
     * @param clz
     * @param conn
     * @param flags
     */
    public static void bindService(Class<?> clz, ServiceConnection conn,
                                   int flags) {
        Intent intent = new Intent(OUZD.application(), clz);
        OUZD.application().bindService(intent, conn, flags);
    }

    /**
     * 解绑服务
     *
     * @param conn
     */
    public static void unbindService(ServiceConnection conn) {
        OUZD.application().unbindService(conn);
    }

    /**
     * 判断当前服务是否在运行
     *
     * @param service
     */
    public static boolean isServiceRunning(String service) {
        // Matches only the exact fully qualified class name, and returns false when the running
        // list is null or empty.
        ActivityManager am = TZManager.activity();
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list != null && list.size() != 0) {
            for (ActivityManager.RunningServiceInfo info : list) {
                if (service.equals(info.service.getClassName()))
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
