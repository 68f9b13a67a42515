/*
 * Holds the app lock state for gesture or fingerprint unlocking. The lock flag, wrong-attempt
 * limit and freeze length live in memory, while the passcode, wrong-attempt count, freeze start,
 * lock interval and last hidden time live in DataStorageManager. tryUnlock checks the freeze,
 * compares the input with the stored passcode and updates the count through setCurrentWrongTimes,
 * which starts or clears the freeze. All times use SystemClock.elapsedRealtime.
 */
package com.garsadex.sdk.nativeauth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.garsadex.sdk.nativeauth.util.TicketAuthManager;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.SFLogN;

import java.util.concurrent.TimeUnit;

/**
 * 手势/指纹锁定状态的数据模型
 */
public class ActivityLockModel implements IActivityLockServerModel {
	private static final String TAG = "ActivityLockModel";
	private boolean mLocked;
	private boolean mLockEnabled = true;
	private int mMaxWrongTimes = 5;
	private long mFreezeInterval = NativeAuthManager.PATTERN_LOCK_FREEZE_INTERVAL;// 因为密码错误，被锁定的时长
	private long mLastHiddenTime = DataStorageManager.getInstance().getHiddenTime();

	public ActivityLockModel() {
		SFLogN.info(TAG, "mLastHiddenTime: " + mLastHiddenTime);
	}

	@Override
	public IActivityLockServerModel setLockEnabled(final boolean enabled) {
		mLockEnabled = enabled;
		return this;
	}

	@Override
	public IActivityLockServerModel setLockPassword(final String password) {
		DataStorageManager.getInstance().setGesturePasscode(password);
		return this;
	}

	@Override
	public String getLockPassword() {
		return DataStorageManager.getInstance().getGesturePasscode();
	}

	@Override
	public boolean isLockPasswordValid() {
		return !TextUtils.isEmpty(getLockPassword());
	}

	@Override
	public IActivityLockClientModel clearLockPassword() {
		setLockPassword("");
		return this;
	}

	@Override
	public boolean isLocked() {
		return mLocked;
	}

	@Override
	public IActivityLockClientModel lock() {
		setLocked(true);
		return this;
	}

	@Override
	public boolean tryUnlock(final String input) {
		// While frozen, every attempt fails without touching the wrong count, even when the
		// passcode is right.
		if (getLockFrozenDuration() > 0) {
			return false;
		}
		if (TextUtils.equals(input, getLockPassword())) {
			setCurrentWrongTimes(0);
			save();
			setLocked(false);
			return true;
		} else {
			// On wrong input the count goes up by one, capped at the maximum. With a maximum of 5,
			// the fifth wrong try calls setCurrentWrongTimes(5), which starts the freeze.
			int maxTimes = getMaxWrongTimes();
			int currentTimes = getCurrentWrongTimes();
			currentTimes++;
			if (currentTimes <= maxTimes) {
				setCurrentWrongTimes(currentTimes);
			} else {
				setCurrentWrongTimes(maxTimes);
			}
			save();
			return false;
		}
	}

	@Override
	public IActivityLockServerModel setLocked(final boolean locked) {
		mLocked = locked;
		return this;
	}

	@Override
	public IActivityLockClientModel load() {
		return this;
	}

	@Override
	public IActivityLockClientModel save() {
		return this;
	}

	@Override
	public boolean isLockEnabled() {
        // The result depends only on the ticket auth configuration: it is true when a gesture or a
        // fingerprint is configured.
        TicketAuthManager manager = TicketAuthManager.getInstance();
        boolean isFigureConfigured = manager.isGestureConfigured();
        boolean isFingerprintConfigured = manager.isFingerprintConfigured();
        return isFigureConfigured || isFingerprintConfigured;
	}

	@Override
	public IActivityLockServerModel setMaxWrongTimes(final int times) {
		if (times < 0) {
			throw new IllegalArgumentException("times cannot be negative number");
		}
		mMaxWrongTimes = times;
		return this;
	}

	@Override
	public int getMaxWrongTimes() {
		return mMaxWrongTimes;
	}

	@Override
	public IActivityLockServerModel setLockInterval(final long interval) {
		return this;
	}

	@Override
	public long getLockInterval() {
		long lockIntervalTime = DataStorageManager.getInstance().getLockIntervalTime();
		// The stored value is in seconds, and zero or negative falls back to 1 second, so 30 gives
		// 30000 ms and 0 gives 1000 ms.
		if (lockIntervalTime <= 0) {
			lockIntervalTime = 1;
		}
		return TimeUnit.SECONDS.toMillis(lockIntervalTime);
	}

	@Override
	public IActivityLockServerModel setFreezeInterval(final long interval) {
		mFreezeInterval = interval;
		return this;
	}

	@Override
	public long getFreezeInterval() {
		return mFreezeInterval;
	}

	@Override
	public boolean isInWorkArea() {
		return true;
	}

	@Override
	public IActivityLockServerModel setCurrentWrongTimes(final int times) {
		int wrongTimes = times;
		if (wrongTimes >= mMaxWrongTimes) {
			wrongTimes = mMaxWrongTimes;
		}
		// A count of zero clears the freeze by storing a start time of -(freezeInterval + 1),
		// which makes getLockFrozenDuration negative. Reaching the maximum stores a count of 0 and
		// starts the freeze now, so counting starts again from zero after the freeze.
		if (wrongTimes == 0) {
			updateLastFrozenTime(-(getFreezeInterval() + 1));
		} else if (wrongTimes >= mMaxWrongTimes) {
			wrongTimes = 0;
			updateLastFrozenTime(SystemClock.elapsedRealtime());
		}
		DataStorageManager.getInstance().setGestureUnLockErrTimes(wrongTimes);
		return this;
	}

	@Override
	public int getCurrentWrongTimes() {
		// During a freeze the count reads as the maximum, because the stored count was reset to 0
		// when the freeze began.
		if(getLockFrozenDuration() > 0)
		{
			return mMaxWrongTimes;
		}

		return DataStorageManager.getInstance().getGestureUnLockErrTimes();
	}

	@Override
	public IActivityLockClientModel updateLastHiddenTimeIfNeed() {
		// While locked, the stored hidden time is kept, so getLockHiddenDuration still measures
		// from the earlier stored value.
		if (mLocked) {
			SFLogN.info(TAG, "not update hidden time when locked");
			return this;
		}
		mLastHiddenTime = SystemClock.elapsedRealtime();
		DataStorageManager.getInstance().setHiddenTime(mLastHiddenTime);
		SFLogN.info(TAG, "update to " + mLastHiddenTime);
		return this;
	}

	@Override
	public IActivityLockClientModel updateLastHiddenTimeForce() {
		mLastHiddenTime = SystemClock.elapsedRealtime();
		DataStorageManager.getInstance().setHiddenTime(mLastHiddenTime);
		SFLogN.info(TAG, "update to " + mLastHiddenTime);
		return this;
	}

	@Override
	public long getLockHiddenDuration() {
		mLastHiddenTime = DataStorageManager.getInstance().getHiddenTime();
		final long result;
		final long lockInterval = getLockInterval();
		final long currentTime = SystemClock.elapsedRealtime();
		SFLogN.info(TAG, "mLastHiddenTime: " + mLastHiddenTime + ",lockInterval: " + lockInterval + ",currentTime: "
				+ currentTime);
		// A positive result is the milliseconds left before the lock interval after the hidden
		// time runs out. For example, hidden at 100000 with interval 30000 gives 10000 at now
		// 120000 and -10000 at now 140000.
		result = mLastHiddenTime + lockInterval - currentTime;
		return result;
	}

	/**
	 * 更新上次的冻结锁定开始时间。
	 * 
	 * @param time 冻结锁定开始时间
	 */
	private void updateLastFrozenTime(final long time) {
		DataStorageManager.getInstance().setFrozenTime(time);
	}

	@Override
	public long getLockFrozenDuration() {
		final long frozenTime = DataStorageManager.getInstance().getFrozenTime();
		final long currentTime = SystemClock.elapsedRealtime();
		// A freeze start at or after now counts as not frozen. Otherwise the remaining time is
		// start + freezeInterval - now: start 50000, interval 60000 and now 80000 give 30000,
		// which stays positive until 110000.
		if (currentTime <= frozenTime) {
			return 0;
		} else {
			return frozenTime + mFreezeInterval - currentTime;
		}
	}
}
