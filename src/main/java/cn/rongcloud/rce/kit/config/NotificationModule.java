package cn.rongcloud.rce.kit.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * 通知角标：把未读数写到应用当前显示的通知上（Notification.number，启动器据此显示角标）
 */
public class NotificationModule {

    public static void applyCount(Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            // Notifications that already show this count are skipped, so they are not posted
            // again.
            if (sbn.getNotification().number == count) {
                continue;
            }
            Notification notification = Notification.Builder.recoverBuilder(context, sbn.getNotification())
                    .setNumber(count)
                    .build();
            // Reusing the same tag and id replaces the shown notification instead of adding a new
            // one.
            manager.notify(sbn.getTag(), sbn.getId(), notification);
        }
    }
}
