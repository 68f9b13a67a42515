package com.garsadex.sdk.base;

public interface SFRegetSmsListener {
    /**
     * @param success   是否已重新发送
     * @param countDown 可再次获取前的秒数
     */
    void onRegetSmsCode(boolean success, int countDown, SFBaseMessage message);
}
