/*
 * Draws text as a QR code Bitmap with ZXing's QRCodeWriter at error-correction level H, and can
 * paint a logo bitmap into the centre. The two shorter overloads supply 300×300 and UTF-8 and
 * delegate to the full one. Pixels set in the matrix become black. All other pixels stay 0, which
 * is transparent in ARGB. The image is then cropped at the first dark module found, which removes
 * the outer margin. Null or empty contents, or a WriterException, give null.
 */
package com.evletix.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class EncodeUtils {

    /**
     * Default side length in pixels used by the one-argument overload.
     */
    private static final int QR_LENGTH = 300;

    public static Bitmap createQrImage(String contents) {
        return createQrImage(contents, QR_LENGTH, QR_LENGTH, null, "utf-8");
    }

    public static Bitmap createQrImage(String contents, int widthAndHeight, int widthAndHeight1, Bitmap bitmap) {
        return createQrImage(contents, widthAndHeight, widthAndHeight1, bitmap, "utf-8");
    }

    public static Bitmap createQrImage(String contents, int widthAndHeight, int widthAndHeight1, Bitmap bitmap, String character_set) {
        try {
            if (contents == null || "".equals(contents) || contents.length() < 1) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, character_set);
            // Level H allows about 30% of codewords to be lost, which lets the code stay readable
            // under a centre logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight1, hints);
            int[] pixels = new int[widthAndHeight * widthAndHeight1];
            int x_offset = widthAndHeight / 2;
            int y_offset = widthAndHeight1 / 2;
            int bitmapWidthAndHeight = 0;
            if (bitmap != null) {
                // Half the logo's width is used in both directions, so the logo area is treated as
                // a square. A 60 px logo in a 300×300 code fills x and y from 121 to 179 and reads
                // logo pixels 1 to 59.
                bitmapWidthAndHeight = bitmap.getWidth() / 2;
            }
            int x1 = 0;
            int y1 = 0;
            // Keeps x1 and y1 at the first dark module outside the logo in row-major order, which
            // is the top-left corner of the top-left finder pattern.
            boolean x_y = true;
            for (int y = 0; y < widthAndHeight1; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (bitmapWidthAndHeight > 0
                            && x > (x_offset - bitmapWidthAndHeight) && x < (x_offset + bitmapWidthAndHeight)
                            && y > (y_offset - bitmapWidthAndHeight) && y < (y_offset + bitmapWidthAndHeight)) {
                        pixels[y * widthAndHeight + x] = bitmap.getPixel(x - x_offset + bitmapWidthAndHeight, y - y_offset + bitmapWidthAndHeight);
                    } else {
                        if (matrix.get(x, y)) {
                            if (x_y) {
                                x1 = x;
                                y1 = y;
                                x_y = false;
                            }
                            pixels[y * widthAndHeight + x] = Color.BLACK;
                        }
                    }
                }
            }

            Bitmap bm = Bitmap.createBitmap(widthAndHeight, widthAndHeight1, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight1);
            // The crop trims x1 from both sides and y1 from top and bottom. A first dark pixel at
            // (24, 24) in a 300×300 image gives 252×252. If either coordinate is 0, nothing is
            // cropped.
            if (x1 > 0 && y1 > 0) {
                return Bitmap.createBitmap(bm, x1, y1, widthAndHeight - x1 * 2, widthAndHeight1 - y1 * 2);
            } else {
                return bm;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
