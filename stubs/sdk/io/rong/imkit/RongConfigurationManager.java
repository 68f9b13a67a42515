// Stand-in for the io.rong IM SDK: kit settings kept in preferences (the largest file that may be sent).
package io.rong.imkit;

import android.content.Context;

public class RongConfigurationManager {
    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();
    private static final String PREFS = "RongKitConfiguration";

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    /** size in MB. */
    public void setFileMaxSize(Context context, int size) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("FileMaxSize", size).apply();
    }

    public int getFileMaxSize(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("FileMaxSize", 100);
    }
}
