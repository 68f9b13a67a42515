package com.garsadex.sandbox.business.share.shortcututils;

import android.os.Bundle;

/**
 * 打开H5应用时的OAuth2单点登录信息: 启用时先向url提交postData换取访问令牌
 */
public class OAuth2Info {
    public final boolean enable;
    public final String url;
    public final Bundle postData;

    /**
     * Default is disabled, with a null url and an empty post bundle, so postData is never null.
     */
    public OAuth2Info() {
        this(false, null, new Bundle());
    }

    public OAuth2Info(boolean enable, String url, Bundle postData) {
        this.enable = enable;
        this.url = url;
        this.postData = postData;
    }
}
