// Stand-in for the io.rong IM SDK: clears the app's notifications.
package io.rong.imkit.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {
    /** Clears one notification, or all of them when id is 0. */
    public static void clearNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (id == 0) {
            manager.cancelAll();
        } else {
            manager.cancel(id);
        }
    }
}
