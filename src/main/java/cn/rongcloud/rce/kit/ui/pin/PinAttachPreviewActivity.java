package cn.rongcloud.rce.kit.ui.pin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.FileUtils;
import cn.rongcloud.rce.kit.ui.utils.PhotoUtils;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import com.evletix.base.util.FileUtil;
import io.rong.eventbus.EventBus;

/**
 * Pin 附件预览：未下载时下载到附件目录（进度经 PinEvent.PinAttachEvent 告知详情页），图片直接显示，其他文件交给系统打开
 */
public class PinAttachPreviewActivity extends BaseActivity {

    private PinAttachmentInfo attachmentInfo;
    private ImageView imageView;
    private TextView progressView;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_attach_preview);
        // The "pinAttachInfo" extra must be present, because the lines below read it without a
        // check.
        attachmentInfo = getIntent().getParcelableExtra("pinAttachInfo");
        imageView = (ImageView) findViewById(R.id.iv_pin_attach_preview);
        progressView = (TextView) findViewById(R.id.tv_pin_attach_progress);
        actionButton = (Button) findViewById(R.id.btn_pin_attach_action);
        ((TextView) findViewById(R.id.tv_pin_attach_name)).setText(attachmentInfo.getName());
        ((TextView) findViewById(R.id.tv_pin_attach_size)).setText(FileUtils.formatFileSize(attachmentInfo.getSize()));
        imageView.setImageResource(FileUtils.getSmallIconByFileType(attachmentInfo.getName()));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the file exists in the attachment folder is the only download record.
                // The check runs on every tap, so it reflects a download that finished after the
                // screen opened.
                if (getFile().exists()) {
                    openFile();
                } else {
                    download();
                }
            }
        });
        showState();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_pin_attachment);
    }

    private File getFile() {
        // The path is derived from the attachment name alone, so attachments with the same name
        // map to the same local file.
        return new File(FileUtils.getAttachDownloadDir(this), attachmentInfo.getName());
    }

    private void showState() {
        boolean downloaded = getFile().exists();
        actionButton.setText(downloaded ? R.string.rce_pin_attach_open : R.string.rce_pin_attach_download);
        progressView.setVisibility(View.GONE);
        // Only a downloaded image is shown inline, and then the action button is hidden. Other
        // files keep their type icon and an Open button.
        if (downloaded && FileUtils.isImageFile(attachmentInfo.getName())) {
            try {
                Bitmap bitmap = PhotoUtils.getRotateBitmap(Uri.parse(getFile().getPath()), this);
                imageView.setImageBitmap(bitmap);
                actionButton.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void download() {
        // This one event object is posted again for every change, so a subscriber that keeps it
        // sees the latest state and progress.
        final PinEvent.PinAttachEvent event = new PinEvent.PinAttachEvent();
        event.setState(1);
        event.setProgress(0);
        EventBus.getDefault().post(event);
        // Disabled until the download ends, so a second tap cannot start a parallel download of
        // the same file.
        actionButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        progressView.setText(getString(R.string.rce_pin_attach_progress, 0));
        ThemeTask.getInstance().downloadFile(attachmentInfo.getAttachUrl(), attachmentInfo.getName(), new PinResultCallBack() {
            @Override
            public void onSuccessOnUiThread() {
                // Progress is left at its last reported value. Only the state changes to
                // completed.
                event.setState(2);
                EventBus.getDefault().post(event);
                actionButton.setEnabled(true);
                showState();
            }

            @Override
            public void onProgressOnUiThread(int progress) {
                event.setProgress(progress);
                EventBus.getDefault().post(event);
                progressView.setText(getString(R.string.rce_pin_attach_progress, progress));
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // No event is posted on failure. Only this screen is reset and the user is told.
                actionButton.setEnabled(true);
                progressView.setVisibility(View.GONE);
                Toast.makeText(PinAttachPreviewActivity.this, R.string.rce_file_download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getUri(this, getFile()), attachmentInfo.getMimeType());
        // Lets the app that opens the file read it through the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.rce_pin_attach_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
