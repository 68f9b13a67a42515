package com.garsadex.sdk.appstore;

import android.text.TextUtils;

import com.garsadex.sdk.storage.DataStorageManager;

/**
 * 应用商店中的一个应用, 取自应用列表xml中的一个App元素
 */
public class AppInfo {
    public String appId;
    public String appMark;
    public String appName;
    public String pkgName;
    /**
     * The parser also stores "" for a missing size.
     */
    public String appSize = "";
    public String version;
    public int versionCode;
    /** 0 原生应用, 1 H5应用 */
    public int appType;
    public String iconUrl;
    public String downloadUrl;
    public String h5HomeUrl;
    public String ssoId;
    public boolean enableOauth2Sso;
    public int appSettings;
    public int distributeSettings;
    public boolean disabled;
    /** 0 未安装, 1 已安装, 2 已安装但有更新 */
    public int state;

    /** 图标缓存的key */
    public String getHashKey() {
        // The same string is hashed for the apk file name.
        return appMark + appId;
    }

    /** 图标地址; 相对地址按当前网关补全 */
    public String getAppIconUrl() {
        return absolute(iconUrl);
    }

    public String getDownloadUrl() {
        return absolute(downloadUrl);
    }

    private static String absolute(String url) {
        // Empty or null values and full http/https addresses are returned as they are.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // No separator is added: "/icons/a.png" becomes the VPN address followed directly by
        // "/icons/a.png".
        return DataStorageManager.getInstance().getVPNAddress() + url;
    }

    /** 应用被管理员禁用(需要重新封装)时不可下载和启动 */
    public boolean isDisable() {
        return disabled;
    }

    @Override
    public String toString() {
        return "AppInfo{" + appId + ", " + appName + ", " + pkgName + ", state=" + state + "}";
    }
}
