package ouzd.image;

import android.common.callback.Callback;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import ouzd.io.TZFile;
import ouzd.io.TZReader;
import ouzd.io.TZStream;
import ouzd.net.HttpMethod;
import ouzd.net.RequestParams;
import ouzd.ouzd.OUZD;

/**
 * ImageManager: downloads through OUZD.http() into the "image" cache folder (one file per address),
 * decodes in the background and keeps the drawables in memory; a GIF becomes a GifDrawable.
 */
public final class ImageManagerImpl implements ImageManager {

    private static volatile ImageManagerImpl instance;
    /**
     * LruCache counts entries by default, so at most 32 drawables are held, whatever their size.
     */
    private final LruCache<String, Drawable> memory = new LruCache<>(32);

    private ImageManagerImpl() {
    }

    /**
     * Double-checked locking on a volatile field; every call registers the same instance with
     * OUZD.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (ImageManagerImpl.class) {
                if (instance == null) instance = new ImageManagerImpl();
            }
        }
        OUZD.setImageManager(instance);
    }

    @Override
    public void bind(ImageView view, String url) {
        bind(view, url, null, null);
    }

    @Override
    public void bind(ImageView view, String url, ImageOptions options) {
        bind(view, url, options, null);
    }

    @Override
    public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
        bind(view, url, null, callback);
    }

    /**
     * The view shows the image unless it was bound to another address meanwhile.
     */
    @Override
    public void bind(final ImageView view, final String url, ImageOptions options,
                     final Callback.CommonCallback<Drawable> callback) {
        // The tag is set first, so a slower earlier load for this view sees the new address and
        // leaves the view alone.
        view.setTag(url);
        Drawable cached = url == null ? null : memory.get(url);
        // A memory hit is shown at once, without fading, and the callback runs on the caller's
        // thread before bind returns.
        if (cached != null) {
            view.setImageDrawable(cached);
            if (callback != null) {
                callback.onSuccess(cached);
                callback.onFinished();
            }
            return;
        }
        loadDrawable(url, options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // The callback still gets onSuccess when the view was rebound in the meantime.
                if (url != null && url.equals(view.getTag())) ImageAnimationHelper.fadeInDisplay(view, result);
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                if (callback != null) callback.onFinished();
            }
        });
    }

    @Override
    public Callback.Cancelable loadDrawable(final String url, ImageOptions options,
                                            final Callback.CommonCallback<Drawable> callback) {
        return load(url, new Job<Drawable>(callback) {
            @Override
            Drawable work() throws Throwable {
                // Checked again on the worker thread because another job may have finished
                // meanwhile. Two jobs for one address can both decode; the last put wins.
                Drawable drawable = memory.get(url);
                if (drawable == null) {
                    drawable = decode(download(url));
                    memory.put(url, drawable);
                }
                return drawable;
            }
        });
    }

    /**
     * A file already in the cache folder is offered to onCache first.
     */
    @Override
    public Callback.Cancelable loadFile(final String url, ImageOptions options, final Callback.CacheCallback<File> callback) {
        final File cached = url == null ? null : cacheFile(url);
        // If onCache declines, load runs anyway; download then returns the existing file without
        // fetching it again.
        if (cached != null && cached.exists() && callback.onCache(cached)) {
            // onSuccess is not called on this path. The returned job never runs, so cancelling it
            // has no effect.
            callback.onFinished();
            return new Job<File>(callback) {
                @Override
                File work() {
                    return cached;
                }
            };
        }
        return load(url, new Job<File>(callback) {
            @Override
            File work() throws Throwable {
                return download(url);
            }
        });
    }

    @Override
    public void clearMemCache() {
        memory.evictAll();
    }

    @Override
    public void clearCacheFiles() {
        TZFile.clearFileWithPath(TZFile.getCacheDirectory("image").getAbsolutePath());
    }

    private <T> Callback.Cancelable load(String url, final Job<T> job) {
        // An empty address fails at once on the caller's thread, not through a posted runnable.
        if (url == null || url.isEmpty()) {
            job.callback.onError(new IllegalArgumentException("empty url"), false);
            job.callback.onFinished();
            return job;
        }
        OUZD.task().run(job);
        return job;
    }

    /**
     * A local path (or file:// address) as it is; else the copy in the cache folder.
     */
    private static File cacheFile(String url) {
        if (url.startsWith("file://")) return new File(url.substring("file://".length()));
        if (url.startsWith("/")) return new File(url);
        // The name is the address's 32-hex-digit MD5.
        return new File(TZFile.getCacheDirectory("image"), md5(url));
    }

    /**
     * cacheFile, downloaded first when missing.
     */
    private static File download(String url) throws Throwable {
        File file = cacheFile(url);
        if (!file.exists()) {
            // Blocking request; this runs only on a job's worker thread.
            byte[] bytes = OUZD.http().requestSync(HttpMethod.GET, new RequestParams(url), byte[].class);
            // The bytes are written to a ".part" file and then renamed, so the real name only ever
            // points to a fully written download.
            File part = new File(file.getPath() + ".part");
            FileOutputStream out = new FileOutputStream(part);
            try {
                out.write(bytes);
            } finally {
                TZStream.close(out);
            }
            part.renameTo(file);
        }
        return file;
    }

    private static Drawable decode(File file) throws Throwable {
        InputStream in = new java.io.FileInputStream(file);
        byte[] bytes;
        try {
            bytes = TZReader.bytes(in);
        } finally {
            TZStream.close(in);
        }
        // "GIF" is the GIF file signature. If Movie cannot decode the data, it falls through to
        // BitmapFactory as a still bitmap.
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie != null) return new GifDrawable(movie, bytes.length);
        }
        android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The error reaches onError; the downloaded file stays in the cache folder.
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + file);
        return new BitmapDrawable(OUZD.application().getResources(), bitmap);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes and %032x restores them; for example, a digest
            // starting 0x0a still yields "0a…" and 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Still one fixed name per address, just shorter.
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * Background work whose outcome reaches the callback on the main thread.
     */
    private abstract static class Job<T> implements Runnable, Callback.Cancelable {
        final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;

        Job(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        abstract T work() throws Throwable;

        @Override
        public void run() {
            // work() runs on the OUZD.task() thread; only the outcome is posted to the main
            // thread.
            T result = null;
            Throwable error = null;
            try {
                result = work();
            } catch (Throwable ex) {
                error = ex;
            }
            final T r = result;
            final Throwable e = error;
            OUZD.task().post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) return;
                    // Cancellation only decides what the callback hears. The work has already
                    // finished, and the file and memory cache are still updated.
                    if (cancelled) callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    else if (e != null) callback.onError(e, false);
                    else {
                        try {
                            // An exception thrown by onSuccess becomes onError with isOnCallback
                            // true. onFinished follows in every case.
                            callback.onSuccess(r);
                        } catch (Throwable ex) {
                            callback.onError(ex, true);
                        }
                    }
                    callback.onFinished();
                }
            });
        }

        /**
         * Does not stop work in progress; it takes effect if called before the posted runnable
         * runs.
         */
        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
