// Stand-in for the io.rong IM SDK's image loader: streams of http(s), file, content, assets and
// drawable URIs.
package io.rong.imageloader.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseImageDownloader implements ImageDownloader {
    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    public BaseImageDownloader(Context context) {
        this(context, 5000, 20000);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        Uri uri = Uri.parse(imageUri);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        switch (scheme) {
            case "http":
            case "https":
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                return conn.getInputStream();
            case "file":
                return new FileInputStream(uri.getPath());
            case "":
                return new FileInputStream(imageUri);
            case "content":
            case "android.resource":
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("no stream for " + imageUri);
                }
                return in;
            case "assets":
                return context.getAssets().open(imageUri.substring("assets://".length()));
            case "drawable":
                return context.getResources().openRawResource(Integer.parseInt(imageUri.substring("drawable://".length())));
            default:
                return getStreamFromOtherSource(imageUri, extra);
        }
    }

    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        throw new UnsupportedOperationException("unsupported image URI: " + imageUri);
    }
}
