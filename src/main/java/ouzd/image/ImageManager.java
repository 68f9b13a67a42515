package ouzd.image;

import android.common.callback.Callback;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载: from an http(s) address or a local path, kept in memory and in a cache folder.
 */
public interface ImageManager {

    void bind(ImageView view, String url);

    void bind(ImageView view, String url, ImageOptions options);

    void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback);

    void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    /**
     * Loads without a view; cancelling only changes which callback is delivered.
     */
    Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    /**
     * Gives the file in the cache folder, downloading it if it is missing. An existing file is
     * offered to onCache first.
     */
    Callback.Cancelable loadFile(String url, ImageOptions options, Callback.CacheCallback<File> callback);

    void clearMemCache();

    void clearCacheFiles();
}
