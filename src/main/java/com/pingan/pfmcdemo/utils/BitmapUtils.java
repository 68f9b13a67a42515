package com.pingan.pfmcdemo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

public class BitmapUtils {

    public static int convertDpToPixel(Context context, float dp) {
        // For example, 2dp at density 3.0 gives 6px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 圆形头像，带 2dp 白色描边
     */
    public static Drawable createRoundImageWithBorder(Context context, Bitmap bitmap) {
        int border = convertDpToPixel(context, 2);
        // The image is cut to the centred square of its shorter side.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size + 2 * border, size + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        float center = size / 2f + border;
        // The full-radius white disc becomes the border ring once the image circle is drawn over
        // it.
        canvas.drawCircle(center, center, center, paint);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // This shift centres the square crop inside the border. For a 100x60 bitmap with a 6px
        // border, size is 60, x shifts by 6 - 20 = -14, and y shifts by 6.
        matrix.setTranslate(border - (bitmap.getWidth() - size) / 2f, border - (bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(center, center, size / 2f, paint);
        return new BitmapDrawable(context.getResources(), out);
    }

    /**
     * 保存到系统相册
     */
    public static String saveToGallery(Context context, Bitmap bitmap) {
        // The title is "qrcode" plus the current millis. MediaStore returns the image URI string,
        // or null if the insert fails.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "qrcode" + System.currentTimeMillis(), null);
    }
}
