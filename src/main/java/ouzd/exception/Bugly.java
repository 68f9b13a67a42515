/*
 * Installs itself as the default uncaught-exception handler while keeping the handler it finds
 * there. A crash then reaches the listener, the captured Bugly crash handler and the earlier
 * default handler, in that order. init reads the app version and schedules checkHandler about two
 * seconds later, and setCrash also runs checkHandler at once. All state lives in one lazily
 * created singleton.
 */
package ouzd.exception;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ouzd.bugly.crashreport.TZCrashReport;
import ouzd.bugly.crashreport.crash.BuglyUncaughtExceptionHandler;
import ouzd.ouzd.OUZD;

/**
 * 防止和bugly自动绑定的异常处理类冲突
 * 
 */
public final class Bugly implements Thread.UncaughtExceptionHandler {
	
	private static volatile Bugly instance;
	
	private BuglyUncaughtExceptionHandler buglyHandler;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Crash crashListener;
	
	private String versionName;
	private int versionCode;
	
	private boolean initialized;
	
	public interface Crash {
		
		public void uncaughtException(Thread thread, Throwable throwable);
		
	}

	private Bugly(){}
	
	public void setCrash(Crash crash) {
		this.crashListener = crash;
		checkHandler();
	}

	public static Bugly getInstance(){
		if(instance == null){
			synchronized (Bugly.class) {
				if(instance == null){
					instance = new Bugly();
				}
			}
		}
		return instance;
	}
	
	public boolean init(){
		
		if(this.initialized) return true;
		
		try {
			PackageInfo packageInfo = OUZD.application().getPackageManager().getPackageInfo(
					OUZD.application().getPackageName(), 0);
			this.versionName = packageInfo.versionName;
			this.versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		OUZD.timer().schedule(new ouzd.runnable.Runnable() {
			
			@Override
			public void run() {
				checkHandler();
			}
			
		}, 2000);
		
		this.initialized = true;
		return true;
	}
	
	public void checkHandler(){
		
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		
		// Returns early once this instance is the default, so repeated checks do not overwrite the
		// saved handlers.
		if(Bugly.getInstance() == handler) return;

		// When the Bugly handler holds the default slot, it is kept for chaining and this instance
		// takes its place.
		if(handler instanceof BuglyUncaughtExceptionHandler){
			buglyHandler = (BuglyUncaughtExceptionHandler)handler;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}else{
			defaultHandler = handler;
			// In Bugly mode this handler is not installed here; crash reporting is initialized
			// instead.
			if(OUZD.isBugly()){
				TZCrashReport.initCrashReport();
			}else{
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		}
		
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {

		if(crashListener != null){
			crashListener.uncaughtException(thread, throwable);
		}

		if(buglyHandler != null){
			buglyHandler.uncaughtException(thread, throwable);
		}
		
		// Skips the saved default handler if it is this instance, since calling it would reenter
		// this method.
		if(defaultHandler != null && defaultHandler != Bugly.getInstance()){
			defaultHandler.uncaughtException(thread, throwable);
		}

	}
	
}
