// Stand-in for the io.rong IM SDK: the kit's image downloader; "avatar://" URIs are generated
// portraits (getStreamByGenerateBitmap, which an app's downloader fills in).
package io.rong.imkit.utils;

import android.content.Context;

import io.rong.imageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class RongAuthImageDownloader extends BaseImageDownloader {
    public RongAuthImageDownloader(Context context) {
        super(context);
    }

    public RongAuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        if (imageUri.startsWith("avatar://")) {
            return getStreamByGenerateBitmap(imageUri, extra);
        }
        return super.getStreamFromOtherSource(imageUri, extra);
    }

    protected InputStream getStreamByGenerateBitmap(String imageUri, Object extra) throws IOException {
        throw new IOException("no portrait generator for " + imageUri);
    }
}
