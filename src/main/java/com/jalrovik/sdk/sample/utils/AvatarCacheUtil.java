package com.jalrovik.sdk.sample.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 参会人头像缓存：按用户id保存已显示的头像位图，翻页时不必重新生成
 */
public class AvatarCacheUtil {
    /**
     * With the default sizeOf this counts entries, so at most 64 avatars are kept and the least
     * recently used is evicted.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);

    public static Bitmap getBitmap(String userId) {
        // LruCache rejects null keys, hence the check.
        return userId == null ? null : CACHE.get(userId);
    }

    /**
     * 保存 imageView 当前显示的位图；还没有位图时不保存
     */
    public static void saveAvatar(String userId, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (userId != null && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            CACHE.put(userId, ((BitmapDrawable) drawable).getBitmap());
        }
    }
}
