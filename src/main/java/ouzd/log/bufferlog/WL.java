/*
 * Writes log lines through one shared file appender and, when LogConfig enables logcat, also to
 * Android logcat. Overloads fill in the default tag or a null throwable and then funnel into
 * writeLog. The appender is built lazily with default settings on first write, or replaced through
 * setBuider. flush and release act on the current appender, and after release the next write
 * builds a new default one.
 */
package ouzd.log.bufferlog;

import android.util.Log;

import ouzd.content.TZContent;
import ouzd.log.LogConfig;
import ouzd.log.bufferlog.appender.Appender;
import ouzd.log.bufferlog.appender.AppenderBuider;
import ouzd.log.bufferlog.appender.FileAppenderBuilder;
import ouzd.log.bufferlog.stack.OuzdStack;

public class WL {

	private static Appender appender = null;
	
	/**
	 * Prints the current call stack at ERROR level under the default tag, sending it to logcat
	 * only and bypassing the appender.
	 */
	public static void stack(){
		Log.println(Log.ERROR, LogConfig.getTAG(), OuzdStack.getCurrentStack());
	}
	
	public static void v(String msg) {
		WL.v(LogConfig.getTAG(), msg, null);
	}

	public static void d(String msg) {
		WL.d(LogConfig.getTAG(), msg, null);
	}

	public static void i(String msg) {
		WL.i(LogConfig.getTAG(), msg, null);
	}

	public static void w(String msg) {
		WL.w(LogConfig.getTAG(), msg, null);
	}

	public static void e(String msg) {
		WL.e(LogConfig.getTAG(), msg, null);
	}

	public static void v(String tag, String msg) {
		WL.v(tag, msg, null);
	}

	public static void d(String tag, String msg) {
		WL.d(tag, msg, null);
	}

	public static void i(String tag, String msg) {
		WL.i(tag, msg, null);
	}

	public static void w(String tag, String msg) {
		WL.w(tag, msg, null);
	}

	public static void e(String tag, String msg) {
		WL.e(tag, msg, null);
	}

	public static void v(String tag, String msg,Throwable t) {
		writeLog(Log.VERBOSE, tag, msg, t);
	}
	public static void d(String tag, String msg,Throwable t) {
		writeLog(Log.DEBUG, tag, msg, t);
	}
	public static void i(String tag, String msg,Throwable t) {
		writeLog(Log.INFO, tag, msg, t);
	}
	public static void w(String tag, String msg,Throwable t) {
		writeLog(Log.WARN, tag, msg, t);
	}
	public static void e(String tag, String msg,Throwable t) {
		writeLog(Log.ERROR, tag, msg, t);
	}
	
	
	/**
	 * The builder's buffer size is counted in kilobytes, and a value of zero or less falls back to
	 * 1. So 0 becomes 1024 bytes and 8 becomes 8192.
	 */
	public static Appender getAppender(final AppenderBuider appenderBuilder) {
		return new FileAppenderBuilder().setLogFilePath(
		appenderBuilder.logFilePath())
				.setBufferSize(
				(appenderBuilder.bufferSize() > 0 ? appenderBuilder.bufferSize()
						: 1) * 1024)
				.setBufferFilePath(appenderBuilder.bufferFilePath())
				.setFormatter(new Formatter() {

					@Override
					public String format(int logLevel, String tag, String message) {
						return appenderBuilder.format(logLevel, tag, message);
					}
				})
				.create();
	}
	
	/**
	 * Releasing first means the previous appender's release runs before the field points at the
	 * new one.
	 */
	public static void setBuider(final AppenderBuider buider){
		release();
		appender = getAppender(buider);
	}
	
	/**
	 * The check is repeated inside the class lock, so two threads making their first write
	 * together do not both create an appender.
	 */
	private static Appender defaultAppender(){
		if(appender==null){
			synchronized (WL.class) {
				if(appender == null){
					appender = new FileAppenderBuilder().create();
				}
			}
		}
		return appender;
	}
	
	public static void flush(){
		if(appender != null){
			appender.flush();
		}
	}
	
	public static void release(){
		if(appender!= null){
			appender.release();
		}
		appender = null;
	}

	/**
	 * The file appender receives only the message and a newline. The throwable's stack text is
	 * appended afterwards and reaches logcat only.
	 */
	private static void writeLog(int logLevel, String tag, String msg,Throwable t) {
		StringBuilder builder = new StringBuilder();
		if (!TZContent.isEmpty(msg)) {
			builder.append(msg);
			builder.append("\n");
		}
		// If msg is judged empty, the appender still receives a call with an empty string.
		defaultAppender().append(logLevel, tag, builder.toString());
		
		// Stack text is built only when logcat output is enabled.
		if(LogConfig.isLogcat()){
			String stackMsg = OuzdStack.getStack(t);
			if (!TZContent.isEmpty(stackMsg)) {
				builder.append(stackMsg);
			}
			Log.println(logLevel, tag, builder.toString());
		}
	}
}
