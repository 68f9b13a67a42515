package com.pingan.pfmcwebrtclib.screenshare;

import android.graphics.Bitmap;

import com.pingan.pfmc.callback.EnableScreenShareCallback;
import com.pingan.pfmcwebrtclib.engine.Engine;

/**
 *
 * <code>ScreenShareEngine</code> 内部方法
 *
 */
public interface ScreenShareEngine extends Engine {

    /**
     * Enable screen share.
     *
     * @param enable the enable
     */
    void enableScreenShare(boolean enable);

    /**
     * Enable screen share.
     *
     * @param open     the open
     * @param callback the callback
     */
    void enableScreenShare(boolean open, EnableScreenShareCallback callback);

    /**
     * Start screen share capture with image.
     *
     * @param Image the image
     * @param width the width
     * @param high  the high
     */
    void startScreenShareCaptureWithImage(Bitmap Image, int width, int high);


    /**
     * Sets screen share callback.
     *
     * @param ScreenShareCallback the screen share callback
     */
    void setScreenShareCallback(ScreenShareCallback ScreenShareCallback);

}
