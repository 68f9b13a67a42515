package com.garsadex.sandbox.business.share.shortcututils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sdk.appstore.AppList;
import com.garsadex.sdk.appstore.AppStore;

import java.util.List;

/**
 * 应用商店为H5应用创建的桌面快捷方式: intent带着H5地址(EXTRA_SHORTCUT_URL)
 */
public final class ShortcutHelper {

    public static final String EXTRA_SHORTCUT_URL = "com.garsadex.extra.SHORTCUT_URL";
    public static final String EXTRA_SHORTCUT_APP_ID = "com.garsadex.extra.SHORTCUT_APP_ID";

    private static final ShortcutHelper INSTANCE = new ShortcutHelper();

    private ShortcutHelper() {
    }

    public static ShortcutHelper getInstance() {
        return INSTANCE;
    }

    public boolean isShortcutIntent(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_SHORTCUT_URL);
    }

    public String getUrl(Intent intent) {
        // Null when the extra is missing.
        return intent.getStringExtra(EXTRA_SHORTCUT_URL);
    }

    /** 分享限制中列为禁止的网址(disallow_urls中的host)不允许打开 */
    public boolean isUrlDisallowed(String url) {
        // A url with no host, such as a relative one, yields null and is never disallowed.
        String host = Uri.parse(url).getHost();
        ShareConfig config = (ShareConfig) ConfigManager.getConfig("share_restriction");
        List<String> disallowed = config.getDisallowUrls();
        // The host must match a listed entry exactly. Subdomains are not matched.
        return host != null && disallowed.contains(host);
    }

    public OAuth2Info getOAuth2Info(String url) {
        AppList appList = AppStore.getInstance().getAppList();
        // Reads happen between beginRead and endRead. The finally block ensures endRead runs on
        // the early return too.
        List<AppList.AppListItem> items = appList.beginRead();
        try {
            for (AppList.AppListItem item : items) {
                // The first item whose H5 home url is equal wins. TextUtils.equals treats two
                // nulls as equal.
                if (TextUtils.equals(url, item.appInfo.h5HomeUrl)) {
                    return AppStore.getInstance().getOAuth2Info(item.appInfo.appId);
                }
            }
        } finally {
            appList.endRead();
        }
        // No matching app gives the disabled default.
        return new OAuth2Info();
    }

    /** 改为先到令牌地址换取令牌, 再打开H5应用 */
    public void applyOAuth2Info(Intent intent, OAuth2Info info) {
        // Expects an enabled info with a non-null url. The default info's null url cannot be
        // parsed.
        intent.setData(Uri.parse(info.url));
        intent.putExtra("h5_oauth2_post_data", info.postData);
    }
}
