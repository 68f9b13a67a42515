package ouzd.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import ouzd.io.TZFile;
import ouzd.io.TZStream;
import ouzd.ouzd.OUZD;

/**
 * 图片压缩: a picture scaled down to at most MAX_SIDE px on its longer side and saved as a JPEG
 * in the "compress" cache folder, in the background.
 */
public final class Compress {

    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;

    private final String path;
    private OnCompressListener listener;

    private Compress(String path) {
        this.path = path;
    }

    public static Compress load(String path) {
        return new Compress(path);
    }

    public Compress setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) listener.onStart();
        OUZD.task().run(new Runnable() {
            @Override
            public void run() {
                File result = null;
                Throwable error = null;
                try {
                    result = compress();
                } catch (Throwable e) {
                    error = e;
                }
                final File file = result;
                final Throwable e = error;
                // The compression and the written file happen even with no listener; only the
                // delivery is skipped.
                if (listener == null) return;
                // The outcome is posted back instead of called from the worker thread, so the
                // listener methods do not run on the background thread.
                OUZD.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) listener.onError(e);
                        else listener.onSuccess(file);
                    }
                });
            }
        });
    }

    private File compress() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // With inJustDecodeBounds no bitmap is returned, only sizes; a size of zero or less means
        // the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IllegalArgumentException("not an image: " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the longer side would still be at least MAX_SIDE
        // after halving again, so the decoded image never drops below MAX_SIDE. For example, 5000
        // px: 5000/2 = 2500 gives 2, and 5000/4 = 1250 stops the loop, so 2500 px is decoded.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Power-of-two sampling leaves the side between MAX_SIDE and twice that, so an exact scale
        // finishes the job, e.g. 2500 px times 1280/2500 gives 1280.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File file = new File(TZFile.getCacheDirectory("compress"), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            TZStream.close(out);
            // Recycled in finally, so the bitmap is freed even when writing the JPEG throws.
            bitmap.recycle();
        }
        return file;
    }
}
