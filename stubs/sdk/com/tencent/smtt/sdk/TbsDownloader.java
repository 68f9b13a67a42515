// Stand-in for the Tencent X5 (TBS) web core: nothing to download; the listener hears at once that the
// core step is over (232), so the caller checks again what it can open.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    public static void startDownload(Context context) {
        TbsListener listener = QbSdk.tbsListener;
        if (listener != null) {
            listener.onInstallFinish(232);
        }
    }
}
