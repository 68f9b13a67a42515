package com.garsadex.sdk.base;

public interface SFRegetRandCodeListener {
    /**
     * @param image 图形校验码图片数据
     */
    void onRegetRandCode(boolean success, byte[] image, SFBaseMessage message);
}
