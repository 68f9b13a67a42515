/*
 * Android service that runs background threads piping logcat output into LogWriter instances, one
 * slot per log index. Each start intent names a slot and may carry a writer: a writer starts that
 * slot, no writer stops it, and the all index stops every slot. When every slot ends up empty, the
 * service stops itself. A main-thread Handler acts as a watchdog, checking every
 * LOG_CHECK_INTERVAL for dead threads and restarting each with the writer it held.
 */
package com.pingan.pfmcdemo.log;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pingan.pfmcdemo.log.thread.LogThread;
import com.pingan.pfmcdemo.log.thread.ProcessLogThread;
import com.pingan.pfmcdemo.log.writer.LogWriter;

public class LogService extends Service {

	public static final String TAG = LogService.class.getSimpleName();
	private static final boolean DEBUG = true;

	public static final int MAIN_LOG_THREAD_INDEX = 0;
	public static final int RADIO_LOG_THREAD_INDEX = 1;
	public static final int EVENTS_LOG_THREAD_INDEX = 2;
	public static final int SYSTEM_LOG_THREAD_INDEX = 3;
	public static final int TRACES_LOG_THREAD_INDEX = 4;
	public static final int ALL_LOG_THREAD_INDEX = 5;
	public static final String LOG_PATH = Environment
			.getExternalStorageDirectory() + "/SDlog/";
	public static final int LOG_FILE_MAX_NUMBER = 20;
	/**
	 * 20 × 1024 × 1024 = 20971520 bytes.
	 */
	public static final long LOG_FILE_MAX_SIZE = 20L * 1024L * 1024L;
	public static final long LOG_REBUILD_SLEEP_TIME = 100L;
	public static final String LOG_FILE_NAME_MAIN = "main.txt";
	public static final String FILE_LOG_MAIN = "/dev/log/main";

	public static final String LOG_COMMAND_MAIN = "logcat -v time -b main";
	public static final String LOG_COMMAND_RADIO = "logcat -v time -b radio";
	public static final String LOG_COMMAND_EVENTS = "logcat -v time -b events";
	public static final String LOG_COMMAND_SYSTEM = "logcat -v time -b system";
	public static final String PACKET_NAME = " ccom.pingan.pfmcdemo:*";
	
	/**
	 * Both operands are compile-time constants, so the forward reference resolves to 5000 × 15 =
	 * 75000 ms. That is the longest a single read may block before the thread's timer interrupts
	 * it.
	 */
	public static final long WATCHDOG_TIMEOUT = LogService.LOG_CHECK_INTERVAL * 15L;


	public static final long LOG_CHECK_INTERVAL = 5000L; 
	public static final String KEY_LOG_THREAD_INDEX = "log_thread_index";
	public static final String KEY_LOG_WRITER = "log_writer";

	/**
	 * A dead thread's writer is saved before its slot is cleared, then handed to the replacement.
	 * The message re-posts itself, so the check repeats until onDestroy removes it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			for (int i = 0, max = logThread.length; i < max; i++) {
				if (logThread[i] != null && !logThread[i].isAlive()) {
					Log.w(TAG, "log thread : " + logThread[i].getName()
							+ " is dead, restart");
					LogWriter logWriter = logThread[i].getLogWriter();
					destroyLogThread(i);
					startLogThread(i, logWriter);
				}

			}
			mHandler.sendEmptyMessageDelayed(0, LOG_CHECK_INTERVAL);

		};
	};

	/**
	 * Five slots, indexed 0 to 4; ALL_LOG_THREAD_INDEX (5) is a command, not a slot.
	 */
	private LogThread[] logThread = new LogThread[5];

	@Override
	public void onCreate() {
		Log.i(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent.getExtras();
		// An intent without the index key changes no thread, but still runs the empty-slot check
		// and the watchdog scheduling below.
		if (extras != null && extras.containsKey(KEY_LOG_THREAD_INDEX)) {
			int idx = extras.getInt(KEY_LOG_THREAD_INDEX);
			LogWriter writer = null;
			if (extras.containsKey(KEY_LOG_WRITER)) {
				writer = (LogWriter) extras.getSerializable(KEY_LOG_WRITER);
			}
			Log.i(TAG, "threadIndex : " + idx + " writer : " + writer);
			switch (idx) {
			case MAIN_LOG_THREAD_INDEX:
			case RADIO_LOG_THREAD_INDEX:
			case EVENTS_LOG_THREAD_INDEX:
			case SYSTEM_LOG_THREAD_INDEX:
			case TRACES_LOG_THREAD_INDEX:
				// A missing writer extra means stop this slot.
				if (writer == null) {
					destroyLogThread(idx);
				} else {
					startLogThread(idx, writer);
				}
				break;
			case ALL_LOG_THREAD_INDEX:
				this.destroyLogThread();
				break;
			}
		} else {
			Log.e(TAG, "extras is not contains key KEY_LOG_THREAD_INDEX");
		}
		// all ends true only if every slot is null; the loop breaks at the first live thread.
		boolean all = true;
		for (LogThread lt : logThread) {
			all = lt == null;
			if (!all) {
				break;
			}
		}
		if (all) {
			stopSelf();
		}
		mHandler.sendEmptyMessageDelayed(0, LOG_CHECK_INTERVAL);
		// After the process is killed, the system restarts the service with the last intent, so
		// the slot is started again from it.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Does nothing if the slot is already occupied, so a repeated start intent keeps the running
	 * thread and ignores the new writer.
	 */
	private void startLogThread(int idx, LogWriter writer) {
		if (logThread[idx] == null) {
			Log.d(TAG, "start index " + idx);
			switch (idx) {
			case MAIN_LOG_THREAD_INDEX:
				this.destroyLogThread(idx);
				logThread[idx] = new ProcessLogThread(LOG_COMMAND_MAIN,
						writer, WATCHDOG_TIMEOUT, LOG_REBUILD_SLEEP_TIME,
						DEBUG, false);

				logThread[idx].setName(LOG_COMMAND_MAIN);
				logThread[idx].start();
				break;
			}
		}
	}

	private void destroyLogThread() {
		for (int idx = 0, max = logThread.length; idx < max; idx++) {
			destroyLogThread(idx);
		}
	}

	/**
	 * close() stops the loop and interrupts the thread; the slot is cleared at once, without
	 * waiting for the thread to finish.
	 */
	private void destroyLogThread(int idx) {
		if (logThread[idx] != null) {
			logThread[idx].close();
			logThread[idx] = null;
			Log.d(TAG, "log thread destroy : " + idx);
		}

	}
}
