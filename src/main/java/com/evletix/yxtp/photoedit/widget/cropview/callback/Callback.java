package com.evletix.yxtp.photoedit.widget.cropview.callback;

/**
 * 回调接口
 *
 */
public interface Callback {
    /**
     * 异常的回调
     *
     * @param throwable 异常
     */
    void onError(Throwable throwable);
}
