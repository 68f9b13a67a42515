/*
 * Decodes a QR code from a still image. decodeFilePath first tries a copy of the file downsampled
 * by its height divided by 400. Only if that gives no result does it retry with a copy sized to
 * the screen. Both attempts go through decodeBitmap, which runs ZXing's QRCodeReader with a
 * global-histogram binarizer and wraps the text, the format name and the timestamp in a
 * QRCodeResult. Each bitmap is recycled after its attempt. The result is null when the file can't
 * be read or holds no readable QR code.
 */
package com.evletix.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evletix.qrcode.scan.QRCodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.camera.PlanarYUVLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class DecodeUtils {

    public static QRCodeResult decodeFilePath(Context context, String photo_path) {
        QRCodeResult qrCodeResult = null;
        Bitmap bitmap = ImageUtils.getDecodeAbleBitmap(photo_path);  //本地获取
        if (bitmap != null) {
            qrCodeResult = decodeBitmap(bitmap);
            // Recycled right after decoding, so the caller never receives the bitmap.
            bitmap.recycle();
        }
        if(qrCodeResult == null){
            bitmap = ImageUtils.getSuitableBigBitmap(context,photo_path);  //获取大图
            if (bitmap != null) {
                qrCodeResult = decodeBitmap(bitmap);
                bitmap.recycle();
            }
        }
        return qrCodeResult;
    }

    /**
     * A null bitmap or a failed decode gives null. This method does not recycle the bitmap.
     */
    public static QRCodeResult decodeBitmap(Bitmap bitmap){
        QRCodeResult qrCodeResult = null;
        if(bitmap != null){
            Result result = handleQRCodeFormBitmap(bitmap);
            if(result != null){
                qrCodeResult = new QRCodeResult(result.getText(),result.getBarcodeFormat().name(),result.getTimestamp());
            }
        }
        return qrCodeResult;
    }

        /**
         * 解析bitmap
         */
        private static Result handleQRCodeFormBitmap(Bitmap bitmap) {
            Result result = null;
            // With empty hints the reader runs on its default settings.
            Hashtable<DecodeHintType, String> hints = new Hashtable<>();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            // Not-found, checksum and format failures are all printed and end as null, so callers
            // can't tell them apart.
            try {
                result = reader.decode(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
            return result;
        }
}
