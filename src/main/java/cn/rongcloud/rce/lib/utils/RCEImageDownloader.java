/*
 * Extends the Rong authenticated image downloader so that images marked for generation are
 * produced locally: a default avatar is drawn and returned as an in-memory PNG stream.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import io.rong.imkit.utils.RongAuthImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RCEImageDownloader extends RongAuthImageDownloader {
    public RCEImageDownloader(Context context) {
        super(context);
    }

    public RCEImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamByGenerateBitmap(String imageUri, Object extra) {
        // extra must be a String array holding the name at index 0 and the id at index 1, the
        // order generateDefaultAvatarBitmap takes elsewhere.
        String[] strs = (String[])extra;
        Bitmap bmp = DefaultPortraitGenerate.generateDefaultAvatarBitmap(strs[0], strs[1]);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect. The bitmap is recycled only
        // after its bytes have been copied out.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, os);
        bmp.recycle();
        byte[] bais = os.toByteArray();
        return new ByteArrayInputStream(bais);
    }
}
