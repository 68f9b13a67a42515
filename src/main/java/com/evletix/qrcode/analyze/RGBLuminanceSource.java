package com.evletix.qrcode.analyze;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 由Bitmap的像素构造的亮度源
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final LuminanceSource source;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        // Reads every ARGB pixel once, width × height ints. A 1080 × 1920 bitmap gives 2,073,600
        // ints, about 8 MB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        source = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    /**
     * Rows and the matrix come from the ZXing source built in the constructor.
     */
    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
