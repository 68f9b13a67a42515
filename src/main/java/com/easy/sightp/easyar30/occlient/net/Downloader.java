/*
 * Fetches a file over HTTP into a local path, and reuses an existing file unless forced to
 * download again. download checks the destination and then starts a DownloadTask. The task's
 * background step streams the response body into a temporary file next to the destination and
 * renames it over the destination. Its main-thread callbacks pass progress fractions to the
 * AsyncCallback, then call either onSuccess with the destination path or onFail with the stored
 * exception. Buffer size and timeouts are static settings shared by all tasks and read inside each
 * background step, so a change affects only tasks that have not reached that point yet.
 */
package com.easy.sightp.easyar30.occlient.net;

import android.os.AsyncTask;
import android.util.Log;

import com.easy.sightp.easyar30.occlient.OCUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    public static final String TASK_NAME = "download";
    private static int sBufferSize = 64 * 1024;
    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects, so 10 * 1000 gives ten seconds
     * for connecting and ten seconds for each read.
     */
    private static int sConnectTimeout = 10 * 1000;
    private static int sReadTimeout = 10 * 1000;

    public static void setBufferSize(int value) {
        sBufferSize = value;
    }
    public static void setConnectTimeout(int value) {
        sConnectTimeout = value;
    }
    public static void setReadTimeout(int value) {
        sReadTimeout = value;
    }

    /**
     * Both folders sit under the support directory and are created on demand by getDownloadPath;
     * the file helpers append '/' and the name without any checks.
     */
    public static String assetsFullPath() {
        return getDownloadPath("assets");
    }
    public static String targetsFullPath() {
        return getDownloadPath("targets");
    }
    public static String fullPathForAssetFile(String name) {
        return assetsFullPath() + "/" + name;
    }
    public static String fullPathForTargetFile(String name) {
        return targetsFullPath() + "/" + name;
    }

    /**
     * Yields "<supportDirectory>/garretix3d/<name>" and creates the directories on every call; the
     * mkdirs result is ignored.
     */
    private static String getDownloadPath(String name) {
        String result = String.format("%s/garretix3d/%s", OCUtil.getInstent().supportDirectory, name);
        new File(result).mkdirs();
        return result;
    }

    /**
     * When the destination exists and force is false, onSuccess runs synchronously on the calling
     * thread before download returns. Otherwise the result arrives later through the task's
     * main-thread callbacks, and AsyncTask requires execute to be called from the main thread.
     */
    public static void download(String url, String dst, boolean force,
                                AsyncCallback<String> cb) {
        File fileNew = new File(dst);
        if(fileNew.exists() && !force) {
            Log.d("Downloader", "download: file already exist, so just reuse it and not to download from server. url = " + url);
            cb.onSuccess(dst);
            return;
        } else if(!fileNew.exists()){
            Log.d("Downloader", "download: file does not exist, so download it from server. url = " + url);
        }
        else if(fileNew.exists() && force){
            Log.d("Downloader", "download: file does exist, but force download it from server. url = " + url);
        }

        DownloadTask task = new DownloadTask(url, dst, cb);
        task.execute();
    }

    static private class DownloadTask extends AsyncTask<Void, Double, Void> {
        private String mURL;
        private String mDst;
        private AsyncCallback<String> mCb;
        private Throwable mThrowable;
        public DownloadTask(String url, String dst, AsyncCallback<String> cb) {
            mURL = url;
            mDst = dst;
            mCb = cb;
            mThrowable = null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            OutputStream output = null;
            InputStream input = null;
            try {
                try {
                    // Download into a temporary file first, then move it into place.
                    String dstTemp = String.format("%s.download", mDst);
                    URL url = new URL(mURL);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(sConnectTimeout);
                    urlConnection.setReadTimeout(sReadTimeout);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.connect();
                    // Any status other than 200, including other 2xx codes, becomes an Exception
                    // with a message like '404: Not Found', which the outer catch passes to
                    // onFail.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception(String.format("%d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));
                    }
                    // getContentLength returns -1 when the server sends no length, and in that
                    // case no progress is published.
                    int fileLength = urlConnection.getContentLength();
                    input = urlConnection.getInputStream();
                    output = new FileOutputStream(dstTemp);

                    byte data[] = new byte[sBufferSize];
                    int total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;

                        if (fileLength > 0) {
                            // Progress is the fraction of bytes read so far. With a 200000-byte
                            // body and a first read of 65536 bytes, the value 0.32768 is
                            // published. A read may return fewer bytes than the buffer holds.
                            publishProgress((Double) (total / (double) fileLength));
                        }

                        output.write(data, 0, count);
                    }
                    // Closing here flushes the file before the rename, and setting the reference
                    // to null stops the finally block from closing it a second time.
                    output.close();
                    output = null;
                    // renameTo reports failure by returning false rather than throwing, so the
                    // result has to be checked.
                    if (!new File(dstTemp).renameTo(new File(mDst))) {
                        throw new Exception("Cannot move downloaded file into position");
                    }
                } finally {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception toThrow) {
                // Exceptions from the request, from the copy and from the closes in finally are
                // stored rather than thrown, so onPostExecute can report them on the main thread.
                mThrowable = toThrow;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            if (mThrowable != null) {
                mCb.onFail(mThrowable);
            } else {
                mCb.onSuccess(mDst);
            }
        }
        @Override
        protected void onProgressUpdate(Double... value) {
            // The item is always the literal 'download', and the Double fraction is narrowed to a
            // float.
            mCb.onProgress("download", value[0].floatValue());
        }
    };

}
