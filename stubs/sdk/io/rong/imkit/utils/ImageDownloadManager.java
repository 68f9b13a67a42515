// Stand-in for the io.rong IM SDK: downloads a full-size image into the image disk cache.
package io.rong.imkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.InputStream;

public class ImageDownloadManager {
    private static final ImageDownloadManager INSTANCE = new ImageDownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageDownloadManager getInstance() {
        return INSTANCE;
    }

    public void downloadImage(final String imageUri, final DownloadStatusListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                Bitmap bitmap = null;
                try {
                    ImageLoader loader = ImageLoader.getInstance();
                    file = loader.getDiskCache() == null ? null : loader.getDiskCache().get(imageUri);
                    if (file == null && loader.getDiskCache() != null) {
                        ImageDownloader downloader = new io.rong.imageloader.core.download.BaseImageDownloader(io.rong.imkit.RongContext.getInstance());
                        try (InputStream in = downloader.getStream(imageUri, null)) {
                            loader.getDiskCache().save(imageUri, in);
                        }
                        file = loader.getDiskCache().get(imageUri);
                    }
                    // Decoded under the image loader's lock, one decode at a time with its pool (the host's first
                    // decode from a file breaks when several threads make it at once).
                    synchronized (ImageLoader.class) {
                        bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
                    }
                } catch (Exception e) {
                    file = null;
                }
                final String path = file == null ? null : file.getPath();
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null && result != null) {
                            listener.downloadSuccess(path, result);
                        } else {
                            listener.downloadFailed(DownloadStatusError.DOWNLOAD_FAILED);
                        }
                    }
                });
            }
        }).start();
    }

    public enum DownloadStatusError {
        DEVICE_DISABLE, DOWNLOAD_FAILED
    }

    public interface DownloadStatusListener {
        void downloadSuccess(String imagePath, Bitmap bitmap);

        void downloadFailed(DownloadStatusError error);
    }
}
