/*
 * Layout events: two empty markers, plus PublicDownloadProgress, which carries an int percent.
 */
package com.evletix.yxtp.event;

/**
 * 布局事件
 * 用于onEvent
 */
public class LayoutEvent {
    /*
    布局更新事件
     */
    public static class LayoutUpdateEvent {
    }

    /*
    公共服务下载事件
     */
    public static class PublicDownloading {
    }

    /*
    公共服务下载进度
     */
    public static class PublicDownloadProgress {
        int percent;

        /**
         * The value is stored as passed; no clamp to the range 0 to 100 is applied here.
         */
        public PublicDownloadProgress(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }
}
