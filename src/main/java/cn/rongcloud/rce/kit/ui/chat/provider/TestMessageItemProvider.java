package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.TestMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 测试消息（RCE:TestMsg）：以文字气泡显示其内容
 */
@ProviderTag(messageContent = TestMessage.class)
public class TestMessageItemProvider extends IContainerItemProvider.MessageProvider<TestMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false because the list attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.rce_item_test_message, group, false);
    }

    @Override
    public void bindView(View view, int position, TestMessage content, UIMessage message) {
        TextView textView = (TextView) view.findViewById(R.id.rce_test_message_text);
        textView.setText(content.getContent());
        // Sent messages use the right-hand bubble and received ones the left.
        textView.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
    }

    @Override
    public Spannable getContentSummary(TestMessage data) {
        // The list summary is the raw content with no styling.
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TestMessage content, UIMessage message) {
    }
}
