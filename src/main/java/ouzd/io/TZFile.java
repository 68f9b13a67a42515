package ouzd.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ouzd.ouzd.OUZD;

/**
 * 文件工具: cache folders, creating, listing, sizing, writing and deleting files.
 */
public final class TZFile {

    private TZFile() {
        OUZD.privateInstantiate(this);
    }

    /**
     * The app's external cache folder when there is one, else its internal cache folder.
     */
    public static File getCacheDirectory() {
        // getExternalCacheDir gives null when shared storage is not available, hence the fallback
        // to internal cache.
        File dir = OUZD.application().getExternalCacheDir();
        if (dir == null) dir = OUZD.application().getCacheDir();
        return dir;
    }

    /**
     * A folder of the given name under the cache folder, made when missing.
     */
    public static File getCacheDirectory(String name) {
        File dir = new File(getCacheDirectory(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing plain file at the path gives false; it is never replaced by a folder.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * True when the file exists afterwards; its folders are made as needed.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // An existing folder at the path gives false, as it is not a file.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The last path segment, e.g. "a.log" for "/x/y/a.log".
     */
    public static String getFileName(String path) {
        if (path == null) return null;
        int index = path.lastIndexOf(File.separatorChar);
        // With no separator the whole string is returned; a trailing separator gives "", e.g.
        // "/x/y/" gives "".
        return index == -1 ? path : path.substring(index + 1);
    }

    /**
     * The files directly inside the folder; an empty list when it is missing.
     */
    public static List<File> listPathFiles(String path) {
        List<File> list = new ArrayList<>();
        // listFiles gives null for a missing path, a non-folder or a read error; all of these end
        // as an empty list.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) return list;
        for (File file : files) {
            // Subfolders are skipped, not searched.
            if (file.isFile()) list.add(file);
        }
        return list;
    }

    /**
     * Bytes of a file, or of everything under a folder; 0 when missing.
     */
    public static long getFileOrDirSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) size += getFileOrDirSize(child);
        }
        return size;
    }

    /**
     * Deletes what is inside the folder and keeps the folder itself.
     */
    public static boolean clearFileWithPath(String path) {
        if (path == null) return false;
        File[] files = new File(path).listFiles();
        // False when the path is not a readable folder; an empty folder gives true.
        if (files == null) return false;
        boolean result = true;
        // The &= keeps deleting after a failure, so everything deletable goes and the result still
        // reports the failure.
        for (File file : files) result &= delete(file);
        return result;
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Deletes a file or a whole folder; a missing one counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // The children's results are ignored; if any child remains, the final
                // file.delete() of the folder fails and reports it.
                for (File child : files) delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes the text, appending or replacing; the file and its folders are made as needed.
     */
    public static boolean write(String path, String content, boolean append) {
        if (path == null || content == null) return false;
        File file = new File(path);
        if (!createOrExistsFile(file)) return false;
        FileWriter writer = null;
        try {
            // FileWriter uses the platform default charset.
            writer = new FileWriter(file, append);
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closed in finally on both the success and the failure path.
            TZStream.close(writer);
        }
    }
}
