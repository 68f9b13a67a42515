package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 双击文字消息后全屏放大显示其文字，点一下关闭。Extra “MessageAmplification”：那条消息。
 */
public class MessageZoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_message_zoom);
        Message message = getIntent().getParcelableExtra("MessageAmplification");
        TextView textView = (TextView) findViewById(R.id.rce_zoom_text);
        // Only text and group-notice messages give text. A missing extra or any other content
        // leaves the view empty, and a tap still closes it.
        if (message != null && message.getContent() instanceof TextMessage) {
            textView.setText(((TextMessage) message.getContent()).getContent());
        } else if (message != null && message.getContent() instanceof GroupNoticeMessage) {
            textView.setText(((GroupNoticeMessage) message.getContent()).getContent());
        }
        findViewById(R.id.rce_zoom_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The fade replaces the default exit animation, so it is set right after finish.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
}
