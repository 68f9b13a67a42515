package com.evletix.base.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本地缓存数据
 */
public class DataCleanManager {

    private static final String TAG = "DataCleanManager";

    /**
     * 清除头像等图片缓存（应用的 cache 目录）
     */
    public static boolean cleanRongAvatarCache(Context context) {
        // The cache directory itself is kept; only its contents are removed.
        return deleteChildren(context.getCacheDir());
    }

    /**
     * 清除融云本地数据库：files/&lt;appKey&gt;/&lt;userId&gt;/ 下以 storage 开头的文件
     */
    public static boolean cleanRongDatabaseCache(Context context) {
        // Only the third level under files is examined, and any entry starting with storage is
        // removed, including whole directories.
        boolean success = true;
        File[] appDirs = context.getFilesDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable; that counts as
        // nothing to delete.
        if (appDirs == null) {
            return true;
        }
        for (File appDir : appDirs) {
            File[] userDirs = appDir.isDirectory() ? appDir.listFiles() : null;
            if (userDirs == null) {
                continue;
            }
            for (File userDir : userDirs) {
                File[] files = userDir.isDirectory() ? userDir.listFiles() : null;
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    if (file.getName().startsWith("storage") && !delete(file)) {
                        LogUtil.w(TAG, "delete faild: " + file.getAbsolutePath());
                        // A failure is logged and reported, but the remaining files are still
                        // tried.
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    private static boolean deleteChildren(File dir) {
        boolean success = true;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps deleting after a failure; the result is false if any child failed.
                success &= delete(file);
            }
        }
        return success;
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            // Children go first because File.delete fails on a non-empty directory.
            deleteChildren(file);
        }
        return file.delete();
    }
}
