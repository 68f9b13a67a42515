package cn.rongcloud.rce.kit.ui.file;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.FileUtils;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;

/**
 * 聊天里的文件：显示文件名和大小，下载（进度）后可打开，或按 SaveToYundoc 转存到云文档。
 * Extra：FileMessage（文件内容）、Message（所在消息）、Progress、SaveToYundoc。
 */
public class RceFilePreviewActivity extends BaseActivity {

    public static final String SAVE_TO_YUNDOC = "SaveToYundoc";

    protected Message mMessage;
    protected FileMessage mFileMessage;
    protected FileDownloadInfo mFileDownloadInfo = new FileDownloadInfo();
    private boolean saveToYundoc;

    private TextView tvProgress;
    private ProgressBar progressBar;
    private Button button;

    /**
     * 文件的下载状态与本地路径
     */
    public static class FileDownloadInfo {
        /**
         * These values are compared only through the constants. CANCELED has no case in
         * refreshDownloadState and is shown like NOT_DOWNLOAD.
         */
        public static final int NOT_DOWNLOAD = 0;
        public static final int DOWNLOADING = 1;
        public static final int FAILED = 4;
        public static final int CANCELED = 5;
        public static final int DOWNLOADED = 6;

        public int state = NOT_DOWNLOAD;
        public int progress;
        public String path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_file_preview);
        mFileMessage = getIntent().getParcelableExtra(Const.FILE_MESSAGE);
        mMessage = getIntent().getParcelableExtra(Const.MESSAGE);
        saveToYundoc = getIntent().getBooleanExtra(SAVE_TO_YUNDOC, false);

        ((TextView) findViewById(R.id.rce_file_name)).setText(mFileMessage.getName());
        ((TextView) findViewById(R.id.rce_file_size)).setText(FileUtils.formatFileSize(mFileMessage.getSize()));
        tvProgress = (TextView) findViewById(R.id.rce_file_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.rce_file_progress);
        button = (Button) findViewById(R.id.rce_file_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once downloaded, a click opens or saves the file. During DOWNLOADING a click
                // does nothing. Any other state (not downloaded, failed, canceled) starts the
                // download again.
                if (mFileDownloadInfo.state == FileDownloadInfo.DOWNLOADED) {
                    openOrSave();
                } else if (mFileDownloadInfo.state != FileDownloadInfo.DOWNLOADING) {
                    // The state is set before the request so the button changes at once and a
                    // second click cannot start another download.
                    mFileDownloadInfo.state = FileDownloadInfo.DOWNLOADING;
                    refreshDownloadState();
                    RongIM.getInstance().downloadMediaMessage(mMessage, null);
                }
            }
        });

        // A recorded path counts only if the file is still on disk. A path whose file is gone is
        // cleared and the message is treated as not downloaded.
        Uri localPath = mFileMessage.getLocalPath();
        if (localPath != null && new File(localPath.getPath()).exists()) {
            mFileDownloadInfo.state = FileDownloadInfo.DOWNLOADED;
            mFileDownloadInfo.path = localPath.getPath();
        } else {
            if (localPath != null && !TextUtils.isEmpty(localPath.toString())) {
                // 记录的本地文件已不在，回到未下载状态
                resetMediaMessageLocalPath();
            }
            int progress = getIntent().getIntExtra(Const.PROGRESS, 0);
            // Only 1–99 means a download is running. 0 and 100 leave the state at NOT_DOWNLOAD.
            if (progress > 0 && progress < 100) {
                mFileDownloadInfo.state = FileDownloadInfo.DOWNLOADING;
                mFileDownloadInfo.progress = progress;
            }
        }
        refreshDownloadState();
        // Registered after the views and the initial state are ready; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    public Message getMessage() {
        return mMessage;
    }

    /**
     * 本地文件已被删掉时清掉消息上的本地路径
     */
    protected void resetMediaMessageLocalPath() {
        // Clears the path on this screen's copy and on the message's own content. The message is
        // then posted on EventBus so other listeners see the cleared path.
        mFileMessage.setLocalPath(null);
        if (mMessage != null && mMessage.getContent() instanceof FileMessage) {
            ((FileMessage) mMessage.getContent()).setLocalPath(null);
            EventBus.getDefault().post(mMessage);
        }
    }

    protected void refreshDownloadState() {
        switch (mFileDownloadInfo.state) {
            case FileDownloadInfo.DOWNLOADING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(mFileDownloadInfo.progress);
                tvProgress.setText(getString(R.string.rce_file_downloading, mFileDownloadInfo.progress));
                button.setText(R.string.rce_file_downloading_button);
                break;
            case FileDownloadInfo.DOWNLOADED:
                progressBar.setVisibility(View.GONE);
                tvProgress.setText("");
                // SaveToYundoc decides whether a downloaded file is saved to the cloud document or
                // opened.
                button.setText(saveToYundoc ? R.string.rce_file_save_to_yundoc : R.string.rce_file_open);
                break;
            case FileDownloadInfo.FAILED:
                progressBar.setVisibility(View.GONE);
                tvProgress.setText(R.string.rce_file_download_failed);
                button.setText(R.string.rce_file_download);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                tvProgress.setText("");
                button.setText(R.string.rce_file_download);
                break;
        }
    }

    private void openOrSave() {
        IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        if (saveToYundoc) {
            service.shareFileToYundoc(this, mFileDownloadInfo.path, mFileMessage.getName(), "", null);
        } else {
            service.openFile(this, null, null, mFileDownloadInfo.path, mFileMessage.getName(), true, false, "", true, null);
        }
    }

    public void onEventMainThread(Event.FileMessageEvent event) {
        // Only events for this message id are handled. Events for other messages, or with a null
        // message, are ignored.
        if (mMessage == null || event.getMessage() == null || event.getMessage().getMessageId() != mMessage.getMessageId()) {
            return;
        }
        switch (event.getCallBackType()) {
            case Event.FileMessageEvent.PROGRESS:
                mFileDownloadInfo.state = FileDownloadInfo.DOWNLOADING;
                mFileDownloadInfo.progress = event.getProgress();
                break;
            case Event.FileMessageEvent.SUCCESS:
                FileMessage content = (FileMessage) event.getMessage().getContent();
                // The path from the event's message is copied onto this screen's FileMessage so
                // later clicks use it.
                mFileMessage.setLocalPath(content.getLocalPath());
                mFileDownloadInfo.state = FileDownloadInfo.DOWNLOADED;
                mFileDownloadInfo.path = content.getLocalPath().getPath();
                break;
            case Event.FileMessageEvent.CANCEL:
                mFileDownloadInfo.state = FileDownloadInfo.CANCELED;
                break;
            default:
                // Any callback type not listed above is treated as a failure.
                mFileDownloadInfo.state = FileDownloadInfo.FAILED;
                break;
        }
        refreshDownloadState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
