// Stand-in for the io.rong IM SDK's image loader: decoded bitmaps by key (an LRU of 1/8 of the heap).
package io.rong.imageloader.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public Bitmap remove(String key) {
        return cache.remove(key);
    }

    public void clear() {
        cache.evictAll();
    }
}
