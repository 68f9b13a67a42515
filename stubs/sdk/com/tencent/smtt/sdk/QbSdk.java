// Stand-in for the Tencent X5 (TBS) web core: there is no X5 core to download, the platform web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    static TbsListener tbsListener;

    public static void setOnlyDownload(boolean onlyDownload) {
    }

    public static void setDownloadWithoutWifi(boolean withoutWifi) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /**
     * Answers false at once on the calling thread; X5 answers later.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }
}
