package com.garsadex.sdk.nativeauth;

/**
 * 锁屏状态的设置
 */
public interface IActivityLockServerModel extends IActivityLockClientModel {
    IActivityLockServerModel setLockEnabled(boolean enabled);

    IActivityLockServerModel setLockPassword(String password);

    IActivityLockServerModel setLocked(boolean locked);

    IActivityLockServerModel setMaxWrongTimes(int times);

    IActivityLockServerModel setLockInterval(long interval);

    IActivityLockServerModel setFreezeInterval(long interval);

    IActivityLockServerModel setCurrentWrongTimes(int times);
}
