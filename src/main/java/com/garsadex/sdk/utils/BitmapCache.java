package com.garsadex.sdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 以占用字节计量的位图缓存, 容量为最大可用内存乘以给定比例
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> mCache;

    public BitmapCache(float memoryRatio) {
        // E.g. 256 MB max memory with ratio 0.125 gives 32 MB. The floor of 1 keeps a tiny ratio
        // valid for LruCache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() * memoryRatio);
        mCache = new LruCache<String, Bitmap>(Math.max(1, maxSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value == null ? 1 : value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return mCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // LruCache rejects null values, so null bitmaps are dropped.
        if (bitmap != null) {
            mCache.put(key, bitmap);
        }
    }
}
