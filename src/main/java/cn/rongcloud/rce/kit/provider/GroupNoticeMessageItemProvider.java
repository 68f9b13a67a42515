/*
 * Renders group notice messages as a chat bubble with auto-linked text, and supplies a shortened
 * summary for the conversation list. newView inflates the layout and stores a ViewHolder as the
 * view's tag, which bindView reads back on each bind. The bubble side follows the message
 * direction. The bubble text is a notice header, a line break, a second label and the full notice
 * content.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GroupNoticeMessage.class, showReadState = true)
public class GroupNoticeMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupNoticeMessage> {

    private static final String TAG = GroupNoticeMessageItemProvider.class.getSimpleName();

    /**
     * Holds the text view so bindView doesn't search the layout again.
     */
    private static class ViewHolder{
        AutoLinkTextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.rce_item_group_notice_message, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.message = (AutoLinkTextView) view.findViewById(R.id.rce_notice_text);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public Spannable getContentSummary(Context context, GroupNoticeMessage groupNoticeMessage) {

        // A null message or null content gives a null summary.
        if (groupNoticeMessage == null){
            return null;
        }

        String text = groupNoticeMessage.getContent();
        if (text != null){
            // The summary keeps at most the first 100 characters. For example, a 250-character
            // notice is cut to characters 0–99 before the emoji step.
            if (text.length() > 100){
                text = text.substring(0, 100);
            }

            SpannableString spannableString = new SpannableString(AndroidEmoji.ensure(text));
            return spannableString;
        }
        return null;
    }

    @Override
    public void bindView(View view, int i, GroupNoticeMessage groupNoticeMessage, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Sent messages use the right-side bubble; received ones use the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }

        final AutoLinkTextView textView = holder.message;

        String info = groupNoticeMessage.getContent();
        // With null content, only the background is set and the text is not touched.
        if (info == null){
            return;
        }

        // The 500-character threshold is measured on the raw notice content, not on the assembled
        // text with its labels.
        final int length = info.length();
        final String content = view.getResources().getString(R.string.rce_group_notice) + "\n"
                + view.getResources().getString(R.string.rce_group_notice_all)
                + groupNoticeMessage.getContent();

        // long notices are set after a short delay
        if (view.getHandler() != null && length > 500){
            // This branch runs only when the view already has a Handler. Without one, a long
            // notice is set immediately in the else branch.
            view.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setText(content);
                }
            }, 50);
        } else {
            textView.setText(content);
        }
    }

    /**
     * This context-free overload always returns null; the Context overload above produces the
     * summary text.
     */
    @Override
    public Spannable getContentSummary(GroupNoticeMessage groupNoticeMessage) {
        return null;
    }

    /**
     * Taps on a notice do nothing.
     */
    @Override
    public void onItemClick(View view, int i, GroupNoticeMessage groupNoticeMessage, UIMessage uiMessage) {

    }
}
