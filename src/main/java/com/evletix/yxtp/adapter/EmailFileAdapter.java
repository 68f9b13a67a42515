/*
 * Shows an email's attachments as list rows and opens an attachment when its name is tapped. A tap
 * opens the row's local file if it exists; otherwise it resolves the attachment link to a download
 * URL through EmailEngine, caches that mapping in EmailManager, downloads through the server's
 * file proxy into a per-URL cache folder, records the result in FileManager, and passes the file
 * to the common service's openFile. When the host is EmailCreateActivity, rows also get a delete
 * button and an upload-state indicator driven by EmailFileItem.uploadFileState.
 */
package com.evletix.yxtp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.FileIconUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RSAUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.EmailCreateActivity;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.entity.EmailFileTransformEntity;
import com.evletix.yxtp.entity.FileOriginalDownloadEntity;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.Email;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class EmailFileAdapter extends BaseQuickAdapter<EmailFileAdapter.EmailFileItem, BaseViewHolder> {

    private static final String TAG = "EmailFileAdapter";

    // 正在等待上传，尚未开始
    public static final int UPLOAD_FILE_STATE_WAITING = 0;
    // 正在上传
    public static final int UPLOAD_FILE_STATE_DEALING = 1;
    // 上传完成
    public static final int UPLOAD_FILE_STATE_COMPLETE = 2;

    /**
     * Replaced on every tap; the download callbacks read this field when they run, so they update
     * or dismiss the dialog from the most recent tap.
     */
    ProgressDialog progressDialog;
    /**
     * One animation shared by every row that is uploading: 10000 degrees over 20 s is 500 degrees
     * per second, linear and repeated forever, rotating around the view's centre.
     */
    Animation animation;

    /**
     * Compared with "$SoftDeletions" on tap to refuse opening attachments from that folder when no
     * local copy exists.
     */
    String folderName;

    public EmailFileAdapter(@Nullable List<EmailFileItem> data, String folderName) {
        super(R.layout.item_email_file, data);
        this.folderName = folderName;

        animation = new RotateAnimation(0.0f, 10000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(20*1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        // Fetched once here; openFile depends on it being set.
        service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EmailFileItem item) {
        // 根据文件类型设置图标
        String fileType = FileUtil.getFileType(item.getAttachInfo().getAttachName());
        // Used when FileUtil returns no type, for example for a name without an extension.
        int currentFileIconId = R.mipmap.img_collection_default;
        if (!TextUtils.isEmpty(fileType)) {
            currentFileIconId = FileIconUtil.getFileIconId(fileType);
        }
        helper.setImageResource(R.id.iv_email_file_icon, currentFileIconId);
        helper.setText(R.id.tv_email_file_name, item.getAttachInfo().getAttachName());

        helper.getView(R.id.tv_email_file_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so one attachment does not start two lookups or
                // downloads.
                if (PublicUtil.isFastDoubleClick()) {
                    return;
                }

                // A readable local file wins over any network path, so attachments added while
                // composing open without downloading.
                if (!TextUtils.isEmpty(item.localPath) && new File(item.localPath).exists()) {
                    openFile(mContext, item.localPath, item.getAttachInfo().getAttachName());
                    return;
                }

                // 不允许打开已删除文件夹附件
                if ("$SoftDeletions".equals(folderName)) {
                    ToastUtil.showToast(mContext, R.string.email_detail_limit_open_soft_deletions_file);
                    return;
                }

                // Without an attachment link there is nothing to resolve into a download URL.
                if (TextUtils.isEmpty(item.getAttachInfo().getAttachLink())) {
                    ToastUtil.showToast(mContext, R.string.email_detail_open_file_url_null);
                    return;
                }
                // Created before branching but shown only on the paths that go to the network; the
                // cached-file branch below never shows it.
                progressDialog = ProgressDialog.createDialog(mContext, false);
                // First cache level maps the attachment link to its download URL; the second
                // level, in FileManager, maps a URL to a downloaded file.
                EmailFileTransformEntity emailFileTransformEntity = EmailManager.getInstance(mContext).getEmailFileTransformEntity(item.getAttachInfo().getAttachLink());
                if (emailFileTransformEntity == null || TextUtils.isEmpty(emailFileTransformEntity.getDownloadUrl())) {
                    progressDialog.show();
                    EmailEngine.getAttachUrl(item.getAttachInfo().getAttachLink(), new BaseCallback() {
                        @Override
                        public void success(Object o) {
                            String url = (String) o;
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showToast(mContext, R.string.email_detail_open_file_fail);
                                progressDialog.dismiss();
                                return;
                            }
                            // Storing the mapping lets the next tap skip getAttachUrl; the dialog
                            // stays up because openDownloadFile dismisses it.
                            EmailManager.getInstance(mContext).saveEmailFileTransformEntity(new EmailFileTransformEntity(item.getAttachInfo().getAttachLink(), url));
                            openDownloadFile(url, item.getAttachInfo().getAttachName(), FileUtil.getFileType(item.getAttachInfo().getAttachName()));
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            ToastUtil.showToast(mContext, msg.getMsg());
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // This lookup is keyed by the download URL itself; if nothing usable is found,
                    // openDownloadFile does its own lookup keyed by the proxy URL.
                    FileOriginalDownloadEntity fileOriginalDownloadEntity = FileManager.getInstance(mContext).getFileOriginalDownloadEntity(emailFileTransformEntity.getDownloadUrl());
                    if (fileOriginalDownloadEntity == null || TextUtils.isEmpty(fileOriginalDownloadEntity.getPath()) || !new File(fileOriginalDownloadEntity.getPath()).exists()) {
                        progressDialog.show();
                        openDownloadFile(emailFileTransformEntity.getDownloadUrl(), item.getAttachInfo().getAttachName(), FileUtil.getFileType(item.getAttachInfo().getAttachName()));
                    } else {
                        openFile(mContext, fileOriginalDownloadEntity.getPath(), item.getAttachInfo().getAttachName());
                    }
                }
            }
        });

        //删除功能
        ImageView iv_email_file_delete = helper.getView(R.id.iv_email_file_delete);
        // The adapter's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        final Activity activity = (Activity) mContext;
        if (activity instanceof EmailCreateActivity) {
            //编辑功能需要显示删除按钮，打开则不显示
            iv_email_file_delete.setVisibility(View.VISIBLE);

            // The position is read at click time, so it matches the row even after earlier rows
            // were removed since binding.
            iv_email_file_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EmailCreateActivity) activity).deleteAttachFile(helper.getAdapterPosition());
                }
            });

            ImageView iv_email_file_ready_upload = helper.getView(R.id.iv_email_file_ready_upload);
            // Waiting shows the hint text, dealing hides it and spins the icon, complete hides
            // both; any other value leaves the views as a recycled holder last set them.
            switch (item.uploadFileState) {
                case UPLOAD_FILE_STATE_WAITING:
                    helper.getView(R.id.tv_email_file_ready_upload_hint).setVisibility(View.VISIBLE);
                    iv_email_file_ready_upload.clearAnimation();
                    iv_email_file_ready_upload.setVisibility(View.GONE);
                    break;
                case UPLOAD_FILE_STATE_DEALING:
                    helper.getView(R.id.tv_email_file_ready_upload_hint).setVisibility(View.GONE);
                    iv_email_file_ready_upload.setVisibility(View.VISIBLE);
                    iv_email_file_ready_upload.startAnimation(animation);
                    break;
                case UPLOAD_FILE_STATE_COMPLETE:
                    helper.getView(R.id.tv_email_file_ready_upload_hint).setVisibility(View.GONE);
                    iv_email_file_ready_upload.clearAnimation();
                    iv_email_file_ready_upload.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Read-only hosts hide the delete button and the upload hint; the upload icon is not
            // touched here.
            iv_email_file_delete.setVisibility(View.GONE);
            helper.getView(R.id.tv_email_file_ready_upload_hint).setVisibility(View.GONE);
        }
    }

    IYxtpCommonService service;

    /**
     * Appends the type as an extension when the name lacks it, for example "notes" with type "pdf"
     * becomes "notes.pdf", so the opener can tell the format.
     */
    private void openDownloadFile(String url, String fileName, String fileType) {
        if (!fileName.endsWith("." + fileType)) {
            fileName = fileName + "." + fileType;
        }
        // The request uses the RSA-encrypted URL; if encryption throws, this stays empty and the
        // request carries an empty url parameter.
        String encryString = "";
        try {
            encryString = URLEncoder.encode(RSAUtil.encrypt(url, Api.getRsaKey()), "UTF-8");
        }catch (Exception e){
            LogUtil.exception(e);
        }
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.exception(e);
        }

        FileUtil fileUtil = new FileUtil(mContext);

        // This plain form is never requested; it is the cache key in FileManager and, hashed, the
        // cache folder name.
        String openPath = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + url;
        String encryopenPath = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + encryString;

        FileOriginalDownloadEntity fileOriginalDownloadEntity = FileManager.getInstance(mContext).getFileOriginalDownloadEntity(openPath);

        // A stale record (missing or empty file) is deleted; when online, a cached file is reused
        // only above 10240 bytes, so a 5000-byte file is fetched again, while offline any
        // non-empty file is reused.
        if (fileOriginalDownloadEntity != null) {
            File file = new File(fileOriginalDownloadEntity.getPath());
            if (!file.exists() || file.length() <= 0) {
                FileManager.getInstance(mContext).deleteFileOriginalDownloadEntity(fileOriginalDownloadEntity);
            } else {
                if (PublicUtil.isNetWorkAvailable(mContext)) {
                    if (file.length() > 1024 * 10) {
                        progressDialog.dismiss();
                        openFile(mContext, fileOriginalDownloadEntity.getPath(), fileName);
                        return;
                    }
                } else {
                    progressDialog.dismiss();
                    openFile(mContext, fileOriginalDownloadEntity.getPath(), fileName);
                    return;
                }
            }
        }
        // Hashing openPath gives each URL its own folder, so equal file names from different
        // attachments do not overwrite each other.
        String path = fileUtil.getInternalPath("file_cache") + "/" + MD5Util.getStringMD5(openPath) + "/";
        if (!new File(path).exists()){
            new File(path).mkdir();
        }

        final String finalFileName = fileName;
        // The file is written under the sanitized name, while finalFileName keeps the original
        // name for display by the opener.
        FileEngine.download(mContext, encryopenPath, path, toLocalFileName(fileName), new FileEngine.FileTransCallbck<File>() {
            @Override
            public void success(File result) {
                LogUtil.d(TAG, "download success" + result.toString());
                progressDialog.dismiss();
                // An empty or missing result counts as a failed download and is not cached.
                if (result.exists() && result.length() > 0) {
                    FileOriginalDownloadEntity e = new FileOriginalDownloadEntity();
                    // Reuses the entity found earlier, if any, instead of building a new one.
                    if (fileOriginalDownloadEntity != null) {
                        e = fileOriginalDownloadEntity;
                    }
                    e.setAddTime(System.currentTimeMillis());
                    e.setDownloadUrl(openPath);
                    e.setPath(result.getAbsolutePath());
                    FileManager.getInstance(mContext).saveFileOriginalDownloadEntity(e);

                    openFile(mContext, result.getAbsolutePath(), finalFileName);
                } else {
                    ToastUtil.showToast(mContext, R.string.web_open_file_download_fail);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {
                progressDialog.dismiss();
                ToastUtil.showToast(mContext, msg.getMsg());
            }

            @Override
            public void progress(long current, long total) {
                // A total of zero means the size is unknown, so 0% is shown; otherwise, for
                // example, 512 of 2048 bytes gives 25%, clamped to 0..100.
                if (total == 0) {
                    progressDialog.setMessage(mContext.getResources().getString(R.string.web_open_file_downloading) + "0%");
                } else {
                    long progress = (current * 100) / total;
                    if (progress > 100) {
                        progress = 100;
                    } else if (progress < 0) {
                        progress = 0;
                    }
                    progressDialog.setMessage(mContext.getResources().getString(R.string.web_open_file_downloading) + progress + "%");
                }
            }
        });
    }

    /**
     * Turns both slash kinds into underscores so the name cannot point outside the cache folder,
     * e.g. "a/b.txt" becomes "a_b.txt"; "." and ".." become "_" and "__".
     */
    private static String toLocalFileName(String fileName) {
        String name = fileName.replace('/', '_').replace('\\', '_');
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    /**
     * Hands the file to the shared service with the email title string; the other arguments are
     * passed as fixed values.
     */
    private void openFile(Context context, String filePath, String fileName) {//本地打开文件
        service.openFile(context, null, null, filePath,
                fileName, true, true,
                mContext.getResources().getString(R.string.email_title),
                true, null);
    }

    /**
     * One row: attachment metadata, an optional local file path checked first on tap, and an
     * upload state 0 to 2 matching the UPLOAD_FILE_STATE constants, read only when the host is
     * EmailCreateActivity.
     */
    public static class EmailFileItem {

        Email.AttachInfo attachInfo;
        String localPath;
        // 正在等待上传，尚未开始：0
        // 正在上传：1
        // 上传完成：2
        int uploadFileState;

        public EmailFileItem(Email.AttachInfo attachInfo, String localPath, int uploadFileState) {
            this.attachInfo = attachInfo;
            this.localPath = localPath;
            this.uploadFileState = uploadFileState;
        }

        public Email.AttachInfo getAttachInfo() {
            return attachInfo;
        }

        public void setAttachInfo(Email.AttachInfo attachInfo) {
            this.attachInfo = attachInfo;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getUploadFileState() {
            return uploadFileState;
        }

        public void setUploadFileState(int uploadFileState) {
            this.uploadFileState = uploadFileState;
        }
    }
}
