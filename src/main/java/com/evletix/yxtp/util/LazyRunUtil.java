/*
 * Process-wide throttle that runs a task on the main looper 500 ms after it is accepted, and drops
 * later tasks with the same tag until that time has passed.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public class LazyRunUtil {
	private static LazyRunUtil util;
	private Handler handler;
	private static final int span = 500;
	private HashMap<String, Long> map;

	private LazyRunUtil(Context con) {
		this.handler = new Handler(con.getApplicationContext().getMainLooper());
		this.map = new HashMap<>();
	}
	public static LazyRunUtil get(Context con) {
		if(util == null) {
			synchronized (LazyRunUtil.class) {
				if(util == null) {
					util = new LazyRunUtil(con);
				}
			}
		}
		return util;
	}
	/**
	 * The map stores, per tag, the earliest time a new call may be accepted. For example, a call
	 * at t=1000 posts its task for 1500, and any same-tag call before 1500 is dropped rather than
	 * queued.
	 */
	public synchronized void run(String tag, Runnable runnable) {
		Long lastRunTime;
		if(this.map.get(tag) == null) {
			lastRunTime = 0L;
		} else {
			lastRunTime = this.map.get(tag);
		}
		Long curTime = System.currentTimeMillis();
		if(lastRunTime > curTime) {
			// 时间间隔小于500ms
			return;
		}
		this.map.put(tag, curTime + span);
		this.handler.postDelayed(runnable, span);
	}
}
