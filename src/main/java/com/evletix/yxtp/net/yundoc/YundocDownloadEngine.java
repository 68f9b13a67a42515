/*
 * Downloads cloud document files, each on a new thread, writing the stream to disk. Start,
 * progress, success and failure are reported through a callback posted to the main looper. Running
 * tasks are kept in a shared list so cancelByTag and cancelAll can reach them. Cancelling only
 * clears a flag, which a task checks before it starts and after each chunk it writes; once it has
 * seen the flag, it posts nothing further. Tasks remove themselves from the list when they finish
 * or fail.
 */
package com.evletix.yxtp.net.yundoc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class YundocDownloadEngine {
    private static final String TAG = "YundocDownloadEngine";
    /**
     * A plain ArrayList that is modified from worker threads and iterated in the cancel methods,
     * always while holding its own lock.
     */
    private static ArrayList<FileRunnable> listRunnable = new ArrayList<>();

    /**
     * A null or empty tag does nothing. Every listed task with an equal tag is flagged, and each
     * one stops at its next check of the flag rather than at once.
     */
    public static void cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag)){
            return;
        }
        synchronized (listRunnable) {
            for (FileRunnable runnable : listRunnable) {
                if (tag.equals(runnable.tag)){
                    runnable.cancel();
                }
            }
        }
    }

    public static void cancelAll() {
        synchronized (listRunnable) {
            for (FileRunnable runnable : listRunnable) {
                runnable.cancel();
            }
        }
    }

    /**
     * Returns the started task so the caller can cancel it directly. An empty savePath means
     * FileUtil's internal path, and an empty fileName means the last segment of the URL.
     */
    public static FileRunnable download(final Context context, String tag, final String url, final String savePath, String fileName, FileTransCallbck<File> callback) {
        final Handler handler = new Handler(context.getMainLooper());
        FileRunnable runnable = new FileRunnable() {
            @Override
            public void run() {
                try {
                    if (!run) {
                        synchronized (listRunnable) {
                            listRunnable.remove(this);
                        }
                        return;
                    }
                    String path = savePath;
                    if (TextUtils.isEmpty(path)) {
                        FileUtil fileUtil = new FileUtil(context);
                        path = fileUtil.getInternalPath();
                    } else {
                        // The separator lets a folder and a name join correctly: "/data/dl" and
                        // "a.pdf" become "/data/dl/a.pdf".
                        if (!path.endsWith(File.separator)) {
                            path = path + File.separator;
                        }
                    }
                    String targetName = fileName;
                    if (TextUtils.isEmpty(targetName)) {
                        // For example, ".../files/x/report.pdf" gives "report.pdf"; a query string
                        // in the URL stays part of the name.
                        String[] ss = url.split("/");
                        targetName = ss[ss.length - 1];
                    }
                    final File file = new File(path + targetName);
                    if (file.exists()) {
                        file.delete();
                    }
                    byte[] buf = new byte[2048];
                    // The session id stored along with the token is sent as a cookie.
                    String cookie = "wps_sid=" + YundocEngine.getWpsSid();
                    // Runs synchronously on this worker thread. An exception from execute skips
                    // the inner block, and the outer catch reports it as status 500.
                    final Response<ResponseBody> response = YundocApi.getYundocService().download(url, cookie).execute();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // On a non-2xx status Retrofit's body() is null, so this line throws and
                        // the inner catch reports the response's own code and message, including
                        // statuses the interceptor produced. An unknown length is passed through
                        // as -1.
                        long total = response.body().contentLength();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(path + targetName);
                        final long finalTotal = total;
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.progress(0, finalTotal);
                                }
                            });
                        }
                        long current = 0;
                        int len;
                        // Progress is posted after each read of up to 2048 bytes. A 10,000-byte
                        // file therefore gives at least five posts after the initial 0 of 10000.
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            // The chunk is written before the flag is checked, so a cancelled
                            // download leaves a partial file and posts neither success nor
                            // failure.
                            if (!run) {
                                break;
                            }
                            if (callback != null) {
                                final long finalCurrent = current;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.progress(finalCurrent, finalTotal);
                                    }
                                });
                            }

                        }
                        fos.flush();
                        if (run && callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.success(file);
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                        LogUtil.exception(e);
                        if (run && callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.faild(new BaseCallback.FaildMsg(response.code(), response.message()));
                                }
                            });
                        }
                    } finally {
                        // Both streams are closed here on every path through the inner try; a
                        // failure to close is only logged.
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                            LogUtil.exception(e);
                        }
                    }
                } catch (final Exception e) {
                    LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                    LogUtil.exception(e);

                    if (run && callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.faild(new BaseCallback.FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }
                // Reached after either catch as well, so the task leaves the list however it
                // ended.
                synchronized (listRunnable) {
                    listRunnable.remove(this);
                }
            }
        };
        new Thread(runnable).start();
        if (!TextUtils.isEmpty(tag)){
            runnable.setTag(tag);
        }
        synchronized (listRunnable) {
            listRunnable.add(runnable);
        }
        return runnable;
    }

    /**
     * Base class for download tasks: tag groups tasks for cancelByTag, and run is the flag that
     * cancel clears and the task checks.
     */
    public static abstract class FileRunnable implements Runnable {
        public String tag;
        boolean run = true;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void cancel() {
            this.run = false;
        }
    }

    /**
     * Adds progress reports: the bytes read so far and the body length, both delivered on the main
     * looper.
     */
    public interface FileTransCallbck<T> extends BaseCallback<T> {
        void progress(long currentCount, long totalCount);

    }
}
