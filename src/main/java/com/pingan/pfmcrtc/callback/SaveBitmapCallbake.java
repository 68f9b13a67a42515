package com.pingan.pfmcrtc.callback;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Bitmap is processed after screen capture
 */

public interface SaveBitmapCallbake {

    /**
     * Callback for reprocessing bitmap
     *
     * @param path Stored files
     * @param bitmap Get a bitmap
     */
    boolean onBitmap(String path, Bitmap bitmap);

    /**
     * Default file as File
     * @param path Stored files
     * @param file file
     */
    void onFile(String path, File file);
}
