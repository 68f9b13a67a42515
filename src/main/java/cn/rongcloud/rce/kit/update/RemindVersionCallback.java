package cn.rongcloud.rce.kit.update;

/**
 * Callback Class.
 */

public interface RemindVersionCallback {

    /**
     * 当用户查看到新的内容时，可以置空新内容的提示
     */
    void onChanged();

    /**
     * 提示用户有新消息
     *
     * @param isUnReadRed
     */
    void onMomentUnReadMessage(boolean isUnReadRed, int unReadCount);
}
