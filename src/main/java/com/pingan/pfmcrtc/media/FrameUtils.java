package com.pingan.pfmcrtc.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.pingan.hapsdk.VideoFrame;

import java.nio.ByteBuffer;

/**
 * 视频帧转图片：I420 转 ARGB，再按帧的旋转角度转正
 */
public class FrameUtils {

    public static Bitmap toBitmap(VideoFrame frame) {
        VideoFrame.I420Buffer buffer = frame.getBuffer();
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        ByteBuffer y = buffer.getDataY();
        ByteBuffer u = buffer.getDataU();
        ByteBuffer v = buffer.getDataV();
        // One int per pixel, e.g. 640x480 needs 307,200.
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Strides are used because planes may have padded rows. Chroma is shared by 2x2
                // pixel blocks, hence row/2 and col/2.
                int yy = (y.get(row * buffer.getStrideY() + col) & 0xff) - 16;
                int uu = (u.get(row / 2 * buffer.getStrideU() + col / 2) & 0xff) - 128;
                int vv = (v.get(row / 2 * buffer.getStrideV() + col / 2) & 0xff) - 128;
                // Integer limited-range coefficients scaled by 256, where +128 rounds before the
                // shift. For Y=235 and U=V=128, yy=219 and r=(65262+128)>>8=255.
                int r = clamp((298 * yy + 409 * vv + 128) >> 8);
                int g = clamp((298 * yy - 100 * uu - 208 * vv + 128) >> 8);
                int b = clamp((298 * yy + 516 * uu + 128) >> 8);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // Any multiple of 360, including 0, returns the unrotated bitmap.
        if (frame.getRotation() % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(frame.getRotation());
        // A rotation of 90 or 270 swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
