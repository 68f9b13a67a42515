package com.garsadex.sdk.appstore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garsadex.sdk.device.StoreInfoManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.hash.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载应用安装包到外部存储的garsadex-download目录; 先写临时文件, 完成后改名为apk
 */
public class AppDownloader {

    private static final String TAG = "AppDownloader";

    public interface DownloadEventListener {
        void onDownloadCompleted(DownloadInfo downloadInfo, AppInfo appInfo);

        void onDownloadFailed(DownloadInfo downloadInfo, AppInfo appInfo);

        void onProgressUpdate(DownloadInfo downloadInfo, AppInfo appInfo);
    }

    /** 一个应用的下载状态: 0 未下载, 1 下载中, 2 已下载 */
    public static class DownloadInfo {
        private final AppInfo appInfo;
        private volatile int state;
        private boolean pushUpdate;

        DownloadInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            // Checks the disk at creation, so an already downloaded apk starts in state 2.
            updateState();
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /** 按安装包是否已在磁盘上刷新状态(下载中的不变) */
        public void updateState() {
            // State 1 is left alone so a running download is not overwritten by a file check.
            if (state != 1) {
                state = isAPKFileExists(makeFileName(appInfo)) ? 2 : 0;
            }
        }

        /**
         * Deletes only the final apk. Setting state 0 also makes a running download discard its
         * result.
         */
        public void reset() {
            File file = getFile();
            if (file != null && file.exists()) {
                file.delete();
            }
            state = 0;
        }

        public File getFile() {
            return getFilePath(appInfo);
        }

        /** Wi-Fi下自动下载的更新 */
        public boolean isPushUpdate() {
            return pushUpdate;
        }
    }

    private final File mCacheDir;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadEventListener> mListeners = new ArrayList<>();

    public AppDownloader(File cacheDir, Context context) {
        mCacheDir = cacheDir;
        mContext = context;
    }

    public void registerDownloadEventListener(DownloadEventListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unregisterDownloadEventListener(DownloadEventListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void startDownload(final DownloadInfo info, final AppInfo appInfo, boolean pushUpdate) {
        // A second start while downloading is ignored.
        if (info.state == 1) {
            return;
        }
        info.state = 1;
        info.pushUpdate = pushUpdate;
        AppStore.APK_DOWNLOAD_TASK_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File dir = getDownloadDir();
                File temp = new File(dir, makeTempFileName(appInfo));
                // The state is rechecked after the transfer, so a stop or reset during the
                // download skips the rename and the apk never appears.
                boolean ok = AppListUtil.appFileDownload(appInfo.getDownloadUrl(), temp.getAbsolutePath())
                        && info.state == 1 && temp.renameTo(new File(dir, makeFileName(appInfo)));
                // After a successful rename the temp file no longer exists; this only clears
                // leftovers from failed or cancelled downloads.
                temp.delete();
                // A cancelled download ends in state 0 and is reported as failed.
                info.state = ok ? 2 : 0;
                SFLogN.info(TAG, "download " + appInfo + " result: " + ok);
                // Listeners are always called on the main thread; onProgressUpdate is never sent
                // here.
                dispatch(info, appInfo, ok);
            }
        });
    }

    /** 停止后下载结果作废 */
    public void stopDownload(DownloadInfo info) {
        // The transfer is not interrupted; the worker finishes and then drops the file.
        info.state = 0;
    }

    private void dispatch(final DownloadInfo info, final AppInfo appInfo, final boolean ok) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadEventListener> listeners;
                synchronized (mListeners) {
                    listeners = new ArrayList<>(mListeners);
                }
                for (DownloadEventListener listener : listeners) {
                    if (ok) {
                        listener.onDownloadCompleted(info, appInfo);
                    } else {
                        listener.onDownloadFailed(info, appInfo);
                    }
                }
            }
        });
    }

    static File getDownloadDir() {
        File dir = new File(StoreInfoManager.getInstance().getExternStorePath(), "garsadex-download");
        // Created on every call so callers never see a missing directory.
        dir.mkdirs();
        return dir;
    }

    public static String makeFileName(AppInfo appInfo) {
        // The name comes only from appMark + appId (same as getHashKey), so every version of an
        // app shares one file name.
        return HashUtils.stringHasher.hash(appInfo.appMark + appInfo.appId) + ".apk";
    }

    public static String makeTempFileName(AppInfo appInfo) {
        return AppStoreUtils.makeTempFileName(appInfo);
    }

    public static boolean isAPKFileExists(String fileName) {
        // Only existence is checked; a file under the final name is always complete because it is
        // only produced by renaming a finished temp file.
        return new File(getDownloadDir(), fileName).exists();
    }

    public static File getFilePath(AppInfo appInfo) {
        return new File(getDownloadDir(), makeFileName(appInfo));
    }
}
