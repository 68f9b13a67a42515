package cn.rongcloud.rce.kit.ui.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.rongcloud.rce.lib.utils.Utils;

import com.evletix.base.util.FileIconUtil;

import java.util.Locale;

/**
 * 附件和图片文件的小工具
 */
public class FileUtils {

    public static String formatFileSize(long size) {
        // Locale.US keeps "." as the decimal point. 1023 gives "1023B", 1536 gives "1.50KB",
        // 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    public static boolean isImageFile(String fileName) {
        return FileIconUtil.getFileIconId(fileName) == com.evletix.base.R.drawable.ic_file_type_image;
    }

    /**
     * 按扩展名取文件类型小图标
     */
    public static int getSmallIconByFileType(String fileName) {
        return FileIconUtil.getFileIconId(fileName);
    }

    /**
     * 附件下载目录，与数据层下载附件的目录相同
     */
    public static String getAttachDownloadDir(Context context) {
        return Utils.getAttachDownloadDir(context);
    }

    /**
     * content:// 或 file:// 的 Uri，或者本来就是路径时取出文件路径
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Reads the DATA column. A null cursor or no row gives null, and the cursor is always
            // closed.
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * 按目标尺寸缩小采样解码
     */
    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving still keeps both sides at or above the target.
        // 4000x3000 to 1000x700 gives sample 4 (1000x750). A width or height of 0 or less decodes
        // at full size.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
