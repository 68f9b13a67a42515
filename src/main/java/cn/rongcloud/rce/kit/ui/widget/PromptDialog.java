package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 提示对话框：标题（可无）、内容、确定 / 取消按钮；按钮文字为空时用默认文字
 */
public class PromptDialog extends AlertDialog {

    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private boolean cancelDisabled;
    private OnPromptButtonClickedListener listener;

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * Null or empty button texts keep the texts set in the layout. A null or empty title hides the
     * title view.
     */
    private PromptDialog(Context context, String title, String message, String positiveText, String negativeText) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public static PromptDialog newInstance(Context context, String message) {
        return new PromptDialog(context, null, message, null, null);
    }

    public static PromptDialog newInstance(Context context, String title, String message, String positiveText, String negativeText) {
        return new PromptDialog(context, title, message, positiveText, negativeText);
    }

    /**
     * The listener is read at click time, so it may be set or replaced after the dialog is shown.
     */
    public PromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 只留确定按钮
     */
    public void disableCancel() {
        // This is read only in onCreate, so it must be called before the dialog is first shown.
        cancelDisabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_dialog_prompt);
        TextView tvTitle = (TextView) findViewById(R.id.rce_prompt_title);
        TextView tvMessage = (TextView) findViewById(R.id.rce_prompt_message);
        TextView tvPositive = (TextView) findViewById(R.id.rce_prompt_positive);
        TextView tvNegative = (TextView) findViewById(R.id.rce_prompt_negative);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setText(negativeText);
        }
        tvNegative.setVisibility(cancelDisabled ? View.GONE : View.VISIBLE);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and the dialog is dismissed even without a
                // listener.
                if (listener != null) {
                    listener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        // Cancelling with the back key or an outside touch dismisses the dialog without calling
        // either listener method.
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeButtonClicked();
                }
                dismiss();
            }
        });
    }
}
