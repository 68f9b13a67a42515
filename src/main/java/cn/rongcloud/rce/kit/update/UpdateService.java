package cn.rongcloud.rce.kit.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包并打开安装界面；进度通过 UpdateProgressListener 告知（在主线程）。
 */
public class UpdateService extends Service {

    private static final String EXTRA_URL = "download_url";
    private static final String APK_NAME = "update.apk";

    /**
     * Static, so it is shared by every start. Each callback reads it on the main thread when it
     * runs.
     */
    private static UpdateProgressListener updateProgressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void setUpdateProgressListener(UpdateProgressListener listener) {
        updateProgressListener = listener;
    }

    public static class Builder {
        private final String downloadUrl;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl);
        }

        public Builder build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, downloadUrl);
            context.startService(intent);
            return this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // The same file name is used every time, so a new download overwrites the previous
        // package.
        final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, apk);
            }
        }, "UpdateService").start();
        // If the process is killed, the service is not restarted; an unfinished download is simply
        // lost.
        return START_NOT_STICKY;
    }

    private void download(String url, File apk) {
        notifyListener(-1);
        try {
            // A null or malformed URL fails inside the try and is reported as -2, like any network
            // error.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is turned into an exception, so it reaches the
            // same error path.
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With an unknown length (-1), progress stays 0. The long product avoids
                    // overflow: done 4096 of total 8192 gives 50.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only changed percentages limits main-thread posts to at most 101 for
                    // a known length.
                    if (progress != last) {
                        last = progress;
                        notifyListener(progress);
                    }
                }
            }
            notifyListener(101);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The authority must equal the FileProvider authority declared for this package, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", apk);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a service. The grant lets the
            // installer read the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } catch (Exception e) {
            notifyListener(-2);
        }
        // This runs after success or failure, so the service never outlives its download.
        stopSelf();
    }

    /**
     * -1 开始，0..100 进度，101 完成，-2 出错
     */
    private void notifyListener(final int state) {
        // Posting to the main looper lets listeners touch views. The order of posts keeps start,
        // progress and the end state in sequence.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UpdateProgressListener listener = updateProgressListener;
                if (listener == null) {
                    return;
                }
                if (state == -1) {
                    listener.start();
                } else if (state == -2) {
                    listener.error();
                } else if (state == 101) {
                    listener.success();
                } else {
                    listener.update(state);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
