package com.pingan.pfmcwebrtclib.engine;

/**
 * Marker interface for engines that expose a beauty-filter camera toggle.
 */
public interface BeautyEngine extends Engine {
    /**
     * 开启美颜功能
     *
     * @param isOpen 是否开启
     */
    void openBeautyCamera(boolean isOpen);
}
