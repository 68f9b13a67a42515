/*
 * Copies a file into a "media" folder on external storage on a background thread while a progress
 * dialog is shown, then hands the copy to a callback. The dialog is shown in onPreExecute, the
 * copy runs in doInBackground, and onPostExecute dismisses the dialog before calling the callback
 * with destFile.
 */
package com.evletix.yxtp.activity.file;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.FileUtil;
import com.evletix.yxtp.R;

import java.io.File;

public class CopyFileAsyncTask extends AsyncTask<String, Integer, Boolean> {

    private ProgressDialog dialog;
    private Context mContext;
    private BaseCallback<File> callback;
    private String srcFilePath;
    private File destFile;

    public CopyFileAsyncTask(Context context, String srcFilePath, BaseCallback<File> callback) {
        this.mContext = context;
        this.srcFilePath = srcFilePath;
        this.callback = callback;
        this.dialog = ProgressDialog.createDialog(context, true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        File srcFile = new File(srcFilePath);  // 源文件
        File destFileDir;
        // Prefers the app's external cache directory and falls back to the public Documents
        // directory. Either way the target is <dir>/media/<source name>; for example,
        // /x/report.pdf becomes <dir>/media/report.pdf.
        if (mContext.getExternalCacheDir() != null) {
            destFileDir = new File(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "media");  // 缓存目录
        } else {
            File desFileRes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            destFileDir = new File(desFileRes.getAbsolutePath() + File.separator + "media");
        }
        destFile = new File(destFileDir, srcFile.getName());  // 缓存文件
        // The media folder is created on demand.
        if (!destFileDir.exists()) {
            destFileDir.mkdirs();
        }

        // 如果存在
        if (destFile.exists()) {
            // The cached copy itself is opened as it is; deleting it would lose the source.
            if (destFile.getAbsolutePath().equals(srcFile.getAbsolutePath())) {
                return true;
            }
            // An older copy with the same name is deleted first, so the copy writes a fresh file.
            destFile.delete();
        }

        // 文件复制到缓存文件夹
        FileUtil.copy(srcFile, destFile);

        return true;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // Runs on the UI thread: the dialog is closed before the callback, and a null callback
        // just skips the result.
        this.dialog.dismiss();
        if (callback != null) {
            if (!isSuccess) {
                callback.faild(new BaseCallback.FaildMsg(
                        1,
                        mContext.getResources().getString(R.string.rc_ac_file_preview_can_not_open_file)));
            } else {
                callback.success(destFile);
            }
        }
    }
}
