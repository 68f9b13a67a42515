// Stand-in for the io.rong IM SDK: remembers per conversation whether its input bar was in voice mode.
package io.rong.imkit.utilities;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class ExtensionHistoryUtil {
    public enum ExtensionBarState {
        NORMAL, VOICE
    }

    private static final String PREFS = "RongExtension";

    public static void setExtensionBarState(Context context, String key, Conversation.ConversationType type, ExtensionBarState state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, state.name()).apply();
    }

    public static ExtensionBarState getExtensionBarState(Context context, String key, Conversation.ConversationType type) {
        return ExtensionBarState.valueOf(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, ExtensionBarState.NORMAL.name()));
    }
}
