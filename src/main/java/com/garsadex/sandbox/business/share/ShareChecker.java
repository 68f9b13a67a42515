package com.garsadex.sandbox.business.share;

import android.content.Intent;
import android.text.TextUtils;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.config.ShareConfig;

/**
 * 判断intent是否为对外分享, 以及目标应用是否允许接收
 */
class ShareChecker {

    private final ShareConfig config;

    ShareChecker(ShareConfig config) {
        this.config = config;
    }

    /** 分享限制开启且intent是发送/查看类的请求 */
    boolean shouldFilter(Intent intent) {
        // A null intent, or the restriction turned off, is never filtered.
        if (intent == null || !config.isEnabled()) {
            return false;
        }
        String action = intent.getAction();
        return Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)
                || Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SENDTO.equals(action)
                || Intent.ACTION_CHOOSER.equals(action);
    }

    /** intent是否带出本应用的数据(文件、文字或数据uri), 带出时只允许白名单应用接收 */
    boolean checkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Any ClipData, stream or text extra counts as carrying data, whatever its content.
        if (intent.getClipData() != null || intent.hasExtra(Intent.EXTRA_STREAM) || intent.hasExtra(Intent.EXTRA_TEXT)) {
            return true;
        }
        // A data uri counts as data unless its scheme is exactly "http" or "https".
        return intent.getData() != null && !"http".equals(intent.getScheme()) && !"https".equals(intent.getScheme());
    }

    boolean isPackageAllowed(String packageName, boolean checkData) {
        // With checkData false or no package name, the answer is always allowed. This app itself
        // is always allowed.
        if (!checkData || TextUtils.isEmpty(packageName)) {
            return true;
        }
        if (packageName.equals(SandboxManager.getPackageName())) {
            return true;
        }
        return config.getWhitePackages().contains(packageName);
    }
}
