package com.evletix.yxtp.photoedit.widget.cropview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片解码与亮度、对比度调节
 */
public class Utils {

    public static Bitmap getBmpFromFilePath(String filePath) {
        return getBmpFromFilePath(filePath, 0);
    }

    /**
     * @param maxSize 长边不超过该值（按 2 的幂缩小解码），0 表示原尺寸
     * @return 解码失败返回 null
     */
    public static Bitmap getBmpFromFilePath(String filePath, int maxSize) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            // The first pass only reads the image size into outWidth and outHeight and loads no
            // pixels. It must be switched off again at 36, or the second decode also returns no
            // bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sample = 1;
            // Ceiling division of the long side by sample, doubled until it fits. For example,
            // 4000 px with maxSize 1000 gives sample 4. If the size could not be read, outWidth is
            // -1 and sample stays 1.
            while ((Math.max(options.outWidth, options.outHeight) + sample - 1) / sample > maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            Logger.e("decode failed: " + filePath, e);
            return null;
        }
    }

    /**
     * 调节亮度与对比度，返回新图片
     *
     * @param brightness 亮度系数，1 为原图，0 全黑，2 最亮
     * @param contrast   对比度系数，1 为原图
     */
    public static Bitmap getMatrixImageBitmap(Bitmap bitmap, float brightness, float contrast) {
        if (bitmap == null) {
            return null;
        }
        // 对比度以中间灰 128 为中心缩放，再乘亮度
        float offset = 128f * (1 - contrast);
        // The offset keeps mid-grey fixed. For example, contrast 1.5 gives offset -64, so 128 maps
        // to 128 * 1.5 - 64 = 128.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
        ColorMatrix light = new ColorMatrix();
        light.setScale(brightness, brightness, brightness, 1);
        // postConcat applies brightness after contrast, so it also scales the offset; brightness 0
        // gives black whatever the contrast.
        matrix.postConcat(light);

        // The result is always a new ARGB_8888 bitmap of the same size; the source is only read.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
