/*
 * QR code settings from Gson: a login switch and a list of share URLs.
 */
package cn.rongcloud.rce.lib.config.model;

import cn.rongcloud.rce.lib.config.UrlHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QrCode {
    @SerializedName("login_enable")
    private boolean loginEnable;

    @SerializedName("share_urls")
    private List<String> shareUrls;

    public boolean isLoginEnable() {
        return loginEnable;
    }

    public void setLoginEnable(boolean loginEnable) {
        this.loginEnable = loginEnable;
    }

    /**
     * Turns the share URL list into one string through UrlHelper.getConfigUrl on each call.
     * Nothing is cached, so the result follows the current list.
     */
    public String getShareUrl() {
        return UrlHelper.getConfigUrl(shareUrls);
    }

    public void setShareUrls(List<String> shareUrls) {
        this.shareUrls = shareUrls;
    }
}
