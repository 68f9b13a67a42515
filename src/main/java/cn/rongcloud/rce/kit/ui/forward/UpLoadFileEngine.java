/*
 * Builds a file message from a local path and sends it through RongIM while a progress dialog is
 * shown. getUploadMessage produces the message, and sendMessage shows the dialog, starts the send,
 * updates the percentage on each progress callback and reports success or failure to the
 * UpLoadCallback. The message id is reset before sending and recorded from the first progress
 * callback so the cancel button can cancel this send. The resend button does not resend anything
 * itself; it calls reUpLoad on the callback and closes the dialog.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;

import com.evletix.base.callback.BaseCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/**
 * 发送文件消息并显示上传进度
 */
public class UpLoadFileEngine {

    /**
     * 上传文件返回的接口
     * @param <T>
     */
    public interface UpLoadCallback<T> extends BaseCallback<T> {
        /**
         * Called when the user taps resend after a failed send.
         */
        void reUpLoad();
    }

    /**
     * 获取文件的message
     *
     * @param filePath 文件路径
     * @return Message
     */
    public static Message getUploadMessage(String filePath) {

        // The type is the text after the last dot, e.g. "/sdcard/a.pdf" gives "pdf"; with no dot,
        // lastIndexOf is -1 and the whole path becomes the type.
        Uri fileUri = Uri.parse("file://" + filePath);
        String type = filePath.substring(filePath.lastIndexOf(".") + 1);
        FileMessage content = FileMessage.obtain(fileUri);
        if (content != null) {
            content.setType(type);
            // The sender is the current user, the conversation type is NONE and no target is set.
            // Returns null when FileMessage.obtain returns null.
            Message message = Message.obtain(RongIMClient.getInstance().getCurrentUserId(), Conversation.ConversationType.NONE, content);
            return message;
        }
        return null;
    }

    /**
     * 上传文件
     * @param fileMessage 上传的message
     * @param callback 回调
     */
    public static void sendMessage(final Context context, final Message fileMessage, final UpLoadCallback<Message> callback) {
        final View alertView = LayoutInflater.from(context).inflate(R.layout.rce_dialog_forward_message_share_progress, null);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // Outside taps do not close the dialog, but back does, because it is cancelable; closing
        // it that way leaves the send running.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        // The custom layout is set on the window after show(), replacing the content the dialog
        // installs when shown.
        dlg.getWindow().setContentView(alertView);

        dlg.setCancelable(true);

        final TextView tvContent = (TextView) alertView.findViewById(R.id.forward_message_tv_content);
        TextView tvCancel = (TextView) alertView.findViewById(R.id.forward_message_tv_cancel);
        final TextView tvReSend = (TextView) alertView.findViewById(R.id.forward_message_tv_resend);

        tvContent.setTextColor(Color.BLACK);
        tvReSend.setVisibility(View.GONE);
        tvContent.setText(context.getString(R.string.rce_share_sending) + ": 0%");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Cancels using the id recorded on the first progress callback; before then the id
                // is still 0.
                RongIM.getInstance().cancelSendMediaMessage(fileMessage, null);
            }
        });

        tvReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.reUpLoad();
                dlg.dismiss();
            }
        });
        // Reset to 0 so onProgress can tell its first call and record the id the SDK assigned to
        // this send.
        fileMessage.setMessageId(0);
        RongIM.getInstance().sendMediaMessage(fileMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {
                if (fileMessage.getMessageId() == 0) { //首次进度回调时记录消息id
                    fileMessage.setMessageId(message.getMessageId());
                }
                tvContent.setText(context.getString(R.string.rce_share_sending) + ": " + i + "%");
            }

            @Override
            public void onCanceled(Message message) {
                // Only a toast; the dialog was already closed by the cancel button.
                Toast.makeText(context, context.getString(R.string.rce_select_forward_share_cancel), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // Skips the dismiss when the user already closed the dialog.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
                callback.success(message);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                // The callback gets no error detail; the dialog stays open with red failure text
                // and the resend button shown.
                callback.faild(null);
                tvReSend.setVisibility(View.VISIBLE);
                tvContent.setText(context.getString(R.string.rce_share_send_fail_notice));
                tvContent.setTextColor(Color.RED);
            }
        });

    }
}
