package com.evletix.base.util;

import android.graphics.Bitmap;

import com.evletix.qrcode.utils.EncodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码图片生成（编码由 qrcode 模块的 EncodeUtils 完成）
 */
public class QRCodeUtil {

    /**
     * 生成二维码并以 PNG 保存到 filePath
     *
     * @param logo 可为null，非null时画在中间
     * @return 是否生成并保存成功
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap bitmap = EncodeUtils.createQrImage(content, width, height, logo);
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        }
    }
}
