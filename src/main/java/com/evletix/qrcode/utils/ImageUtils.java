/*
 * Loads image files into Bitmaps small enough to decode without running out of memory, and decodes
 * barcodes from them. getDecodeAbleBitmap downsamples by the image height divided by 400.
 * getSuitableBigBitmap sizes the image against the screen instead. Both read the bounds first with
 * inJustDecodeBounds, then decode through getBitmapByOptions, which turns I/O errors and
 * OutOfMemoryError into null. recognizeImage and analyzeBitmap report through a BaseCallback:
 * success with the text decoded by ZXing's MultiFormatReader, otherwise faild with code 1.
 */
package com.evletix.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evletix.base.callback.BaseCallback;
import com.evletix.qrcode.R;
import com.evletix.qrcode.analyze.RGBLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeFormatManager;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 解析二维码图片，获得比较正确的Bitmap，减少OOM的概率
 */
public class ImageUtils {
    /**
     * 根据相册对应的绝对路径得到Bitmap
     * @param picturePath
     * @return
     */
    public static Bitmap getDecodeAbleBitmap(String picturePath){
        // A null or empty path, a missing file or a directory gives null before any decoding.
        if (TextUtils.isEmpty(picturePath) || !new File(picturePath).exists() || new File(picturePath).isDirectory()) {
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, so no
            // pixel memory is allocated.
            BitmapFactory.decodeFile(picturePath, options);
            // Integer division: a 3000 px tall photo gives 7, which BitmapFactory rounds down to
            // the power of two 4. Images under 400 px tall give 0, which is raised to 1.
            int sampleSize = options.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return getBitmapByOptions(picturePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getSuitableBigBitmap(Context context, String picturePath){
        if (TextUtils.isEmpty(picturePath) || !new File(picturePath).exists() || new File(picturePath).isDirectory()) {
            return null;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        // Screen size in pixels sets the target, so the result is close to display resolution.
        options.inSampleSize= calculateInSampleSize(options, displayMetrics.widthPixels, displayMetrics.heightPixels);
        
        options.inJustDecodeBounds = false;
        try {
            return getBitmapByOptions(picturePath, options);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return null;
    }

    public static Bitmap getBitmapByOptions(String picturePath,BitmapFactory.Options options) {
        // A missing file leaves in null, and the method falls through to return null.
        FileInputStream in = null;
        try {
            in = new FileInputStream(picturePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (in != null) {
            try {
                // Decodes from the open stream's file descriptor. The finally block closes the
                // stream whatever the outcome.
                return BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     *   <pre>
     *     防止像素过高的图片造成OOM。
     *     整体逻辑是，如果图的宽高在1.1倍的屏幕分辨率之内，使用简单算法。否则用复杂的UI算法。
     *   </pre>
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int screenWidth,
            int screenHeight) {
        // Full resolution is kept when the image has fewer than 10/11 of the screen's pixels. On a
        // 1080×1920 screen, 20,736,000 is compared with eleven times the image's pixel count.
        if (1 * screenWidth * 1 * screenHeight * 10 > options.outHeight * options.outWidth * 11) {
            return 1;
        }
        return uiCalculateInSampleSize(options, screenWidth, screenHeight);
    }

    private static int uiCalculateInSampleSize(BitmapFactory.Options options, int screenWidth, int screenHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the screen in both dimensions keeps 1.
        if (height > screenHeight || width > screenWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) screenHeight);
            final int widthRatio = Math.round((float) width / (float) screenWidth);

            // Choose the larger ratio as inSampleSize value, so that the decoded
            // image fits within the requested height and width.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
        }

        return inSampleSize;
    }

    public static void recognizeImage(Context context,String imagePath, final BaseCallback<String> callback) {
        // Without a callback there is nowhere to report, so the method returns without doing
        // anything.
        if(callback == null){
            return;
        }
        if(context == null){
            // Code 1 is used for every failure in this class. This message is fixed text because
            // resources can't be read without a context.
            callback.faild(new BaseCallback.FaildMsg(1, "context is null"));
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            callback.faild(new BaseCallback.FaildMsg(1, context.getResources().getString(R.string.qrcode_scan_text_unidentification)));
        } else {
            // Only the height-over-400 copy is tried here.
            Bitmap bitmap = getDecodeAbleBitmap(imagePath);
            if (bitmap == null) {
                callback.faild(new BaseCallback.FaildMsg(1,context.getResources().getString(R.string.qrcode_scan_text_unidentification)));
            } else {
                analyzeBitmap(context,bitmap, callback);
            }
        }
    }

    private static void analyzeBitmap(Context context, Bitmap bitmap, final BaseCallback callback) {
        if(callback == null){
            return;
        }
        if(context == null){
            callback.faild(new BaseCallback.FaildMsg(1, "context is null"));
            return;
        }
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // 解码的参数
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        if(decodeFormats.isEmpty()) {
        	decodeFormats = new Vector<BarcodeFormat>();

            // 这里设置可扫描的类型
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        // The hints restrict MultiFormatReader to 1D, QR and Data Matrix formats and read byte
        // content as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        multiFormatReader.setHints(hints);


        Result rawResult = null;
        try {
            // decodeWithState uses the hints set just before it instead of resetting them. Any
            // exception, including not-found, leaves rawResult null.
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoded text that is empty counts as a failure, the same as no result.
        if (rawResult != null&&!TextUtils.isEmpty(rawResult.getText())) {
            callback.success(rawResult.getText());
        } else {
            callback.faild(new BaseCallback.FaildMsg(1,context.getResources().getString(R.string.qrcode_scan_text_unidentification)));
        }
    }
}
