// Stand-in for the io.rong IM SDK's image loader: the app's own cache directories.
package io.rong.imageloader.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
