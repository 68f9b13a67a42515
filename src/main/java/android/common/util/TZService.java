/*
 * Static wrappers that start, stop, bind and unbind services through the context from
 * thisis.application(), and query running services through
 * TZManager.activity().getRunningServices. The String overloads resolve the class with
 * Class.forName and delegate to the Class overloads. Any exception they catch is printed and then
 * swallowed.
 */
package android.common.util;

import android.app.ActivityManager.RunningServiceInfo;
import android.common.system.TZManager;
import android.common.thisis;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Service 操作工具类
 * 
 */
public class TZService {

	/**
	 * 获取所有正在运行的service
	 * 
	 * @return 返回的都是运行service的类名，没有时返回null
	 */
	public static Set getAllRunningService() {
		// Integer.MAX_VALUE asks for every running service the system will report.
		List<RunningServiceInfo> brodcastList = TZManager.activity().getRunningServices(Integer.MAX_VALUE);
		Set brodcastSet = new HashSet();
		// A null or empty list yields null rather than an empty set, so callers must check for
		// null.
		if (brodcastList == null || brodcastList.size() == 0) {
			return null;
		} else {
			Iterator<RunningServiceInfo> iter = brodcastList.iterator();
			while (iter.hasNext()) {
				// Only class names are kept, so a class reported more than once collapses into a
				// single entry.
				brodcastSet.add(iter.next().service.getClassName());
			}
		}
		return brodcastSet;
	}

	/**
	 * 以className开启服务
	 * 
	 * @param className
	 */
	public static void startService(String className) {
		try {
			startService(Class.forName(className));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启一个服务
	 * 
	 * @param service
	 */
	public static void startService(Class<?> service) {
		Intent intent = new Intent(thisis.application(), service);
		thisis.application().startService(intent);
	}

	/**
	 * 以className停止一个服务
	 * 
	 * @param className
	 */
	public static boolean stopService(String className) {
		boolean bool = false;
		try {
			// Stays false when the class cannot be loaded, which looks the same as a service that
			// was not running.
			bool = stopService(Class.forName(className));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 停止一个服务
	 * 
	 * @param service
	 */
	public static boolean stopService(Class<?> service) {
		Intent intent = new Intent(thisis.application(), service);
		return thisis.application().stopService(intent);
	}

	/**
	 * 以className绑定服务
	 */
	public static void bindService(String className, ServiceConnection conn, int flags) {
		try {
			// When the class lookup fails, no bind is attempted, so conn receives no callback.
			bindService(Class.forName(className), conn, flags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定服务
	 */
	public static void bindService(Class<?> service, ServiceConnection conn, int flags) {
		Intent intent = new Intent(thisis.application(), service);
		thisis.application().bindService(intent, conn, flags);
	}

	/**
	 * 解绑执行
	 * 
	 * @param conn
	 */
	public static void unbindService(ServiceConnection conn) {
		thisis.application().unbindService(conn);
	}

	/**
	 * 查看某服务是否已开启
	 * 
	 * @param service
	 * @return
	 */
	public static boolean isServiceRunning(String service) {
		List<RunningServiceInfo> services = TZManager.activity().getRunningServices(Integer.MAX_VALUE);
		if (services == null || services.size() == 0) {
			return false;
		}
		for (Iterator<RunningServiceInfo> iter = services.iterator(); iter.hasNext();) {
			RunningServiceInfo info = iter.next();
			// Compares against the fully qualified class name exactly, so a simple class name
			// never matches.
			if (service.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
