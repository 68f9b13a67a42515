package cn.rongcloud.rce.kit.ui.pin;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * DING 附件图片的内存缓存（占可用内存的 1/8），IM 配置取到后由 ProviderConfig 建立
 */
public class PinAlbumBitmapCacheHelper {

    private static LruCache<String, Bitmap> cache;

    public static void init(Context context) {
        // Later calls are ignored, so the first context decides the size.
        if (cache != null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryMb = am == null ? 64 : am.getMemoryClass();
        // The limit is in bytes because sizeOf returns byte counts. For example, 64 MB gives 64 ×
        // 1024 × 1024 / 8 = 8,388,608 bytes.
        cache = new LruCache<String, Bitmap>(memoryMb * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
}
