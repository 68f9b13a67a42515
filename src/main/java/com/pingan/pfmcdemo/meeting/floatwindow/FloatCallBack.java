package com.pingan.pfmcdemo.meeting.floatwindow;

/**
 * @Description: FloatService 事件监听
 */
public interface FloatCallBack {
    /**
     * Called to take the floating view off screen without stopping the service.
     */
    void hide();

    void show();
}
