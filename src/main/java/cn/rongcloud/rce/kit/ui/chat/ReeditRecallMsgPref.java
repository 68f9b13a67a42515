package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 撤回的文字消息原文，按消息 UId 保存，供撤回提示上的“重新编辑”取回
 */
public class ReeditRecallMsgPref {

    private static final String PREF_NAME = "rce_reedit_recall_msg";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the first call has an effect. The application context is used so no activity is
        // held by the static field.
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void saveMsg(String uid, String content, int msgId) {
        // Before init, or without a uid, nothing is stored.
        if (preferences == null || uid == null) {
            return;
        }
        // Saving again under the same uid replaces the text. apply writes in the background.
        preferences.edit().putString(uid, content).apply();
    }

    /**
     * @return 该消息撤回前的文字，没有保存时为 null
     */
    public static String getMsg(String uid) {
        if (preferences == null || uid == null) {
            return null;
        }
        return preferences.getString(uid, null);
    }
}
