// Stand-in for the XY NemoSDK: where and how to fetch content that another participant shares.
package com.valvirex.module.call.data;

public class ContentStateInfo {
    private final String state;
    private final String resId;
    private final String key;
    private final String serverUrl;

    public ContentStateInfo(String state, String resId, String key, String serverUrl) {
        this.state = state;
        this.resId = resId;
        this.key = key;
        this.serverUrl = serverUrl;
    }

    public String getState() {
        return state;
    }

    public String getResId() {
        return resId;
    }

    public String getKey() {
        return key;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String toString() {
        return "ContentStateInfo{state=" + state + ", resId=" + resId + ", serverUrl=" + serverUrl + "}";
    }
}
