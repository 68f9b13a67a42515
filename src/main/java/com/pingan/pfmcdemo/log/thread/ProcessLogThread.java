/*
 * Log thread whose stream is the standard output of a command run through Runtime.exec. onStart
 * launches the command; after a read error, onException kills the old process and launches a new
 * one, and the run loop takes its output as the new stream. A watchdog interrupt destroys the
 * process and sets it to null, so the pending read throws. onException then execs again, and
 * getInputStream returns the fresh output.
 */
package com.pingan.pfmcdemo.log.thread;

import android.util.Log;

import com.pingan.pfmcdemo.log.writer.LogWriter;

import java.io.IOException;
import java.io.InputStream;

public class ProcessLogThread extends LogThread {
	public static final String TAG = ProcessLogThread.class.getSimpleName();

	protected final long mLogRebuildSleepTime;
	protected final String mLogCommand;
	protected Process process = null;

	public ProcessLogThread(String logCommand, LogWriter writer,
			long watchdogTimeout, long logRebuildSleepTime, boolean debug,
			boolean once) {
		super(debug, once, watchdogTimeout, writer);
		mLogCommand = logCommand;
		mLogRebuildSleepTime = logRebuildSleepTime;

	}

	@Override
	public InputStream getInputStream() throws Exception {
		// Returns the output of the current process, so onStart or onException must have set
		// process first.
		return process.getInputStream();
	}

	@Override
	public void onStart() throws InputStreamThread.OnStartException {
		try {
			process = Runtime.getRuntime().exec(this.mLogCommand);
		} catch (IOException e) {
			// Wrapping the error as OnStartException makes run end the thread when the command
			// cannot be launched.
			throw new InputStreamThread.OnStartException(e);
		}
	}

	@Override
	public void onStop() {
		// The process is destroyed before super.onStop closes the writer, so no more output is
		// produced.
		if (process != null) {
			try {
				process.destroy();
			} catch (Exception ignored) {
			}
		}
		super.onStop();
	}

	@Override
	public void onInterrupt() {
		if (process != null) {
			process.destroy();
			process = null;
		}
		super.onInterrupt();
	}

	@Override
	public void onException(Exception e) throws InputStreamThread.OnStartException {
		Log.e(getTag(), e.getMessage(), e);

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (!(e instanceof InputStreamThread.OnStartException)) {
			if (mRunOnce) {
				throw new InputStreamThread.OnStartException(e);
			}
			// flag records whether exec succeeded, and the pause below runs only then. A failed
			// launch throws OnStartException, which ends the loop at once.
			boolean flag = true;
			try {
				if (process != null) {
					process.destroy();
				}
				process = Runtime.getRuntime().exec(this.mLogCommand);
				flag = true;
			} catch (IOException ioe) {
				flag = false;
				throw new InputStreamThread.OnStartException(ioe);
			} finally {
				if ((flag) && (mLogRebuildSleepTime > 0L)) {
					try {
						Thread.sleep(this.mLogRebuildSleepTime);
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	public String getTag() {
		return TAG;
	}

}
