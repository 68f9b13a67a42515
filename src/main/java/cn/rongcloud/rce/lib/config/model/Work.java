/*
 * Work settings holding an enable flag, a single url string and a url list.
 */
package cn.rongcloud.rce.lib.config.model;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.UrlHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Work {
    private boolean enable;
    private String url;

    @SerializedName("urls")
    private List<String> urls;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 工作台跳转配置
     */
    public String getUrl() {
        // The list is resolved first. When that gives null or empty, TextUtils.isEmpty is true and
        // the plain url field is returned instead.
        if(TextUtils.isEmpty(UrlHelper.getConfigUrl(urls)))
            return url;
         return UrlHelper.getConfigUrl(urls);
    }
}
