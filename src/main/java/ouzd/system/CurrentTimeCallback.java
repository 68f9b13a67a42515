/*
 * Callback that delivers two long timestamps at once, one from the system and one from the
 * network.
 */
package ouzd.system;

/**
 * 获取当前时间的回调
 * */
public interface CurrentTimeCallback {
    public void onTime(long systemCurrent,long netTime);
}
