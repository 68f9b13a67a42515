/*
 * Holds one log record (level, tag and message) and reuses instances through a shared,
 * lock-guarded pool. Callers take a record with obtain and hand it back with recycle.
 */
package ouzd.log.bufferlog;

public class LogData {

	private static final Object poolLock = new Object();
	// recycled instances are kept in a singly linked free list
	private static LogData poolHead;
	private LogData      nextInPool;
	private static int poolSize = 0;
	private static final int MAX_POOL_SIZE = 50;

	public int logLevel;
	public String tag;
	public String msg;

	/**
	 * An empty pool makes obtain allocate a fresh instance, and that allocation happens outside
	 * the lock.
	 */
	public static LogData obtain() {
		synchronized (poolLock) {
			if (poolHead != null) {
				LogData m = poolHead;
				poolHead = m.nextInPool;
				m.nextInPool = null;
				poolSize--;
				return m;
			}
		}
		return new LogData();
	}

	public static LogData obtain(int logLevel,String tag,String msg) {
		LogData m = obtain();
		m.logLevel = logLevel;
		m.tag = tag;
		m.msg = msg;
		return m;
	}


	/**
	 * Fields are cleared before pooling so a reused record carries no stale tag or message. When
	 * 50 records are already pooled, this one is simply not kept.
	 */
	public void recycle() {
		logLevel = 0;
		tag = null;
		msg = null;

		synchronized (poolLock) {
			if (poolSize < MAX_POOL_SIZE) {
				nextInPool = poolHead;
				poolHead = this;
				poolSize++;
			}
		}
	}
}
