package com.garsadex.sandbox.business.share;

import android.content.Intent;

import com.garsadex.sandbox.business.share.shortcututils.ShortcutHelper;

/**
 * Helpers for reading and cleaning share intents.
 */
final class ShareIntentUtils {

    private ShareIntentUtils() {
    }

    /** intent明确指定的目标应用, 未指定时为null */
    static String getTargetPackage(Intent intent) {
        // An explicit component wins over a package set with setPackage.
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return intent.getPackage();
    }

    /** 去掉沙箱加在intent上的内部标记, 不传给目标Activity */
    static void cleanIntent(Intent intent) {
        if (intent != null) {
            // Removes only the shortcut url marker. The app id extra is left in place.
            intent.removeExtra(ShortcutHelper.EXTRA_SHORTCUT_URL);
        }
    }
}
