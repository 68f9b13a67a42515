package com.pelrofen.nativelib;

import android.content.Context;

/**
 * 名片识别引擎(原生库BCREngine)的接口
 */
public final class BCREngine {

    static {
        // Runs at class initialization; a missing library fails the first use of BCREngine with
        // UnsatisfiedLinkError.
        System.loadLibrary("BCREngine");
    }

    /** 识别出的一项: type见VCardBuilderUtil(1 名 2 中间名 3 姓 4..7 电话 8 邮箱 9 网址 10 职位 11 公司 12 地址 ...) */
    public static class ResultItem {
        private final int type;
        public String Content;
        /**
         * For address items ContactInfo uses these only when there are exactly five: street, city,
         * province, country, post code.
         */
        public String[] extraData;

        public ResultItem(int type, String content, String[] extraData) {
            this.type = type;
            this.Content = content;
            this.extraData = extraData;
        }

        public int getType() {
            return type;
        }
    }

    /** 识别结果: resultCode小于0为失败(见BCRSDK中的BCR_*错误码) */
    public static class Result {
        private final int resultCode;
        private final int rotateAngle;
        /**
         * May be null; ContactInfo checks for that before reading.
         */
        public final ResultItem[] items;

        public Result(int resultCode, int rotateAngle, ResultItem[] items) {
            this.resultCode = resultCode;
            this.rotateAngle = rotateAngle;
            this.items = items;
        }

        public int getResultCode() {
            return resultCode;
        }

        /** 图片需要转正的角度 */
        public int getRotateAngle() {
            return rotateAngle;
        }
    }

    /**
     * Static methods only; never instantiated.
     */
    private BCREngine() {
    }

    /**
     * 用授权key和模板文件初始化引擎
     *
     * @return 0 成功, -1 key错误, -2 模板或应用错误, -3 已过期
     */
    public static native int InitEngine(Context context, String templatePath, String addressTemplatePath,
            String physical, String clientId, String key);

    public static native String GetVersion();

    public static native String GetVendor();

    /** 检测名片四角, points依次为四个点的x,y */
    public static native int DetectCardEdge(byte[] imageData, int width, int height, int[] points);

    public static native int DetectImageType(byte[] imageData, int width, int height);

    /** 图片文件类型: 1 JPEG, 2 PNG, 小于0为无法读取 */
    public static native int DetectImagePathType(String path);

    public static native String DecodeQRYUV(byte[] yuv, int width, int height);

    public static native void SetLanguage(int[] languages);

    public static native void SetProgressCallback(Object callback);

    public static native Result RecognizeCard(byte[] imageData);

    public static native Result RecognizeCard(String imagePath);

    public static native int ScaleImage(String input, int rotate, float ratio, int quality, String output);

    public static native int ImageProcess(String input, String output);

    /** 云端接口的令牌 */
    public static native String GenToken(String timestamp);
}
