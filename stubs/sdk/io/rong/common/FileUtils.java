// Stand-in for the io.rong IM SDK: its file helpers (cache dirs, bitmap and byte files).
package io.rong.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** The app's cache sub-directory {@code dir}, created when missing. */
    public static String getCachePath(Context context, String dir) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File path = new File(base, dir);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getAbsolutePath();
    }

    public static File convertBitmap2File(Bitmap bitmap, String dir, String name) {
        File file = newFile(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            RLog.e("FileUtils", "convertBitmap2File", e);
            return null;
        }
    }

    public static File byte2File(byte[] data, String dir, String name) {
        File file = newFile(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            RLog.e("FileUtils", "byte2File", e);
            return null;
        }
    }

    public static File copyFile(File src, String dir, String name) {
        File file = newFile(dir, name);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException e) {
            RLog.e("FileUtils", "copyFile", e);
            return null;
        }
    }

    private static File newFile(String dir, String name) {
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        return new File(d, name);
    }
}
