package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 输入框上方的引用条：显示被引用消息的摘要，右侧关闭按钮取消引用
 */
public class ReferenceView extends LinearLayout {

    private final TextView contentView;
    private CancelListener cancelListener;

    public interface CancelListener {
        void cancelClick();
    }

    public ReferenceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rce_reference_view, this, true);
        contentView = (TextView) findViewById(R.id.rce_reference_content);
        // Cancel only notifies the listener. Hiding the bar, for example through clearReference,
        // is the listener's job.
        findViewById(R.id.rce_reference_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancelClick();
                }
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 显示要引用的消息
     */
    public void setReference(ReferenceMessage message) {
        // The summary is read once here. Later user-name changes show only after this is called
        // again.
        contentView.setText(message.getReferenceSummary(getContext()));
        setVisibility(VISIBLE);
    }

    public void clearReference() {
        // Clears the text as well as hiding the bar, so no stale quote remains.
        contentView.setText("");
        setVisibility(GONE);
    }
}
