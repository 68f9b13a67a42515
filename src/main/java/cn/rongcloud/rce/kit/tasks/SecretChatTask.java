package cn.rongcloud.rce.kit.tasks;

import android.content.Context;

import cn.rongcloud.rce.kit.secretchat.SecretChatUtil;

/**
 * 密聊的阅后即焚时间：每个密聊会话一份，存于 SecretChatUtil
 */
public class SecretChatTask {

    /**
     * @param selfDestructTime 秒
     * @param setTime          设置时刻（服务器时间），存储只保留时长
     */
    public static void saveSelfDestructTime(Context context, String targetId, long selfDestructTime, long setTime) {
        // setTime is accepted but not stored.
        SecretChatUtil.saveSelfDestructTime(context, targetId, selfDestructTime);
    }

    /**
     * 会话结束或删除后清掉（读回为未设置的 -1）
     */
    public static void clearSelfDestructTime(Context context, String targetId) {
        // -1 is written as the unset marker instead of removing the entry.
        SecretChatUtil.saveSelfDestructTime(context, targetId, -1);
    }
}
