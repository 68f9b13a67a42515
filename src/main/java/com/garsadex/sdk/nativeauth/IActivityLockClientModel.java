package com.garsadex.sdk.nativeauth;

/**
 * 锁屏状态的读取和解锁操作
 */
public interface IActivityLockClientModel {
    String getLockPassword();

    boolean isLockPasswordValid();

    IActivityLockClientModel clearLockPassword();

    boolean isLocked();

    IActivityLockClientModel lock();

    boolean tryUnlock(String input);

    IActivityLockClientModel load();

    IActivityLockClientModel save();

    boolean isLockEnabled();

    int getMaxWrongTimes();

    long getLockInterval();

    long getFreezeInterval();

    boolean isInWorkArea();

    int getCurrentWrongTimes();

    IActivityLockClientModel updateLastHiddenTimeIfNeed();

    IActivityLockClientModel updateLastHiddenTimeForce();

    long getLockHiddenDuration();

    long getLockFrozenDuration();
}
