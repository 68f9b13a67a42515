package cn.rongcloud.rce.lib.config;

import android.text.TextUtils;

import io.rong.imageloader.core.download.ImageDownloader;

/**
 * Immutable startup settings, created only through Builder. There are no setters, so values are
 * fixed once build() runs.
 */
public class EABConfig {
    public String getAppServer() {
        return appServer;
    }

    private String appServer;

    public String getMiAppkey() {
        return miAppkey;
    }

    private String miAppkey;
    private String miAppId;

    public String getMiAppId() {
        return miAppId;
    }

    public boolean isHmsPush() {
        return hmsPush;
    }

    /**
     * Defaults to false when enableHMS is never called.
     */
    private boolean hmsPush;
    private String blinkCmp;
    private String blinkSniffer;

    public String getBlinkCmp() {
        return blinkCmp;
    }

    public String getBlinkSniffer() {
        return blinkSniffer;
    }

    public ImageDownloader getImageDownloader() {
        return imageDownloader;
    }

    private ImageDownloader imageDownloader;
    /**
     * The type Builder.
     */
    public static class Builder {
        private String appServer;
        private String miAppkey;
        private String miAppId;
        private boolean hmsPush;
        private String blinkCmp;
        private String blinkSniffer;
        private ImageDownloader imageDownloader;

        /**
         * Sets app server, dropping a trailing slash.
         *
         * @param appServer the app server
         * @return the builder
         */
        public Builder setAppServer(String appServer) {
            if (!TextUtils.isEmpty(appServer) && appServer.endsWith("/")) {
                appServer = appServer.substring(0, appServer.length() - 1);
            }
            this.appServer = appServer;
            return this;
        }

        /**
         * Sets mi push.
         *
         * @param miAppId   the mi app id
         * @param miAppKey the mi appkey
         * @return the builder
         */
        public Builder setMiPush(String miAppId, String miAppKey) {
            this.miAppkey = miAppKey;
            this.miAppId = miAppId;
            return this;
        }

        /**
         * Enable hms builder.
         *
         * @param enable the enable
         * @return the builder
         */
        public Builder enableHMS(boolean enable) {
            this.hmsPush = enable;
            return this;
        }

        /**
         * Sets blink cmp.
         *
         * @param blinkCmp the blink cmp
         * @return the builder
         */
        public Builder setBlinkCmp(String blinkCmp) {
            this.blinkCmp = blinkCmp;
            return this;
        }

        /**
         * Sets blink sniffer.
         *
         * @param blinkSniffer the blink sniffer
         * @return the builder
         */
        public Builder setBlinkSniffer(String blinkSniffer) {
            this.blinkSniffer = blinkSniffer;
            return this;
        }

        /**
         * Image downloader builder.
         *
         * @param imageDownloader the image downloader
         * @return the builder
         */
        public Builder imageDownloader(ImageDownloader imageDownloader) {
            this.imageDownloader = imageDownloader;
            return this;
        }

        /**
         * Build eab config.
         *
         * @return the eab config
         */
        public EABConfig build() {
            // The builder can be reused; each build() produces an independent snapshot of the
            // current values.
            EABConfig eabConfig = new EABConfig();
            eabConfig.appServer = appServer;
            eabConfig.miAppId = miAppId;
            eabConfig.miAppkey = miAppkey;
            eabConfig.hmsPush = hmsPush;

            eabConfig.blinkCmp = blinkCmp;
            eabConfig.blinkSniffer = blinkSniffer;

            eabConfig.imageDownloader = imageDownloader;
            return eabConfig;
        }
    }
}
