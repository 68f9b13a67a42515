/*
 * Builds, once at class load, the list of system package names to allow and a map of settings
 * pages to forbid, keyed by package. The stock Android entries are always included; a manufacturer
 * string matched case-insensitively then adds that vendor's packages, and only vivo adds another
 * forbidden page. Forbidden pages are written as "package/activity" strings and turned into full
 * activity names by addForbidPages. Both getters hand out the shared static collections
 * themselves, not copies, so any change a caller makes is seen by every other caller.
 */
package com.garsadex.sdk.appstore;

import android.os.Build;
import android.text.TextUtils;

import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 存储需要放行的应用包名或者应用中的某一页面的类。
 */
public class SystemWhiteAppManager {
    private static final String TAG = "SystemWhiteAppManager";

    private static ArrayList<String> systemWhiteApplist = new ArrayList<String>(0);
    private static HashMap<String, Set<String>> forbidPermissionPages = new HashMap<String, Set<String>>();

    static {
        systemWhiteApplist.clear();
        systemWhiteApplist.addAll(ANDROID.ANDROID_SYSTEM_APPLIST);
        forbidPermissionPages.clear();
        addForbidPages(forbidPermissionPages,ANDROID.ANDROID_PERMISSION_PAGES);
        // Only the first matching manufacturer is applied; devices from any other maker get just
        // the stock Android entries.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(HUAWEI.HUAWEI_SYSTEM_APPLIST);
        } else if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(OPPO.OPPO_SYSTEM_APPLIST);
        } else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(VIVO.VIVO_SYSTEM_APPLIST);
            addForbidPages(forbidPermissionPages,VIVO.VIVO_ANDROID_PERMISSION_PAGES);
        } else if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(XIAOMI.XIAOMI_SYSTEM_APPLIST);
        } else if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(MEIZU.MEIZU_SYSTEM_APPLIST);
        } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            systemWhiteApplist.addAll(SAMSUNG.SAMSUNG_SYSTEM_APPLIST);
        }
    }

    /**
     * 获取安卓详情页中需放行的系统应用包名列表。
     * @return 安卓详情页中需放行的系统应用包名列表。
     */
    public static List<String> getSystemWhiteApplist() {
        // Returns the live static list; it is a modifiable ArrayList, so callers should treat it
        // as read-only.
        return systemWhiteApplist;
    }

    /**
     * 获取需要禁止的应用权限界面信息。
     * @return 应用权限界面信息，当size=0时，代表没有禁止项。
     */
    public static Map<String, Set<String>> getSystemForbidPages() {
        // An empty map means no page is forbidden; each value set holds full activity names, or
        // the package name itself when the whole package is meant.
        return forbidPermissionPages;
    }

    private static void addForbidPages(HashMap<String, Set<String>> map, List<String> jsonPlist){
        for(String pageInfo:jsonPlist){
            if (TextUtils.isEmpty(pageInfo)){
                continue;
            }
            // Exactly one "/" is required; "pkg/" also fails because split drops the trailing
            // empty part and leaves a single element.
            String[] pages = pageInfo.split("/");
            if (pages.length!=2){
                SFLogN.error(TAG,"getJSONObject failed, jsonPlist:%s",pageInfo);
                continue;
            }

            String packageName = pages[0];
            String activityName = pages[1];
            // A leading dot is resolved against the package:
            // "com.android.settings/.Settings$UsageAccessSettingsActivity" is stored under
            // "com.android.settings" as
            // "com.android.settings.Settings$UsageAccessSettingsActivity"; "*" stores the package
            // name itself.
            if (activityName.startsWith(".")){
                activityName = packageName + activityName;
            }else if (TextUtils.equals(activityName,"*")){
                activityName = packageName;
            }

            // Pages of one package share one set, so on vivo the stock and vivo settings pages
            // both end up under "com.android.settings".
            Set<String> pagesSet = map.get(packageName);
            if (pagesSet!=null){
                pagesSet.add(activityName);
            }else {
                pagesSet = new HashSet<String>();
                pagesSet.add(activityName);
                map.put(packageName,pagesSet);
            }
        }
    }


    /**
     * Each vendor class holds its package names as constants plus a public list that the static
     * initializer adds when the manufacturer matches.
     */
    static class SAMSUNG {
        public final static String SAMSUNG_SYSTEM_INSTALLER = "com.samsung.android.packageinstaller";
        public final static List<String> SAMSUNG_SYSTEM_APPLIST = Arrays.asList(SAMSUNG_SYSTEM_INSTALLER);
    }

    static class MEIZU {
        /* system application. meizu manager */
        private final static String MEIZU_SYSTEM_MANAGER = "com.meizu.safe";

        /* system application. Wireless network settings */
        private final static String MEIZU_SYSTEM_CONNECT_SETTINGS = "com.meizu.connectivitysettings";

        public final static List<String> MEIZU_SYSTEM_APPLIST = Arrays.asList(MEIZU_SYSTEM_MANAGER,
                MEIZU_SYSTEM_CONNECT_SETTINGS);
    }

    static class XIAOMI {
        private final static String XIAOMI_SYSTEM_MANAGER = "com.miui.securitycenter";
        private final static String XIAOMI_SYSTEM_INSTALLER = "com.miui.packageinstaller";
        private final static String XIAOMI_SYSTEM_GOOGLE_ANDROID_INSTALLER = "com.google.android.packageinstaller";

        /* system application. MUI Service */
        private final static String XIAOMI_SYSTEM_SECURITY_MIUI = "com.lbe.security.miui";

        public final static List<String> XIAOMI_SYSTEM_APPLIST = Arrays.asList(XIAOMI_SYSTEM_MANAGER,
                XIAOMI_SYSTEM_INSTALLER, XIAOMI_SYSTEM_SECURITY_MIUI, XIAOMI_SYSTEM_GOOGLE_ANDROID_INSTALLER);
    }

    static class OPPO {
        private final static String OPPO_SYSTEM_MANAGER = "com.coloros.phonemanager";
        private final static String OPPO_SYSTEM_SAFECENTER = "com.coloros.safecenter";
        private final static String OPPO_SYSTEM_PERMISSIONER = "com.coloros.securitypermission";
        private final static String OPPO_SYSTEM_NOTIFICATIONER = "com.coloros.notificationmanager";
        private final static String OPPO_SYSTEM_WIRELESS_SETTINGS = "com.coloros.wirelesssettings";

        private final static String OPPO_SYSTEM_SIM_SETTINGS = "com.coloros.simsettings";
        private final static String OPPO_SYSTEM_OTA_UPDATE = "com.oppo.ota";

        private final static String OPPO_SYSTEM_RECENTS = "com.coloros.recents";

        public final static List<String> OPPO_SYSTEM_APPLIST = Arrays.asList(OPPO_SYSTEM_MANAGER,
                OPPO_SYSTEM_SAFECENTER, OPPO_SYSTEM_PERMISSIONER, OPPO_SYSTEM_NOTIFICATIONER,
                OPPO_SYSTEM_WIRELESS_SETTINGS, OPPO_SYSTEM_SIM_SETTINGS, OPPO_SYSTEM_OTA_UPDATE,
                OPPO_SYSTEM_RECENTS);
    }

    static class VIVO {
        private final static String VIVO_SYSTEM_MANAGER = "com.vivo.permissionmanager";
        private final static String VIVO_SYSTEM_MULTI_TASK = "com.vivo.upslide";
        private final static String VIVO_SYSTEM_WIFI_SETTINGS = "com.android.wifisettings";
        private final static String VIVO_SYSTEM_ACCOUNT = "com.bbk.account";
        private final static String VIVO_SETTINGS_PAGES_USAGE = "com.android.settings/com.vivo.settings.VivoSubSettingsForImmersiveBar";
        public final static List<String> VIVO_SYSTEM_APPLIST = Arrays.asList(VIVO_SYSTEM_MANAGER,
                VIVO_SYSTEM_MULTI_TASK, VIVO_SYSTEM_WIFI_SETTINGS, VIVO_SYSTEM_ACCOUNT);

        /**
         * Unlike the other vendor classes, vivo also lists a settings page in "package/activity"
         * form; its activity part is already fully qualified and is kept as written.
         */
        public final static List<String> VIVO_ANDROID_PERMISSION_PAGES = Arrays.asList(
                VIVO_SETTINGS_PAGES_USAGE);
    }

    static class HUAWEI {
        private final static String HUAWEI_SYSTEM_MANAGER = "com.huawei.systemmanager";
        private final static String HUAWEI_SYSTEM_UPDATE = "com.huawei.android.hwouc";

        public final static List<String> HUAWEI_SYSTEM_APPLIST = Arrays.asList(
                HUAWEI_SYSTEM_MANAGER, HUAWEI_SYSTEM_UPDATE);
    }

    /**
     * Entries applied on every device, whatever the manufacturer.
     */
    static class ANDROID {

        private static final String PACKAGE_SYSTEM_ANDROID = "android";
        private static final String PACKAGE_SYSTEM_ANDROID_PHONE = "com.android.phone";
        private static final String PACKAGE_SYSTEM_SETTINGS = "com.android.settings";
        private static final String PACKAGE_SYSTEM_INSTALLER = "com.android.packageinstaller";
        private static final String PACKAGE_SYSTEM_SYSTEMUI = "com.android.systemui";
        /* system application. Sets up the VPN connection. */
        private static final String PACKAGE_SYSTEM_DIALOG_VPNDIALOGS = "com.android.vpndialogs";

        /**
         * The leading dot after the slash is expanded to the package name by addForbidPages.
         */
        private static final String SETTINGS_PAGES_USAGE = "com.android.settings/.Settings$UsageAccessSettingsActivity";

        public static final List<String> ANDROID_SYSTEM_APPLIST = Arrays.asList(PACKAGE_SYSTEM_SETTINGS,
                PACKAGE_SYSTEM_INSTALLER, PACKAGE_SYSTEM_SYSTEMUI, PACKAGE_SYSTEM_DIALOG_VPNDIALOGS,
                PACKAGE_SYSTEM_ANDROID_PHONE, PACKAGE_SYSTEM_ANDROID);

        public static final List<String> ANDROID_PERMISSION_PAGES = Arrays.asList(SETTINGS_PAGES_USAGE);
    }
}
