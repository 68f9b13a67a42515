/*
 * Signals that an image load succeeded; failures arrive through onError.
 */
package com.evletix.yxtp.photoedit.widget.cropview.callback;

/**
 * 加载图片的回调
 *
 */
public interface LoadCallback extends Callback {
    void onSuccess();
}
