/*
 * Writes a Bitmap to a new file under Constant.img, named after Lsdk.currentTime(), and returns
 * its absolute path, or null when the bitmap is null or writing throws. Calls that get the same
 * time value write to the same file.
 */
package com.pingan.pfmcbase.util;

import android.graphics.Bitmap;

import com.pingan.pfmcbase.config.Constant;
import com.pingan.pfmcbase.log.Lsdk;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
    public static String saveBitmapToSD(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Constant.img);
        dir.mkdirs();
        File file = new File(dir, Lsdk.currentTime() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
