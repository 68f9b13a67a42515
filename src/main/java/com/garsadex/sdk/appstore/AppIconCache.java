/*
 * Caches app icons in memory by app mark, backed by PNG files in a cache directory and a
 * background download when neither is available. getIcon answers at once with a cached drawable or
 * a shared default placeholder, and an IconDownloadTask loads the icon from disk or URL and puts
 * it in the map on the main thread. Registered listeners, held weakly, are told when an icon
 * arrives, so views can fetch it again with getIcon. Disk file names come from an MD5 hex digest
 * of the app mark, so clear and delete can find the file for a key.
 */
package com.garsadex.sdk.appstore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.garsadex.sdk.utils.ui.BitmapIconDrawable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppIconCache {

    /**
     * Maps app mark to its drawable; a key may map to the placeholder while a download is pending,
     * or to null after a failed load, clear or delete.
     */
    private HashMap<String, Drawable> mCache = null;
    private BitmapIconDrawable mDefaultIcon = null;
    private final File mCacheDir;
    /**
     * Listeners are held through weak references, so a listener the caller no longer references
     * can be collected; cleared references are skipped when notifying.
     */
    private List<WeakReference<IconCacheUpdateListener>> mListeners = new ArrayList<WeakReference<IconCacheUpdateListener>>();

    public AppIconCache(File cacheDir, Bitmap defaultIconBitmap) {
        mCacheDir = cacheDir;
        mCache = new HashMap<String, Drawable>();
        mDefaultIcon = new BitmapIconDrawable(defaultIconBitmap);
    }

    /**
     * 返回缓存的图标;未缓存时先返回默认图标,并在后台下载
     * */
    public Drawable getIcon(String appMark, String iconUrl, Object extras) {
        // A null value counts as a miss, so keys nulled after a failed download, clear or delete
        // trigger a fresh download on the next call.
        Drawable cached = mCache.get(appMark);
        if (cached != null) {
            return cached;
        } else {
            // The placeholder is stored before the task starts, so repeated calls for the same app
            // mark return it without starting a second download until the task finishes.
            mCache.put(appMark, mDefaultIcon);
            new IconDownloadTask(extras).executeOnExecutor(AppStore.ICON_DOWNLOAD_TASK_EXECUTOR, new String[] {appMark,
                    iconUrl});
            return mDefaultIcon;
        }
    }

    public synchronized boolean isEmpty() {
        return mCache.isEmpty();
    }

    public synchronized int size() {
        return mCache.size();
    }

    /**
     * isDefaultIconHolder is an optional out-parameter: when it has at least one slot, slot 0 is
     * set true if the returned bitmap is the placeholder. A drawable that is not a
     * BitmapIconDrawable, such as one stored through setIcon, also yields the placeholder bitmap
     * and true.
     */
    public Bitmap getIconBitmap(String appMark, String iconUrl, boolean[] isDefaultIconHolder, Object extras) {
        Drawable bitmapOrDrawable = getIcon(appMark, iconUrl, extras);
        if (bitmapOrDrawable instanceof BitmapIconDrawable) {
            if (isDefaultIconHolder != null && isDefaultIconHolder.length > 0) {
                isDefaultIconHolder[0] = (bitmapOrDrawable == mDefaultIcon);
            }
            return ((BitmapIconDrawable) bitmapOrDrawable).getBitmap();
        } else {
            if (isDefaultIconHolder != null && isDefaultIconHolder.length > 0) {
                isDefaultIconHolder[0] = true;
            }
            return mDefaultIcon.getBitmap();
        }
    }

    /**
     * 此方法线程不安全,且不检查AppMark的合法性,使用时谨慎
     * */
    public void setIcon(String appMark, Drawable bitmapOrDrawable) {
        mCache.put(appMark, bitmapOrDrawable);
    }

    /**
     * 清除所有项
     * */
    public void clear() {
        // Values are set to null instead of removing keys; replacing the value of an existing key
        // is not a structural change, so the key-set iteration goes on without a
        // ConcurrentModificationException, and size still counts the keys.
        for (String key : mCache.keySet()) {
            String iconFilePath = makeIconFilePath(key);
            File iconFile = new File(iconFilePath);
            iconFile.delete();
            setIcon(key, null);
        }
    }

    /**
     * 删除特定AppMark项
     * */
    public void delete(String appMark) {
        if (mCache.containsKey(appMark)) {
            setIcon(appMark, null);
        }
        // The disk file is deleted even when the app mark is not in the map, so stale files from
        // earlier runs are also removed.
        String iconFilePath = makeIconFilePath(appMark);
        File iconFile = new File(iconFilePath);
        iconFile.delete();
    }

    public void registerIconCacheUpdateListener(IconCacheUpdateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        mListeners.add(new WeakReference<IconCacheUpdateListener>(listener));
    }

    public void unregisterIconCacheUpdateListener(IconCacheUpdateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        Iterator<WeakReference<IconCacheUpdateListener>> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            // Only the first matching entry is removed, so a listener registered twice needs two
            // unregister calls.
            if (iterator.next().get() == listener) {
                iterator.remove();
                break;
            }
        }
    }

    private static Bitmap loadBitmapOrDelete(File iconFile) {
        Bitmap result = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
        if (result == null) {
            // A file that fails to decode is deleted, so the next download attempt fetches it
            // again instead of reading the same bad file.
            iconFile.delete();
        }
        return result;
    }

    /**
     * Builds cacheDir/<32 hex digits>.png from the 16-byte MD5 of the key's bytes; if MD5 is
     * unavailable every key falls back to the same tmp.png path.
     */
    private String makeIconFilePath(String key) {
        File iconFile = new File(mCacheDir, "tmp.png");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            byte[] digest = messageDigest.digest();
            iconFile = new File(mCacheDir, bytesToHexString(digest) + ".png");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return iconFile.getAbsolutePath();
    }

    private static String bytesToHexString(byte[] bytes) {
        final char[] codes = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[bytes.length * 2];
        int position = 0;
        for (byte by : bytes) {
            // Shifting then masking with 0xf selects the high nibble even for negative bytes: for
            // -1 (0xFF), -1 >> 4 is -1, and & 0xf gives 15, so 'F'; the low nibble likewise gives
            // 'F', producing "FF".
            result[position++] = codes[by >> 4 & 0xf];
            result[position++] = codes[by & 0xf];
        }
        return String.valueOf(result);
    }

    private static class DownloadResult {
        public final String key;
        public final Bitmap bitmap;

        public DownloadResult(String key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }
    }

    private class IconDownloadTask extends AsyncTask<String, Void, DownloadResult> {

        private final Object mExtras;

        public IconDownloadTask(Object iconExtras) {
            mExtras = iconExtras;
        }

        @Override
        protected DownloadResult doInBackground(String... params) {
            String appMark = params[0];
            String iconUrl = params[1];
            File iconFile = new File(makeIconFilePath(appMark));
            if (iconFile.exists()) {
                Bitmap bitmap = loadBitmapOrDelete(iconFile);
                return new DownloadResult(appMark, bitmap);
            } else if (AppListUtil.appFileDownload(iconUrl, iconFile.getAbsolutePath())) {
                Bitmap bitmap = loadBitmapOrDelete(iconFile);
                return new DownloadResult(appMark, bitmap);
            } else {
                return new DownloadResult(appMark, null);
            }
        }

        @Override
        protected void onPostExecute(DownloadResult result) {
            if (result.bitmap == null) {
                setIcon(result.key, null);
            } else {
                mCache.put(result.key, new BitmapIconDrawable(result.bitmap));
                for (WeakReference<IconCacheUpdateListener> item : mListeners) {
                    IconCacheUpdateListener listener = item.get();
                    if (listener != null) {
                        listener.onCacheUpdate(result.key, mExtras);
                    }
                }
            }
        }
    }

    public interface IconCacheUpdateListener {
        void onCacheUpdate(String appMark, Object iconExtras);
    }
}
