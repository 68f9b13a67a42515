package ouzd.core;

import android.app.Application;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the core package: the log/crash root under the app's files and creating a file
 * together with its folders.
 */
public final class OUFile {

    private OUFile() {
    }

    /**
     * The app's external files folder when there is one, else its internal files folder; null
     * before the Application is known.
     */
    public static String getRootLogCacheDir() {
        Application app = OU.app();
        if (app == null) return null;
        File dir = app.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available.
        if (dir == null) dir = app.getFilesDir();
        return dir.getAbsolutePath();
    }

    /**
     * True when the file exists afterwards; a folder standing at the path gives false.
     */
    public static boolean createOrExistsFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        // Missing folders are made first; if that fails, the result is false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            OU.log(e.getMessage());
            return false;
        }
    }
}
