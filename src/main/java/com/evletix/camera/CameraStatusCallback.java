package com.evletix.camera;

import android.graphics.Canvas;

/**
 * LegacyCameraView 的回调：预览帧、拍照数据、错误，以及预览层上的绘制；并给出期望的拍照/预览尺寸（null 表示按控件比例选择）
 */
public interface CameraStatusCallback {

    void onError(int code);

    /**
     * @param data yuv420 (NV21) 预览数据，w*h*1.5
     */
    void onPreview(byte[] data, int width, int height);

    /**
     * @param data JPEG 数据
     */
    void onPicture(byte[] data);

    void onRender(Canvas canvas);

    Size getPictureSize();

    Size getPreviewSize();

    class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
