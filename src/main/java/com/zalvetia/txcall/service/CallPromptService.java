package com.zalvetia.txcall.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalvetia.txcall.R;
import com.zalvetia.txcall.activity.CallConnectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用在后台时的来电提示：常驻通知，点击回到通话界面；到呼叫截止时间后自动结束
 */
public class CallPromptService extends Service {
    private static final int NOTIFICATION_ID = 21;
    private static final String CHANNEL_ID = "TXCALL_INCOMING";
    private static boolean isAlive = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static boolean isAlive() {
        return isAlive;
    }

    /**
     * @param deadline 呼叫截止时间（毫秒，服务器时间已校正），过后不再提示
     */
    public static void start(Context context, String userId, String roomId, String targetId, List<String> targetUsers,
                             String conversationType, String notificationType, Long deadline) {
        Intent intent = new Intent(context, CallPromptService.class);
        intent.putExtra("receive_call_user_id", userId);
        intent.putExtra("receive_call_room_id", roomId);
        intent.putExtra("receive_call_target_id", targetId);
        intent.putCharSequenceArrayListExtra("receive_call_target_users", targetUsers == null ? null : new ArrayList<CharSequence>(targetUsers));
        intent.putExtra("receive_call_conversation_type", conversationType);
        intent.putExtra("receive_call_notification_type", notificationType);
        intent.putExtra("deadline", deadline == null ? 0L : deadline);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isAlive = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Intent open = new Intent(this, CallConnectActivity.class);
        open.putExtras(intent);
        open.putExtra("tx_call_in", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.tx_call_incoming), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.tx_call_incoming))
                .setContentText(getString(R.string.tx_call_invite))
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);

        long remaining = intent.getLongExtra("deadline", 0L) - System.currentTimeMillis();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, Math.max(remaining, 0L));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAlive = false;
        mHandler.removeCallbacksAndMessages(null);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
