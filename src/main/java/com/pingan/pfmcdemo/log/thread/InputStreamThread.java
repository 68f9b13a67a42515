/*
 * Base thread that pulls bytes from a stream supplied by subclasses, hands each chunk to a
 * callback, and rebuilds the stream after errors. run calls onStart and opens the stream, then
 * loops through beforeRead, read and afterRead. A failed read goes to onException, and the stream
 * is reopened unless onException throws OnStartException. close clears mRunning before
 * interrupting, so the error caused by closing the stream ends the loop instead of starting a
 * rebuild. onStop runs once the loop ends.
 */
package com.pingan.pfmcdemo.log.thread;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public abstract class InputStreamThread extends Thread {
	public static final int INPUT_BUFFER_SIZE = 8192;

	protected volatile boolean mRunning = true;
	protected InputStream mIn = null;
	/**
	 * Stays true until the first buffer of each stream is delivered, so consumers can tell a fresh
	 * stream from a continuation.
	 */
	protected volatile boolean mStreamInit = true;

	protected boolean mDebug;
	protected boolean mRunOnce;

	public InputStreamThread(boolean debug, boolean runOnce) {
		this.mDebug = debug;
		this.mRunOnce = runOnce;
	}

	public void close() {
		// Must come before interrupt(). The stream close there makes read fail, and only a false
		// mRunning stops that failure from reopening the stream.
		mRunning = false;
		this.interrupt();
	}

	@Override
	public void run() {
		if (mDebug) {
			Log.d(getTag(), getName() + " start");
		}
		try {
			onStart();
			mIn = getInputStream();
			byte[] buffer = new byte[INPUT_BUFFER_SIZE];
			while (mRunning) {
				int l = 0;
				try {
					beforeRead();
					l = mIn.read(buffer);
					afterRead();
					// A close during the read leaves mRunning false; the loop stops without
					// delivering what was read.
					if (!mRunning) {// stop or rebuild
						break;
					}
				} catch (Exception e) {
					if (mRunning) {
						try {
							onException(e);
							// The stream is reopened only after onException returns normally. If
							// the reopen throws anything other than OnStartException, the
							// exception is swallowed and the loop tries again on its next pass.
							mIn = getInputStream();
							this.mStreamInit = true;
						} catch (OnStartException stop) {
							this.mRunning = false;
						} catch (Exception ignored) {
						}
					}
					continue;
				}
				// A length of zero or -1 (end of stream) is not delivered. In run-once mode it
				// ends the loop; otherwise reading is retried.
				if (l > 0) {
					onBufferReady(buffer, l, this.mStreamInit);
					this.mStreamInit = false;
				} else {
					if (mRunOnce) {
						this.mRunning = false;
					}
					onReadLengthError(l);
				}
			}
		} catch (Exception e) {
			// Failures from onStart or the first getInputStream land here. onException is told,
			// and any OnStartException it throws is ignored because the thread is ending anyway.
			try {
				onException(e);
			} catch (OnStartException ignored) {
			}
		} finally {
			onStop();
		}
		if (mDebug) {
			Log.d(getTag(), getName() + " stop");
		}
	}

	@Override
	public void interrupt() {
		if (mDebug) {
			Log.d(getTag(), getName() + " interrupt");
		}
		try {
			// Closing the stream lets a read blocked on it return with an error, which run then
			// handles.
			if (mIn != null) {
				mIn.close();
			}
		} catch (IOException ignored) {
		}
		onInterrupt();
		super.interrupt();
	}

	public abstract String getTag();

	public abstract void onStart() throws InputStreamThread.OnStartException;

	public abstract InputStream getInputStream() throws Exception;

	public abstract void onInterrupt();

	public abstract void beforeRead();

	public abstract void afterRead();

	public abstract void onStop();

	protected abstract void onBufferReady(byte[] buffer, int length, boolean streamInit);

	public abstract void onReadLengthError(int length);

	public abstract void onException(Exception e) throws OnStartException;

	/**
	 * Non-static inner class, so each instance belongs to an enclosing thread, and subclasses
	 * create it inside their instance methods. Thrown by onStart or onException to stop the thread
	 * rather than rebuild the stream.
	 */
	public class OnStartException extends Exception {

		private static final long serialVersionUID = -895540896813762095L;

		public OnStartException() {
		}

		public OnStartException(String message, Throwable cause) {
			super(message, cause);
		}

		public OnStartException(String name) {
			super(name);
		}

		public OnStartException(Throwable cause) {
			super(cause);
		}
	}
}
