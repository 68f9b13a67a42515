/*
 * Log thread that reads a file at a fixed path instead of a process, and reopens it after each
 * failure. beforeRead refuses to read while the file is missing. onException then closes the old
 * stream and pauses, so the run loop can reopen the file.
 */
package com.pingan.pfmcdemo.log.thread;

import android.util.Log;

import com.pingan.pfmcdemo.log.writer.LogWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileLogThread extends LogThread {
	public static final String TAG = FileLogThread.class.getSimpleName();

	protected final long mLogRebuildSleepTime;

	private File mFile;

	public FileLogThread(boolean debug, boolean runOnce, long timeout,
			LogWriter writer, String logPath, long logRebuildSleepTime) {
		super(debug, runOnce, timeout, writer);
		mFile = new File(logPath);
		mLogRebuildSleepTime = logRebuildSleepTime;
	}

	@Override
	public InputStream getInputStream() throws Exception {
		return new FileInputStream(mFile);
	}

	@Override
	public void beforeRead() {
		// Checked before super.beforeRead, so no watchdog timer is armed for an absent file. The
		// exception is then handled by the run loop like any read error.
		if (!mFile.exists()) {
			String msg = mFile.getAbsolutePath() + " not exists";
			Log.w(TAG, msg);
			throw new IllegalStateException(msg);
		}
		super.beforeRead();
	}

	@Override
	public void onException(Exception e) throws InputStreamThread.OnStartException {
		Log.e(getTag(), e.getMessage(), e);

		// The read already failed, so its pending watchdog must not fire later.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (!(e instanceof InputStreamThread.OnStartException)) {
			// In run-once mode the failure becomes an OnStartException, which ends the run loop.
			if (mRunOnce) {
				throw new InputStreamThread.OnStartException(e);
			}
			try {
				if (mIn != null) {
					mIn.close();
				}
			} catch (IOException e1) {
			}

			// Pauses before the run loop calls getInputStream again, so a missing file is not
			// polled in a tight loop.
			if (mLogRebuildSleepTime > 0L) {
				try {
					Thread.sleep(mLogRebuildSleepTime);
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public void onStart() throws InputStreamThread.OnStartException {

	}
}
