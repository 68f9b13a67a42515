package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

/**
 * 引用消息气泡：上面是被引用的内容（图片显示缩略图），下面是新输入的文字；点被引用的文件打开文件预览
 */
@ProviderTag(messageContent = ReferenceMessage.class, showReadState = true)
public class ReferenceMessageItemProvider extends IContainerItemProvider.MessageProvider<ReferenceMessage> {

    /**
     * Caches view lookups, stored as the view's tag in newView.
     */
    private static class ViewHolder {
        View bubble;
        TextView reference;
        ImageView referenceImage;
        TextView content;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rce_item_reference_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.bubble = view.findViewById(R.id.rce_reference_bubble);
        holder.reference = (TextView) view.findViewById(R.id.rce_reference_quote);
        holder.referenceImage = (ImageView) view.findViewById(R.id.rce_reference_image);
        holder.content = (TextView) view.findViewById(R.id.rce_reference_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ReferenceMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Set on every bind because recycled views move between sent and received messages.
        holder.bubble.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        holder.reference.setText(content.getReferenceSummary(view.getContext()));
        holder.content.setText(content.getEditSendText());
        MessageContent referenced = content.getReferenceContent();
        // The thumbnail shows only for quoted images that have one. Otherwise it is hidden so a
        // recycled view does not keep an earlier image.
        if (referenced instanceof ImageMessage && ((ImageMessage) referenced).getThumUri() != null) {
            holder.referenceImage.setVisibility(View.VISIBLE);
            ReferenceImageDisplayHelper.displayImageAlmostFully(((ImageMessage) referenced).getThumUri(), holder.referenceImage);
        } else {
            holder.referenceImage.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(ReferenceMessage data) {
        return new SpannableString(data.getEditSendText());
    }

    @Override
    public void onItemClick(View view, int position, ReferenceMessage content, UIMessage message) {
        // Only quoted files respond to clicks; other quoted types do nothing.
        if (content.getReferenceContent() instanceof FileMessage) {
            Intent intent = new Intent(view.getContext(), ReferenceFilePreviewActivity.class);
            intent.putExtra(Const.FILE_MESSAGE, content.getReferenceContent());
            // The enclosing message and its progress are passed too, since the file download
            // belongs to this message.
            intent.putExtra(Const.MESSAGE, message.getMessage());
            intent.putExtra(Const.PROGRESS, message.getProgress());
            view.getContext().startActivity(intent);
        }
    }
}
