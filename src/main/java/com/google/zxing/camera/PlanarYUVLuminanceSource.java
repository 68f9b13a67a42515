package com.google.zxing.camera;

import android.graphics.Bitmap;

import com.evletix.qrcode.analyze.RGBLuminanceSource;
import com.google.zxing.LuminanceSource;

/**
 * 图片的亮度源（Y 分量），用于从本地图片识别二维码
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final LuminanceSource source;

    public PlanarYUVLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        // Size comes from the bitmap; rows and the matrix are read from the same bitmap's RGB
        // pixels, not from YUV data.
        source = new RGBLuminanceSource(bitmap);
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
