/*
 * Builds QR code bitmaps with an optional centered logo, decodes barcodes from bitmaps, local
 * files or http(s) images, and packs or unpacks group invitation strings. generateImage encodes
 * the text with ZXing into a BitMatrix, then paints each cell black or white into an ARGB pixel
 * array, laying a scaled logo over the center when one is given. discernImage loads and resizes
 * the image and hands it to analyzeBitmap, which reports through AnalyzeCallback; scanningImage
 * instead returns the Result directly and reads QR codes only. The voice and vibrate flags are
 * static and shared by every caller, and Config writes to them.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.qrcode.analyze.RGBLuminanceSource;
import cn.rongcloud.rce.kit.qrcode.client.DecodeFormatManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

public class QRCodeManager {

    /**
     * 传递方式为扫二维码,进入到登录页面,需要添加前缀过滤,只有以此前缀为开头的二维码的才去读取其内容
     */
    public static final String PREFIX_LOGIN = "RCE_LOGIN@";

    /**
     * 传递方式为扫二维码,扫得到用户信息并且复制到文本框的二维码的前缀过滤
     */
    public static final String PREFIX_USER = "RCE_USER@";

    /**
     * 传递方式为文本框,进入到登录的Page
     */
    public static final String LOGIN_TOKEN = "login_token";

    /**
     * 传递方式为文本框,进入到登录的Page
     */
    public static final String LOGIN_PLATFORM = "login_platform";

    /**
     * Read-write global switch; Config.setVoiceMode changes it for all code that reads this field.
     */
    public static boolean QR_VOICE_MODE = true;
    public static boolean QR_VIBRATE_MODE = true;

    /**
     * 设备类型,供远程登录的时候使用
     */
    public static final String DEVICES_TYPE_INT = "DevicesTypeInt";

    public static void init() {

    }

    /**
     * 配置开关
     */
    public static class Config {

        /**
         * Writes the static flag, so every Config instance sees the same value; returning this
         * lets calls chain, e.g. new Config().setVoiceMode(false).setVibrateMode(true).
         */
        public Config setVoiceMode(boolean enable) {
            QR_VOICE_MODE = enable;
            return this;
        }

        public Config setVibrateMode(boolean enable) {
            QR_VIBRATE_MODE = enable;
            return this;
        }
    }


    public static final String PREFIX_GROUP = "rce://group/join?code&";  // 群邀请二维码内容的前缀
    public static final String DELIMITER = "&";  // 分隔符
    public static final String CONFIG_PREFIX = "/QR.html?key=";

    /**
     * 判断二维码的类型{@link QRCodeType}
     */
    public enum QRCodeType {
        GROUP, USER, LOGIN
    }

    /**
     * 采用枚举跳转的平台类型
     */
    public enum PlatformType {
        Web("web"), Mac("OSX"), Windows("windows");

        private String platformType;

        PlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getPlatformType() {
            return platformType;
        }

        /**
         * Changes the string held by the shared enum constant, so every later getPlatformType call
         * on that constant returns the new value.
         */
        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }
    }

    /**
     * 生成二维码图片,可在中间嵌入logo
     */
    public static Bitmap generateImage(String content, int width, int height, Bitmap logo) {
        // Null or empty text yields null before any encoding is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {

            Bitmap qrCode;

            /*没有logo直接使用默认的显示*/
            if (logo == null) {

                BitMatrix matrix = createBitMatrix(content, width, height);
                int[] pixels = getSinglePixelMatrix(matrix, width, height);
                qrCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
            } else {

                // The logo is scaled to fit within one fifth of the code's width and height; e.g.
                // a 500x500 code with a 200x100 logo gives factor min(0.5, 1.0) = 0.5, a 100x50
                // logo, and a start point of (200, 225).
                Bitmap newLogo = getScaleLogo(logo, width, height);
                int newLogoWidth = 0;
                int newLogoHeight = 0;
                int startX = width / 2;
                int startY = height / 2;

                // With width and height left at zero, the logo test in getMultiPixelMatrix never
                // matches, so a null result would draw a plain code.
                if (newLogo != null) {
                    newLogoWidth = newLogo.getWidth();
                    newLogoHeight = newLogo.getHeight();
                    startX = (width - newLogoWidth) / 2;
                    startY = (height - newLogoHeight) / 2;
                }
                BitMatrix matrix = createBitMatrix(content, width, height);
                int[] pixels = getMultiPixelMatrix(matrix, newLogo, width, height, startX, startY, newLogoWidth, newLogoHeight);
                qrCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
            }

            return qrCode;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 识别二维码图片,结果通过回调返回
     */
    public static void discernImage(Bitmap bmp, AnalyzeCallback analyzeCallback) {
        analyzeBitmap(bmp, analyzeCallback);
    }

    /**
     * 识别二维码图片,结果通过回调返回
     * 如果传递一个为空路径Path,需要抛出异常
     */
    public static void discernImage(final String path, final AnalyzeCallback analyzeCallback) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("discern path is empty !");
        }
        // Remote images are fetched on a new thread, so the callback then runs on that thread
        // rather than the caller's; local files are decoded and analyzed synchronously on the
        // calling thread.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = getImage(path);
                        analyzeBitmap(bitmap, analyzeCallback);
                    } catch (Exception e) {
                        // Download or decode errors are printed and reported as a failure.
                        e.printStackTrace();
                        if (analyzeCallback != null) {
                            analyzeCallback.onAnalyzeFailed();
                        }
                    }
                }
            }).start();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;

            // A bounds decode runs first, so outHeight is known here and these options are
            // passed to decodeFile.
            int scaleRatio = (int) (options.outHeight / (float) 400);//压缩比控制
            // Sample size is outHeight / 400 truncated, with anything below 1 raised to 1; e.g. a
            // 1600 px tall image gives 4 and decodes about 400 px tall, while a 300 px image gives
            // 1.
            options.inSampleSize = scaleRatio > 0 ? scaleRatio : 1;
            Bitmap temp = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded reports failure here instead of reaching analyzeBitmap
            // with null.
            if (temp == null) {
                if (analyzeCallback != null) {
                    analyzeCallback.onAnalyzeFailed();
                }
                return;
            }

            /*对二维码图片做了放大,提高识别率*/
            Bitmap bitmap = zoomImg(temp, temp.getWidth() * 3, temp.getHeight() * 3);
            // The callback receives this tripled bitmap, not the one decoded from the file.
            analyzeBitmap(bitmap, analyzeCallback);
        }
    }

    /**
     * Returns a new bitmap stretched independently on each axis to the requested size, with
     * filtering on; e.g. 100x50 to 300x150 uses factors 3 and 3.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {

        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }
    /**
     * 识别二维码图片后返回一个Result
     */
    public static Result scanningImage(String path) {
        // Unlike discernImage, an empty path gives null instead of throwing, and every decode
        // failure also returns null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }


        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        // Downsamples toward about 200 px height, half of discernImage's 400, and does not enlarge
        // afterward; e.g. a 1000 px tall image gives sample size 5.
        int scaleRatio = (int) (options.outHeight / (float) 200);//压缩比控制
        options.inSampleSize = scaleRatio > 0 ? scaleRatio : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        /*生成一个和二维码一样大小的数据图像*/
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        // QRCodeReader reads QR codes only, whereas analyzeBitmap also accepts 1D and Data Matrix
        // formats.
        QRCodeReader reader = new QRCodeReader();

        /*解析二维码数据*/
        try {
            Result result = null;
            result = reader.decode(bitmap1, hints);
            return result;
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * onAnalyzeSuccess gets the bitmap that was decoded and the decoded text; onAnalyzeFailed
     * carries no detail. Either may run on a background thread when discernImage loaded a URL.
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * 解析Bitmap
     */
    private static void analyzeBitmap(Bitmap bitmap, final AnalyzeCallback analyzeCallback) {
        // Builds a fresh reader and hint table on each call.
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();

            // 这里设置可扫描的类型
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        // The format list limits which decoders MultiFormatReader tries; the UTF-8 hint sets how
        // byte content is turned into text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        multiFormatReader.setHints(hints);
        //获取到待解析的图片
        Result rawResult = null;
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // Any exception thrown while building the source or decoding leaves rawResult null,
            // which ends in onAnalyzeFailed.
            rawResult = multiFormatReader.decodeWithState(binaryBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rawResult != null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(bitmap, rawResult.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    /**
     * 根据二维码的大小等比例缩放logo的尺寸
     */
    private static Bitmap getScaleLogo(Bitmap logo, int width, int height) {
        if (logo == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale_width = width * 1.0f / 5 / logo.getWidth();
        float scale_height = height * 1.0f / 5 / logo.getHeight();
        // Taking the smaller factor keeps the logo's aspect ratio; small logos are enlarged just
        // as large ones are shrunk.
        float scaleFactor = Math.min(scale_width, scale_height);

        matrix.postScale(scaleFactor, scaleFactor);
        Bitmap newLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        return newLogo;
    }

    /**
     * 创建一个二维码的点阵
     */
    private static BitMatrix createBitMatrix(String url, int width, int height) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level L gives the least error correction and so the fewest modules, and margin 0 removes
        // the quiet zone, so the code fills the whole bitmap.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.MARGIN, 0);
        // QRCodeWriter scales the modules up to the requested width and height; the pixel loops
        // read only width by height cells of the result.
        return new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
    }

    /**
     * 创建一个二维码对应的Pixels
     */
    private static int[] getSinglePixelMatrix(BitMatrix matrix, int width, int height) {
        // Row-major order: cell (x, y) lands at y * width + x, which matches the stride passed to
        // setPixels.
        int[] pixels = new int[width * height];
        boolean colored;

        /** 二维码点各个点的位置 */
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                colored = matrix.get(x, y);
                int index = y * width + x;
                if (colored) {
                    pixels[index] = Color.BLACK;
                } else {
                    pixels[index] = Color.WHITE;
                }
            }
        }

        return pixels;
    }

    private static int[] getMultiPixelMatrix(BitMatrix matrix, Bitmap logo, int width, int height, int startX, int startY, int newLogoWidth, int newLogoHeight) {
        int[] pixels = new int[width * height];

        /** 二维码点各个点的位置 */
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                /*如果是当前logo的位置,直接显示logo*/
                if (x >= startX && x < startX + newLogoWidth
                        && y >= startY && y < startY + newLogoHeight) {

                    // Logo coordinates are offset by the start point; e.g. with startX 200, pixel
                    // x 205 reads logo column 5.
                    int pixel = logo.getPixel(x - startX, y - startY);

                    // Only a pixel equal to 0, that is fully transparent black, lets the code's
                    // own cell show; every other logo pixel, including partly transparent ones, is
                    // written as is.
                    if (pixel == 0) {
                        if (matrix.get(x, y)) {
                            pixel = Color.BLACK;
                        } else {
                            pixel = Color.WHITE;
                        }
                    }
                    pixels[y * width + x] = pixel;

                } else {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
        }

        return pixels;
    }

    private static Bitmap getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // An I/O error or an HTTP error status makes this throw; the exception reaches the
        // caller's catch and becomes onAnalyzeFailed.
        InputStream inStream = connection.getInputStream();
        return BitmapFactory.decodeStream(inStream);
    }

    /**
     * 生成群邀请的编码
     */
    public static String generateEncodeGroupQR(String groupId, String inviterId) {

        String temp;
        try {

            // URL encoding turns the separators into escapes, e.g. & into %26 and : into %3A, so
            // the whole invite can sit as a single value after key=.
            temp = URLEncoder.encode(PREFIX_GROUP + groupId + DELIMITER + inviterId, "utf-8");
            return temp;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 were unsupported, which Java requires every platform to provide.
        return null;
    }

    /**
     * 解码群邀请的编码
     */
    public static String getDecodeGroupQR(String encodeGroupQR) {
        String temp;
        try {

            // Reverses generateEncodeGroupQR; URLDecoder also turns + into a space.
            temp = URLDecoder.decode(encodeGroupQR, "utf-8");
            return temp;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据传入的二维码对象判断其动作,鉴别是否为群邀请动作
     */
    public static boolean isQRGroupAction(String encodeString) {
        // The text after key= is decoded and checked for the group scheme; a null input throws
        // here.
        if (encodeString.contains("key=")) {
            // Only the part between the first and second key= is kept.
            String groupInfo = encodeString.split("key=")[1];
            groupInfo = getDecodeGroupQR(groupInfo);
            if (groupInfo.contains("rce://group")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据二维码上的编码获取其对应的群id
     */
    public static String getGroupIdByEncodeString(String encodeString) {
        if (encodeString.contains("key=")) {
            String groupInfo = encodeString.split("key=")[1];
            groupInfo = getDecodeGroupQR(groupInfo);

            String[] params = groupInfo.split("&");
            String groupId = params[1];
            return groupId;

        }
        return null;
    }

    /**
     * 根据二维码上的编码获取其对应的邀请人id
     */
    public static String getSharerIdByEncodeString(String encodeString) {
        if (encodeString.contains("key=")) {
            String groupInfo = encodeString.split("key=")[1];
            groupInfo = getDecodeGroupQR(groupInfo);

            String[] params = groupInfo.split("&");
            // Index 2 is the inviter id in the same three-part split used by
            // getGroupIdByEncodeString.
            String sharerId = params[2];
            return sharerId;

        }
        return null;
    }

}
