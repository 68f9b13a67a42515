// Stand-in for the io.rong IM SDK: the chat bubble of a file message: name, size, progress.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class, showProgress = false, showReadState = true)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setId(R.id.rc_msg_tv_file_name);
        name.setTextSize(16);
        TextView size = new TextView(context);
        size.setId(R.id.rc_msg_tv_file_size);
        layout.addView(name);
        layout.addView(size);
        return layout;
    }

    @Override
    public void bindView(View v, int position, FileMessage content, UIMessage message) {
        v.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        ((TextView) v.findViewById(R.id.rc_msg_tv_file_name)).setText(content.getName());
        String size = FileTypeUtils.formatFileSize(content.getSize());
        if (message.getSentStatus() == Message.SentStatus.SENDING && message.getProgress() < 100) {
            size += "  " + message.getProgress() + "%";
        }
        ((TextView) v.findViewById(R.id.rc_msg_tv_file_size)).setText(size);
    }

    @Override
    public Spannable getContentSummary(FileMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, FileMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_content_file) + " " + data.getName());
    }

    /**
     * A tap does nothing in this stub, unlike the IM SDK, where it opens the file preview.
     */
    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
    }
}
