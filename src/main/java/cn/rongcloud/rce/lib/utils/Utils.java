package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * Small device helpers of the data layer.
 */
public class Utils {

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network counts. One that is still connecting is reported as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Folder that downloaded pin attachments are saved in, created on first use.
     */
    public static String getAttachDownloadDir(Context context) {
        // The folder is in internal storage, so its files are private to the app and are removed
        // with it.
        File dir = new File(context.getFilesDir(), "attach");
        if (!dir.exists()) {
            // The path is returned even if the folder could not be created, so callers must handle
            // a missing folder.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
