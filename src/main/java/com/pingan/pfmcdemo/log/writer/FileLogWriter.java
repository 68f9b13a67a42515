/*
 * Writes log bytes to a size-capped file that rolls into numbered backups. Without a filter, each
 * call goes to the private write, which opens the file lazily, appends, flushes and counts bytes
 * in mWriteOffet until the cap closes the stream. With a filter, input is split at newline bytes
 * and each line is written only if writeLine finds the filter bytes in the window it checks. A
 * tail with no newline waits in mBuffer for a later call.
 */
package com.pingan.pfmcdemo.log.writer;

import android.annotation.SuppressLint;

import com.pingan.pfmcdemo.utils.ArrayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class FileLogWriter extends AbstractLogWriter {

	public static final String TAG = "FileLogWriter";

	private static final long serialVersionUID = 5715381702640167612L;

	private String mFilePath;
	private final long mLogFileMaxSize;
	private final int mLogFileMaxNumber;
	private final long mLogRebuildSleepTime;

	private byte[] mBuffer;

	private int mWriteOffet = 0;
	private int mBufOffset = 0;

	private byte mWrap[] = "\n".getBytes();

	private byte[] mFilter;

	private FileOutputStream mOut = null;

	public FileLogWriter(boolean enable, String filePath, String filter,
			int logFileMaxSize, int logFileMaxNumber, long logRebuildSleepTime) {
		mEnable = enable;
		mFilePath = filePath;
		if (filter != null && !filter.equals("")) {
			mFilter = filter.getBytes();
		}

		mLogFileMaxSize = logFileMaxSize;
		mLogFileMaxNumber = logFileMaxNumber;
		mLogRebuildSleepTime = logRebuildSleepTime;
	}

	public FileLogWriter(boolean enable, String filePath, String filter) {
		// Defaults: 20 * 1024 * 1024 = 20971520 bytes per file, five backups and a 1000 ms pause
		// after a failed open.
		this(enable, filePath, filter, 20 * 1024 * 1024, 5, 1000);
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void write(byte[] data, int length, boolean reButton) {
		if (!mEnable) {
			return;
		}

		if (mFilter != null) {
			if (reButton) {
				// A true flag discards any partial line still held in mBuffer.
				mBufOffset = 0;
			}
			int index = ArrayUtils.index(data, 0, length, mWrap, 0, mWrap.length);
			if (index != -1) {
				// Bytes pending from earlier calls are joined with this call's first piece, so the
				// line is filtered as a whole.
				if (mBufOffset > 0) {
					fillBuffer(data, 0, index + 0);
					writeLine(mBuffer, 0, mBufOffset);
					mBufOffset = 0;
				} else {
					writeLine(data, 0, index);
				}

				while (index < length) {
					int size = length - index;
					int nextIndex = ArrayUtils.index(data, index, size, mWrap,0, mWrap.length);
					if (nextIndex == -1) {
						fillBuffer(data, index, size);
						return;
					} else {
						writeLine(data, index, nextIndex - index);
						index = nextIndex;
					}
				}
			} else {
				fillBuffer(data, 0, length);
				return;
			}

		} else {
			write(data, 0, length);
		}
	}

	@Override
	public void close() {
		if (mOut != null) {
			try {
				mOut.flush();
			} catch (IOException e) {
			}
			try {
				mOut.close();
			} catch (IOException e) {
			}
			mOut = null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Any two writers with equal filter bytes, including both null, compare equal; otherwise
		// identity decides.
		if (((obj instanceof FileLogWriter))
				&& (Arrays.equals(((FileLogWriter) obj).mFilter, mFilter)))
			return true;

		return super.equals(obj);
	}

	private FileOutputStream createLogFileOutputStream() {
		File file = new File(mFilePath);
		File parent = file.getParentFile();
		mWriteOffet = 0;
		FileOutputStream fos = null;
		boolean append = false;
		if (!parent.exists()) {
			boolean mkDirsSuc = parent.mkdirs();
			if (!mkDirsSuc) {
				return null;
			}
		}
		if (file.exists()) {
			// A file already at the cap is rolled and a fresh one is opened; a smaller file is
			// appended to, and its length seeds mWriteOffet.
			if (file.length() >= mLogFileMaxSize) {
				rollFile();
			} else {
				mWriteOffet = (int) (mWriteOffet + file.length());
				append = true;
			}
		}
		try {
			fos = new FileOutputStream(file, append);
		} catch (Exception e) {

		}
		return fos;
	}

	private void rollFile() {
		File oldFile;
		File newFile = null;
		// Shifts backups up by one, starting from the highest: with mLogFileMaxNumber 5, path_5 is
		// deleted, path_4 becomes path_5, and so on down to path_1 becoming path_2; then the live
		// file becomes path_1.
		for (int i = mLogFileMaxNumber; i > 0; --i) {
			oldFile = newFile;
			newFile = new File(mFilePath + "_" + i);
			if (newFile.exists()) {
				if (i == mLogFileMaxNumber) {
					newFile.delete();
				} else {
					newFile.renameTo(oldFile);
				}
			}
		}

		new File(mFilePath).renameTo(newFile);
	}

	private void writeLine(byte[] buf, int offset, int size) {
		if (ArrayUtils.index(buf, offset + 21, mFilter.length, mFilter, 0,
				mFilter.length) != -1) {
			write(buf, offset, size);
		}
	}

	@SuppressLint("NewApi")
	private void fillBuffer(byte[] data, int offset, int size) {
		// Grows the buffer to exactly the needed size: 10 pending bytes plus 5 new ones give a
		// 15-byte array.
		int newSize = mBufOffset + size;
		if (mBuffer == null) {
			mBuffer = new byte[newSize];
		} else if (newSize > mBuffer.length) {
			mBuffer = Arrays.copyOf(mBuffer, mBufOffset + size);
		}
		System.arraycopy(data, offset, mBuffer, mBufOffset, size);
		mBufOffset = newSize;
	}

	private void write(byte[] data, int offset, int size) {
		// Closing here makes the next open roll the full file; a log file that has gone missing
		// also forces a reopen, so logging resumes in a new file.
		if (mWriteOffet >= mLogFileMaxSize) {
			close();
		} else {
			if (mOut != null) {
				File file = new File(mFilePath);
				if (!file.exists()) {
					close();
				}
			}
		}

		if (mOut == null) {
			mOut = createLogFileOutputStream();
			if (mOut == null) {
				// If the file can't be opened, the caller's thread sleeps for mLogRebuildSleepTime
				// ms and this call's data is dropped.
				try {
					Thread.sleep(mLogRebuildSleepTime);
				} catch (Exception e) {
				}
				return;
			}
		}
		try {
			mOut.write(data, offset, size);
			mOut.flush();
			mWriteOffet += size;
		} catch (Exception e) {
			// need to reopen
			try {
				// A failed write drops the stream so the next call reopens it; the bytes of this
				// call are lost.
				mOut.close();
			} catch (Exception ex) {

			}
			mOut = null;
		}
	}
}
