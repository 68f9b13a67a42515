package com.garsadex.sdk.base;

public interface SFLineResultListener {
    /**
     * @param url 选中的线路地址, 失败时为空
     */
    void onSelectLineResult(int errorCode, String url);
}
