package cn.rongcloud.rce.kit.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：以启动器通用的 BADGE_COUNT_UPDATE 广播发布未读数（RceApp 启动时 init）
 */
public class BadgeHandler {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static final BadgeHandler sInstance = new BadgeHandler();

    private Context context;
    private int badgeCount;

    private BadgeHandler() {
    }

    public static BadgeHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void updateBadgeCount(int count) {
        // Negative counts are clamped, e.g. -3 is stored and sent as 0.
        badgeCount = Math.max(count, 0);
        // Before init the count is still kept, but nothing is broadcast.
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // This is null when the package has no launch activity; the broadcast is still sent.
        intent.putExtra("badge_count_class_name", launcher == null ? null : launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
