/*
 * Connects the read loop to a LogWriter and adds a watchdog for each read. beforeRead arms a task
 * on a Timer shared by every LogThread, which interrupts the thread if a read lasts longer than
 * mTimeout. afterRead disarms it, and each delivered chunk is passed straight to the writer.
 */
package com.pingan.pfmcdemo.log.thread;

import com.pingan.pfmcdemo.log.writer.LogWriter;

import java.util.Timer;
import java.util.TimerTask;

public abstract class LogThread extends InputStreamThread {
	public static final String TAG = LogThread.class.getSimpleName();

	protected long mTimeout;
	protected LogWriter mLogWriter;

	protected TimerTask mTimerTask;
	/**
	 * One timer thread serves every instance.
	 */
	protected static Timer timer = new Timer(TAG + " Timer");

	public LogThread(boolean debug, boolean runOnce, long timeout,
			LogWriter writer) {
		super(debug, runOnce);
		this.mTimeout = timeout;
		this.mLogWriter = writer;
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onInterrupt() {
		mLogWriter.close();
	}

	@Override
	public void onReadLengthError(int length) {
	}

	@Override
	public void beforeRead() {
		// A timeout of zero or less disables the watchdog.
		if (mTimeout > 0L) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// A task that fires after it was replaced or cleared finds a different
					// mTimerTask and does nothing.
					if (mTimerTask == this) {
						LogThread.this.interrupt();
					}
				}
			};
			timer.schedule(mTimerTask, mTimeout);
		}
	}

	@Override
	public void afterRead() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public void onStop() {
		mLogWriter.close();
	}

	public LogWriter getLogWriter() {
		return this.mLogWriter;
	}

	@Override
	protected void onBufferReady(byte[] buffer, int length, boolean streamInit) {
		mLogWriter.write(buffer, length, streamInit);
	}

	/**
	 * After this runs, no LogThread with a positive timeout may read again, since beforeRead
	 * schedules on this timer.
	 */
	public static void destoryTimer() {
		timer.cancel();
		timer = null;
	}
}
