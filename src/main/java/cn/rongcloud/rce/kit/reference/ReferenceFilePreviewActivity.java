/*
 * Adapts the file preview screen to quoted messages, whose file is held inside a ReferenceMessage
 * rather than being the message content itself. It clears stale local paths so the download UI
 * shows again, and on a matching download event it copies the finished path into the preview
 * state.
 */
package cn.rongcloud.rce.kit.reference;

import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.message.FileMessage;

public class ReferenceFilePreviewActivity extends RceFilePreviewActivity {
    /**
     * Assumes the message content is a ReferenceMessage that quotes a FileMessage; any other
     * content makes these casts throw ClassCastException.
     */
    @Override
    protected void resetMediaMessageLocalPath() {
        // 针对引用消息需要重置消息本地路径
        FileMessage fileMessage = (FileMessage) ((ReferenceMessage) mMessage.getContent()).getReferenceContent();
        // 本地路径不为空时才重置
        if (fileMessage.getLocalPath() != null && !TextUtils.isEmpty(fileMessage.getLocalPath().toString())) {
            // 引用消息中的文件消息本地路径设置为 null，让界面显示文件下载信息
            fileMessage.setLocalPath(null);
            // 重置本页面的本地路径
            mFileMessage.setLocalPath(null);
            // 通知界面进行重新显示 Message item
            EventBus.getDefault().post(mMessage);
        }

    }

    @Override
    public void onEventMainThread(Event.FileMessageEvent event) {
        // Events for other messages are ignored entirely, including the parent's handling.
        if (getMessage().getMessageId() == event.getMessage().getMessageId()) {
            // Callback type 100 is handled here; every other type goes to the parent handler.
            if (event.getCallBackType() == 100) {
                // 下载状态为 5 时不处理
                if (mFileDownloadInfo.state == 5) {
                    return;
                }
                if (event.getMessage() == null || event.getMessage().getContent() == null) {
                    return;
                }
                ReferenceMessage referenceMessage = (ReferenceMessage) event.getMessage().getContent();
                // 文件下载完成，把本地path地址填入Download Info 中
                mFileMessage.setLocalPath(Uri.parse(referenceMessage.getLocalPath().toString()));
                // The state and path are written before refreshDownloadState is called, so the
                // refresh sees the finished download.
                mFileDownloadInfo.state = 6;
                mFileDownloadInfo.path = referenceMessage.getLocalPath().toString();
                // 刷新文件预览界面的下载状态
                refreshDownloadState();
            } else {
                super.onEventMainThread(event);
            }
        }
    }
}
