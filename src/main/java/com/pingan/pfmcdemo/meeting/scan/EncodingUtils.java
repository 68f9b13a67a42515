/*
 * Builds a QR code bitmap from text with ZXing and can stamp a logo in its center. createQRCode
 * encodes the content as UTF-8 at error-correction level H and turns each module of the BitMatrix
 * into a black or white ARGB pixel. When an icon is given, it passes the result to addLogo.
 * addLogo draws the code onto a new bitmap of the same size, then draws the icon scaled about the
 * center so that it is one fifth of the code's width. createQRCode returns null for empty content
 * or a WriterException, and addLogo returns null for a zero-sized code or any drawing exception.
 */
package com.pingan.pfmcdemo.meeting.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {


    /**
     * 输入需要的二维码的内容和图片大小，即可得到二维码图片
     *
     * @param content 二维码的内容
     * @param width   图片宽
     * @param height  图片高
     * @param icon    中间的logo，可为null
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap icon) {
        try {

			/*
             * 如果二维码的内容为空，返回null
			 */
            if (content == null || "".equals(content)) {
                return null;
            }
            //配置参数
            Map<EncodeHintType, Object> map = new HashMap<>();
            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /*
	            设置纠错级别
	                容错率：L（7%）、M（15%）、Q（25%）、H（30%）
             */
            //设置纠错级别
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			/*
			    创建一个二维码编码，编码时指定大小
			 */
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, width, height, map);
/*
				将编码的信息转化为像素点信息
 */
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes the column first, so j is x and i is y. The pixel array
                    // is row-major, so for a width of 200, row 3 and column 5 land at index
                    // 3*200+5 = 605.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }

                }
            }
            // The pixels array is exactly width*height long, and setPixels reads it with a stride
            // of width, which matches the indexing above.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return icon != null ? addLogo(bitmap, icon) : bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap iconBitmap) {
        if (qrBitmap == null) {
            return null;
        }
        if (iconBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int iconBitmapWidth = iconBitmap.getWidth();
        int iconBitmapHeight = iconBitmap.getHeight();

        //二维码宽高有一个为0则返回null，logo宽高有一个为0则返回原二维码
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (iconBitmapWidth == 0 || iconBitmapHeight == 0) {
            return qrBitmap;
        }

        // The scale makes the icon one fifth of the code's width. For example, a 500 px code and a
        // 50 px icon give 500/5/50 = 2.0, so the icon is drawn 100 px wide. Its height is scaled
        // by the same ratio, so the icon keeps its aspect.
        float ratio = (float) qrBitmapWidth * 1.0f / 5 / iconBitmapWidth;

        //构建一个与二维码大小一样的空白位图
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            //首先画二维码
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            //以二维码的中心点缩放
            canvas.scale(ratio, ratio, qrBitmapWidth / 2, qrBitmapHeight / 2);
            //将icon图片放到中间
            canvas.drawBitmap(iconBitmap, (qrBitmapWidth - iconBitmapWidth) / 2, (qrBitmapHeight - iconBitmapHeight) / 2, null);
            //保存画布状态
            canvas.save();
            //恢复之前保存的状态
            canvas.restore();
        } catch (Exception e) {
            // Any exception during drawing discards the whole result, so the caller gets null
            // rather than a half-drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
