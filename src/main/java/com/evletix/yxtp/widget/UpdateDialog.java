/*
 * Shows an upgrade prompt built from a CheckVersionRes. If the user accepts, the prompt is
 * replaced by a non-cancelable progress dialog and the APK download starts at once. Download
 * callbacks update the progress bar and then show a redownload or install-now action. When the
 * response carries an MD5, a finished file is only accepted if its digest matches. The dialog
 * reference is static, so a newer instance dismisses whatever dialog an older one left showing.
 */
package com.evletix.yxtp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.net.CheckVersionRes;

import java.io.File;

/**
 * 创建版本升级Dialog
 */
public class UpdateDialog {

    private Context context;

    /**
     * Shared by all instances and overwritten in show and in the accept handler, so it always
     * points to the most recently created dialog.
     */
    private static AlertDialog alertDialog;
    private CheckVersionRes checkVersionRes;
    private ProgressBar progressBar;
    private TextView tvProgress, tvNote, tvInstallOrRedownload;
    /**
     * Keeps at most one download running per instance; it is set in download and cleared only by
     * the fail and success callbacks.
     */
    private volatile boolean isDownloading = false;
    private File saveFile;
    /**
     * True only after a download succeeded and passed the MD5 check, if one was required; the
     * install action depends on this flag together with saveFile.
     */
    private boolean finished;

    public UpdateDialog(Context context, CheckVersionRes referenceCheckVersionRes){
        this.context = context;
        this.checkVersionRes = referenceCheckVersionRes;
    }

    /**
     * Dismiss errors are swallowed because the old dialog's window may already be gone.
     */
    public void show(){
        if(alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            }catch (Exception e) {}
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.main_new_version_title)
                .setMessage(checkVersionRes.getRemark()).setPositiveButton(R.string.main_new_version_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder downloadBuilder = new AlertDialog.Builder(context);

                        final View downloadDialog = View.inflate(context, R.layout.dialog_update, null);
                        downloadBuilder.setView(downloadDialog);

                        // Overwriting the static reference lets the next show call dismiss this
                        // progress dialog.
                        alertDialog = downloadBuilder.create();

                        progressBar = ((ProgressBar) downloadDialog.findViewById(R.id.progress_bar_update_dialog));
                        tvProgress = (TextView) downloadDialog.findViewById(R.id.tv_progress);
                        tvNote = (TextView) downloadDialog.findViewById(R.id.tv_update_dialog_note);

                        tvInstallOrRedownload = (TextView) downloadDialog.findViewById(R.id.tv_install_redownload);
                        tvInstallOrRedownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the saved APK only after a verified download whose file
                                // still exists; in every other case this action starts a new
                                // download.
                                if(finished && saveFile != null && saveFile.exists()) {
                                    FileUtil fileUtil = new FileUtil(context);
                                    fileUtil.openFile(saveFile, saveFile.getName(), false);
                                } else {
                                    download(alertDialog);
                                }

                            }
                        });

                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();

                        download(alertDialog);
                    }
                }).setCancelable(false);
        // A cancel button is only offered when forcedUpdate is 0. In any other case the prompt
        // cannot be dismissed without updating, since it is also non-cancelable.
        if(checkVersionRes.getForcedUpdate() == 0) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the declined version number under "NoNotifyVersion" in shared
                    // preferences.
                    SharedPrefsHelper.put("NoNotifyVersion", checkVersionRes.getVersionNum());
                }
            });
        }

        alertDialog = builder.show();
    }

    /**
     * The dialog is passed in so the callbacks can skip UI updates once that dialog is no longer
     * showing.
     */
    private void download(final AlertDialog ad) {
        if(isDownloading) {
            return;
        } else {
            isDownloading = true;
        }

        tvNote.setText(R.string.update_dialog_note);
        tvInstallOrRedownload.setVisibility(View.GONE);

        String saveDir;
        // The download address is the server base URL followed by "/xweb" and the relative path
        // from the version response.
        String downloadUrl = PubConstant.Server.baseUrl + "/xweb" + checkVersionRes.getDownloadUrl();
        downloadUrl = downloadUrl.replace("https://mportal.example","https://duty.example");
        // Uses the app's external cache "media" folder when there is one, and otherwise a "media"
        // folder under the public Documents directory.
        if(context.getExternalCacheDir() != null) {
            saveDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "media";
        } else{
            saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "media";
        }

        // The timestamp keeps names unique across retries; with version "2.1" the file name is
        // "2.1_<millis>.apk".
        String fileName = null;
        if(!TextUtils.isEmpty(checkVersionRes.getVersionNum())) {
            fileName = checkVersionRes.getVersionNum() + "_" + System.currentTimeMillis() + ".apk";
        }
        // With no version number, the last URL path segment is used instead, so ".../app.apk"
        // gives "app.apk_<millis>.apk".
        if(TextUtils.isEmpty(fileName)) {
            String arr[] = downloadUrl.split("/");
            fileName = arr[arr.length - 1] + "_" + System.currentTimeMillis() + ".apk";
        }

        File path = new File(saveDir);
        if(!path.exists()) {
            path.mkdirs();
        }

        FileEngine.download(context, downloadUrl, false, saveDir, fileName, new FileEngine.FileTransCallbck<File>() {
            @Override
            public void progress(long done, long total) {
                // Progress is ignored once the dialog is closed, but the download itself is not
                // cancelled here.
                if(ad == null || !ad.isShowing()) {
                    return;
                }

            	tvNote.setText(R.string.update_dialog_note);
            	
            	tvInstallOrRedownload.setVisibility(View.GONE);
            	// Integer percentage: 5 MB done of 20 MB total gives 100 * 5 / 20 = 25. The
            	// multiplication is done in long, so large byte counts do not overflow before the
            	// division.
            	progressBar.setProgress((int) (100L * done / total));

                tvProgress.setText(String.format("%s / %s", Formatter.formatFileSize(context, done), Formatter.formatFileSize(context, total)));
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
            	// The flag is cleared before the visibility check, so a retry is possible even
            	// after the dialog was closed.
            	isDownloading = false;
                if(ad == null || !ad.isShowing()) {
                    return;
                }

                finished = false;
            	tvInstallOrRedownload.setVisibility(View.VISIBLE);
                tvNote.setText(R.string.update_dialog_download_faild);
                tvInstallOrRedownload.setText(R.string.update_dialog_redownload);

                tvProgress.setText("");
            }

            @Override
            public void success(File file) {
            	isDownloading = false;
                if(ad == null || !ad.isShowing()) {
                    return;
                }
                //校验文件
                if (!TextUtils.isEmpty(checkVersionRes.getMd5()) && !checkPackageMD5(file)) {
                    finished = false;
                	tvInstallOrRedownload.setVisibility(View.VISIBLE);
                    tvNote.setText(R.string.update_dialog_download_faild);
                    tvInstallOrRedownload.setText(R.string.update_dialog_redownload);
                } else {
                    // saveFile is only set here, so the install action opens the newest verified
                    // file.
                    finished = true;
                    tvInstallOrRedownload.setText(R.string.update_dialog_intall_now);
                    tvInstallOrRedownload.setVisibility(View.VISIBLE);
                    tvInstallOrRedownload.requestLayout();
                    saveFile = file;
                }
            }
        });
    }


    /**
     * 检测升级的APK文件MD5值
     */
    private boolean checkPackageMD5(File apkFile) {
        // Returns false for a null or missing file, an empty digest, or any exception, so a file
        // is only accepted when the digests match.
        try {
            if (apkFile == null || !apkFile.exists()) {
                return false;
            }

            String fileMD5 = MD5Util.getFileMD5(apkFile);
            if (!TextUtils.isEmpty(fileMD5)) {

                // The comparison ignores case, so hex digests match whether written in upper or
                // lower case.
                return fileMD5.equalsIgnoreCase(checkVersionRes.getMd5());

            } else {
                return false;
            }

        } catch (Exception e) {
            LogUtil.exception(e);
            return false;
        }
    }
}
