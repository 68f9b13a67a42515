package cn.rongcloud.rce.kit.qrcode.analyze;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 从 Bitmap 取亮度供 zxing 识别二维码，像素换算交给 zxing 的 RGBLuminanceSource
 */
public class RGBLuminanceSource extends LuminanceSource {
    private final com.google.zxing.RGBLuminanceSource source;

    public RGBLuminanceSource(Bitmap bitmap) {
        // Java requires the super call first, so the bitmap size is read here and again below.
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row with stride equal to width; a 640x480 bitmap gives
        // 307,200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        source = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
