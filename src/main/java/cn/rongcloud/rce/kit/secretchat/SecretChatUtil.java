/*
 * Stores one self-destruct time for each conversation in its own SharedPreferences file, named
 * "secret_chat_" followed by the target id. getSelfDestructTime returns -1 when no value has been
 * saved.
 */
package cn.rongcloud.rce.kit.secretchat;

import android.content.Context;
import android.content.SharedPreferences;

public class SecretChatUtil {
    private static final String SECRET_CHAT = "secret_chat";
    private static final String KEY_SELF_DESTRUCT_TIME = "self_destruct_time";

    private SecretChatUtil() {
    }

    public static void saveSelfDestructTime(Context context, String targetId, long selfDestructTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SECRET_CHAT + "_" + targetId, Context.MODE_PRIVATE);
        sharedPreferences
            .edit()
            .putLong(KEY_SELF_DESTRUCT_TIME, selfDestructTime)
            .commit();
    }

    public static long getSelfDestructTime(Context context, String targetId) {
        long time = context.getSharedPreferences(SECRET_CHAT + "_" + targetId, Context.MODE_PRIVATE)
                .getLong(KEY_SELF_DESTRUCT_TIME, -1);
        return time;
    }
}
