package cn.rongcloud.rce.lib.config;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.TaskManager;

import java.util.List;

/**
 * The type Url helper.
 */
public class UrlHelper {

    /**
     * 获取当前使用的apiServer地址
     * Gets config url, preferring the scheme of the app server and dropping a trailing slash.
     *
     * @param urlList the url list
     * @return the config url
     */
    public static String getConfigUrl(List<String> urlList) {
        // Returns "" for a null or empty list.
        if (urlList == null || urlList.size() == 0) {
            return "";
        }

        String serverUrl = TaskManager.getInstance().getEabConfig().getAppServer();
        // Picks the first URL whose scheme matches the app server's, ignoring case. Null or empty
        // entries are skipped.
        if (!TextUtils.isEmpty(serverUrl) && serverUrl.toLowerCase().startsWith("http://")) {
            for (String url : urlList) {
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http://")) {
                    return "/".equals(url.substring(url.length()-1)) ? url.substring(0, url.length() - 1) : url;
                }
            }
        }

        if (!TextUtils.isEmpty(serverUrl) && serverUrl.toLowerCase().startsWith("https://")) {
            for (String url : urlList) {
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://")) {
                    return "/".equals(url.substring(url.length()-1)) ? url.substring(0, url.length() - 1) : url;
                }
            }
        }

        // Without a scheme match, the first entry is used. It throws if that entry is null or
        // empty. Only one trailing slash is removed.
        return "/".equals(urlList.get(0).substring(urlList.get(0).length()-1)) ? urlList.get(0).substring(0,urlList.get(0).length()-1):urlList.get(0);
    }
}
