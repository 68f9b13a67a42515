/*
 * Holds an app key and three URL lists from Gson. The lists have no setters here and are exposed
 * only as single strings built by UrlHelper.getConfigUrl.
 */
package cn.rongcloud.rce.lib.config.model;

import cn.rongcloud.rce.lib.config.UrlHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RongIMInfo {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("stats_urls")
    private List<String> statsList;
    @SerializedName("navi_urls")
    private List<String> naviList;
    @SerializedName("media_urls")
    private List<String> mediaList;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Each server getter calls getConfigUrl on its own list at call time, so the stats, navi and
     * media values are resolved independently of one another.
     */
    public String getStatsServer() {
        return UrlHelper.getConfigUrl(statsList);
    }

    public String getNaviServer() {
        return UrlHelper.getConfigUrl(naviList);
    }

    public String getMediaServer() {
        return UrlHelper.getConfigUrl(mediaList);
    }
}
