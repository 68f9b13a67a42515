/*
 * Keeps a silent in-call notification up while the service is started, with a tap on it reopening
 * the call screen. Each start command reads from the intent which call activity the tap should
 * open, then builds the notification and shows it. On Android O and later the service becomes a
 * foreground service; on older releases the notification is simply posted. Destroying the service
 * removes it again. onCreate must run first because every later step uses the notification manager
 * it fetches.
 */
package com.jalrovik.sdk.sample;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.util.UUID;

/**
 * 小鱼会议通话后台服务
 */
public class XyBackgroundCallService extends Service {

    /**
     * The same id is used to post and to remove the notification, so both paths stay in step.
     */
    public static final int                 NOTIFICATION_ONGOING_ID   = 20;
    private static final String             CHANNEL_ID_IN_CALL        = "XYSDK_IN_CALL";
    public static final String              EXTRA_IS_POLYCOM = "extra_is_polycom";
    private NotificationManager             notificationManager;
    /**
     * When the intent is null, as on a restart by the system, the value from the previous start is
     * kept.
     */
    private boolean isPolycom = true;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // A missing extra also yields true, so the Polycom screen is the default tap target.
            isPolycom = intent.getBooleanExtra(EXTRA_IS_POLYCOM, true);
        }
        // The notification is rebuilt on every start, so a later start with a different flag
        // changes where a tap leads.
        showInCallNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideInCallNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null allows no binding, so the service runs only through start and stop
        // requests.
        return null;
    }

    /**
     * 显示通话通知
     */
    private void showInCallNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForeground needs a valid channel on O and later, which getInCallChannelId
            // creates while the notification is built.
            startForeground(NOTIFICATION_ONGOING_ID, getInCallNotification());
        } else {
            notificationManager.notify(NOTIFICATION_ONGOING_ID, getInCallNotification());
        }
    }

    /**
     * 隐藏通话通知
     */
    private void hideInCallNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true removes the notification as well as leaving the foreground state.
            stopForeground(true);
        } else {
            notificationManager.cancel(NOTIFICATION_ONGOING_ID);
        }
    }

    /**
     * 获取通话通知Notification
     */
    public Notification getInCallNotification() {
        Intent intent = new Intent(getApplicationContext(), isPolycom ? XyPolycomActivity.class : XyConferenceActivity.class);
        // Hashing a random UUID gives each build its own request code, so an earlier PendingIntent
        // is not reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), UUID.randomUUID().hashCode(), intent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        // NotificationCompat ignores the channel id before O. The null sound and the single zero
        // vibration step keep the notification itself silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getInCallChannelId())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setContentText(getApplicationContext().getString(R.string.meeting_notify_content))
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * 获取channel id
     */
    public String getInCallChannelId() {
        // Creating a channel that already exists makes no duplicate; Android only updates its name
        // and description, so its sound and vibration settings stay as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID_IN_CALL, getApplicationContext().getString(R.string.meeting_notify_title), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getApplicationContext().getString(R.string.meeting_notify_content));
            channel.enableLights(false);
            // Vibration, sound and lights are all off at channel level too, because on O and later
            // the channel decides these.
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        return CHANNEL_ID_IN_CALL;
    }
}
