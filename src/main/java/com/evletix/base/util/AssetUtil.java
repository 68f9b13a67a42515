/*
 * Reads files from the app's assets. One method returns a text asset as a single string, and the
 * other streams an asset into a file on the device. Both report failure by their return value
 * instead of throwing: an empty string or false.
 */
package com.evletix.base.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * asset 工具类
 */
public class AssetUtil {

    private static final String TAG = "AssetUtil";

    /**
     * 获取 assets 目录下的 json 文件内容
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line endings, so lines are joined with no separator. That suits
                // JSON, but multi-line text loses its breaks.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 清空，失败的情况下也是返回空字符串
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    /**
     * 将 asset 中的文件拷贝到sd卡 或者 data 目录下
     * @param context   上下文
     * @param src       asset 中的文件名称
     * @param target    文件拷贝到的目录
     * @return boolean
     */
    public static boolean copyFile(Context context, String src, String target) {
        // A null context, or an empty source or target path, fails before any stream is opened.
        if (context == null || TextUtils.isEmpty(src) || TextUtils.isEmpty(target)) {
            return false;
        }
        // AssetManager 管理asset资源
        AssetManager am = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 以输入流的形式，读入到asset中
            is = am.open(src);
            // 以输出流的形式，将文件拷贝到sd卡或者data目录下
            fos = new FileOutputStream(new File(target));

            // 按字节写读，读到-1说明到结尾了
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            // 将所有内存空间写入到磁盘
            fos.flush();

            // The finally block still closes both streams before true reaches the caller.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any open, read or write failure, including a missing asset, returns false, and a
            // partly written target file may remain.
            return false;
        } finally {
            try {
                // 关闭时，有可能发生异常，建议也try catch一下
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
